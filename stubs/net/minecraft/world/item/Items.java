// Stand-in for Minecraft 1.20.1 (not obtainable here): the empty item; the other vanilla items are registered in ForgeRegistries.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
}

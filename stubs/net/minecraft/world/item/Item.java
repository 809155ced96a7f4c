// Stand-in for Minecraft 1.20.1 (not obtainable here): an item kind; its id lives in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public static class Properties {
    }

    public Item(Properties properties) {
    }

    public int m_41459_() { return 64; }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this).m_135815_()); }
}

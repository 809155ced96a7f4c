// Stand-in for Minecraft 1.20.1 (not obtainable here): a registered menu kind.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}

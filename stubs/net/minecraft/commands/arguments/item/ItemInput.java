// Stand-in for Minecraft 1.20.1 (not obtainable here): a typed item, ready to become a stack.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemInput {
    /**
     * Only the item is kept, so stacks made here never carry the NBT tag the game's ItemInput
     * copies onto them.
     */
    private final Item item;

    public ItemInput(Item item) {
        this.item = item;
    }

    public ItemStack m_120980_(int count, boolean allowOversized) throws CommandSyntaxException {
        if (!allowOversized && count > item.m_41459_()) {
            throw new SimpleCommandExceptionType(Component.m_237113_("Can't give more than " + item.m_41459_() + " of " + item)).create();
        }
        return new ItemStack(item, count);
    }
}

// Stand-in for Minecraft 1.20.1 (not obtainable here): a player's 36 slots and off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    public int m_18947_(Item item) {
        int count = 0;
        // Counts only the 36 main slots; the game also counts armor and the off hand.
        for (ItemStack stack : f_35974_) if (stack.m_41720_() == item) count += stack.m_41613_();
        return count;
    }

    // Fills stacks of the same item first, then empty slots; what fits is taken from the given stack
    public boolean m_36054_(ItemStack stack) {
        // Merges in slot order; the game tries the selected slot and the off hand first.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack slot = f_35974_.get(i);
            if (!slot.m_41619_() && ItemStack.m_41656_(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                f_35974_.set(i, new ItemStack(stack.m_41720_(), moved));
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}

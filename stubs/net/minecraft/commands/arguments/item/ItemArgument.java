// Stand-in for Minecraft 1.20.1 (not obtainable here): the item argument, by registered id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemArgument implements ArgumentType<ItemInput> {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(id -> Component.m_237113_("Unknown item '" + id + "'"));

    /**
     * The build context is ignored here, whereas the game uses it for its item registry lookup.
     */
    public static ItemArgument m_235279_(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static ItemInput m_120963_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only a bare id is read here, whereas the game also accepts an NBT tag in braces after
        // it.
        ResourceLocation id = ResourceLocationArgument.read(reader);
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            reader.setCursor(start);
            throw UNKNOWN.createWithContext(reader, id);
        }
        return new ItemInput(ForgeRegistries.ITEMS.getValue(id));
    }
}

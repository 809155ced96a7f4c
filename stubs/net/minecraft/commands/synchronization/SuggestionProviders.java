// Stand-in for Minecraft 1.20.1 (not obtainable here): the recipe id suggestions; the stand-in has one
// recipe per registered item, named after it.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class SuggestionProviders {
    public static final SuggestionProvider<CommandSourceStack> f_121642_ = (context, builder) -> SharedSuggestionProvider.m_82970_(
            ForgeRegistries.ITEMS.getKeys().stream().map(Object::toString).toList(), builder);
}

// Stand-in for Forge 47 (not obtainable here): the registries the code uses, holding the vanilla
// entries the example host and the mod's defaults name.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Items.f_41852_);
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Blocks.f_50016_);
    /**
     * An unknown id gives null here; the game's entity type registry defaults to pig.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(null);

    static {
        ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        // Only these vanilla items exist here, so any other vanilla id gives air, though the game
        // has them all.
        for (String id : ("stick diamond emerald gold_ingot iron_ingot gold_nugget netherite_ingot coal dirt stone apple bread "
                + "golden_apple wooden_shovel trident bowl paper ender_pearl nether_star totem_of_undying experience_bottle").split(" ")) {
            ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
        }
        BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        BLOCKS.register(new ResourceLocation("stone"), Blocks.f_50069_);
        BLOCKS.register(new ResourceLocation("campfire"), Blocks.f_50683_);
        ResourceLocation levelUp = new ResourceLocation("entity.player.levelup");
        SOUND_EVENTS.register(levelUp, SoundEvent.m_262824_(levelUp));
    }
}

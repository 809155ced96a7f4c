/*
 * Declares the mod's entity types as deferred registry entries in the solronor namespace: one
 * casino, one fogata, six runa colours sharing RunaEntity, eight orb colours sharing OrbEntity,
 * and the player_animation entity. Each entry holds a supplier that builds its EntityType only
 * when the registry fires. The runa and orb helpers give every colour the same builder arguments,
 * so colours differ only by registry name. Static fields initialise in textual order, and that
 * order matters because the helpers read ENTITIES.
 */
package com.solronor.init;

import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.entities.CasinoEntity;
import com.solronor.entities.FogataEntity;
import com.solronor.entities.OrbEntity;
import com.solronor.entities.RunaEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityInit {

    /**
     * Declared before every field that registers through it. Static fields initialise top to
     * bottom, so a runa(...) or orb(...) call placed above this line would meet a null ENTITIES.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "solronor");

    public static final RegistryObject<EntityType<CasinoEntity>> CASINO = ENTITIES.register("casino",
            () -> EntityType.Builder.<CasinoEntity>m_20704_(CasinoEntity::new, MobCategory.MISC).m_20699_(2.0F, 3.0F).m_20712_("casino"));
    public static final RegistryObject<EntityType<FogataEntity>> FOGATA = ENTITIES.register("fogata",
            () -> EntityType.Builder.<FogataEntity>m_20704_(FogataEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("fogata"));

    // Las seis runas comparten RunaEntity; cada color tiene su propio tipo y textura
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_AMARILLA = runa("runa_amarilla");
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_AZUL_CLARO = runa("runa_azul_claro");
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_MAGENTA = runa("runa_magenta");
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_MORADA = runa("runa_morada");
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_ROJA = runa("runa_roja");
    public static final RegistryObject<EntityType<RunaEntity>> RUNA_VERDE = runa("runa_verde");

    // Los ocho orbes comparten OrbEntity
    public static final RegistryObject<EntityType<OrbEntity>> ORB_AZUL = orb("orb_azul");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_MORADA = orb("orb_morada");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_CELESTE = orb("orb_celeste");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_ROSA = orb("orb_rosa");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_AZUL_CLARO = orb("orb_azul_claro");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_ROJA = orb("orb_roja");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_VERDE = orb("orb_verde");
    public static final RegistryObject<EntityType<OrbEntity>> ORB_NARANJA = orb("orb_naranja");

    // Entidad temporal de la animación de resurrección
    public static final RegistryObject<EntityType<PlayerAnimatable>> PLAYER_ANIMATION_ENTITY = ENTITIES.register("player_animation",
            () -> EntityType.Builder.<PlayerAnimatable>m_20704_(PlayerAnimatable::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player_animation"));

    /**
     * Registers one runa type under name and passes the same name to m_20712_. Every colour gets
     * RunaEntity::new, MobCategory.MISC and 1.0F, 2.0F, so a new colour needs only a new field
     * with its own name.
     */
    private static RegistryObject<EntityType<RunaEntity>> runa(String name) {
        return ENTITIES.register(name, () -> EntityType.Builder.<RunaEntity>m_20704_(RunaEntity::new, MobCategory.MISC).m_20699_(1.0F, 2.0F).m_20712_(name));
    }

    /**
     * Same pattern as runa, with OrbEntity::new and 1.0F, 1.0F for every orb colour.
     */
    private static RegistryObject<EntityType<OrbEntity>> orb(String name) {
        return ENTITIES.register(name, () -> EntityType.Builder.<OrbEntity>m_20704_(OrbEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_(name));
    }
}

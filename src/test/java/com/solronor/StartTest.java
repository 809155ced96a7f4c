/*
 * Checks what the mod sets up at start: its four command roots, the fogata spawn command with and
 * without a position, and that every registered entity type has a GeckoLib renderer. For each
 * renderer, the model, animation and texture files it names must exist on the test classpath.
 */
package com.solronor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solronor.entities.FogataEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class StartTest {

    @Test
    void startRegistersTheFourCommandRoots() {
        // getRoot is the Brigadier root node, and each command must be a direct child of it.
        var root = TestHost.server().m_129892_().m_82094_().getRoot();
        for (String command : List.of("casino", "fogata", "runa", "testrevive")) assertNotNull(root.getChild(command), command);
    }

    @Test
    void fogataSpawnsFromTheConsoleAndAMissingPositionIsASyntaxError() {
        // A spawn at 0 64 0 is expected to be listed at 0.5 65.0 0.5. The last line leaves out the
        // position.
        String out = TestHost.run("as Host /fogata spawn 0 64 0", "entities", "as Host /fogata spawn");
        assertTrue(out.contains("solronor:fogata 0.5 65.0 0.5"), out);
        assertTrue(out.contains("Unknown or incomplete command"), out);
    }

    // Every entity type has a renderer, and each file its model names is shipped
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityTypeHasARendererAndItsModelFilesExist() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
        int types = 0;
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            types++;
            // The raw cast expects every renderer to be a GeoEntityRenderer.
            GeoEntityRenderer renderer = (GeoEntityRenderer) renderers.get(type);
            assertNotNull(renderer, id.toString());
            // An entity instance is built because the model's lookups take the animatable itself.
            Entity entity = type.m_20615_(TestHost.server().m_129783_());
            GeoModel model = renderer.getGeoModel();
            for (ResourceLocation file : List.of(model.getModelResource((GeoAnimatable) entity), model.getAnimationResource((GeoAnimatable) entity), renderer.m_5478_(entity))) {
                // Files in the minecraft namespace are not looked up among these assets.
                if (file.m_135827_().equals("minecraft")) continue;
                // The classpath path is /assets/<namespace>/<path>.
                assertNotNull(getClass().getResource("/assets/" + file.m_135827_() + "/" + file.m_135815_()), file + " of " + id);
            }
            if (entity instanceof FogataEntity fogata) {
                // The fogata's texture depends on its fire state, so the texture for every state
                // must exist.
                for (FogataEntity.FireState state : FogataEntity.FireState.values()) {
                    fogata.setFireState(state);
                    ResourceLocation texture = model.getTextureResource(fogata);
                    assertNotNull(getClass().getResource("/assets/solronor/" + texture.m_135815_()), texture.toString());
                }
            }
        }
        // The registry must hold exactly 17 types, so this number changes whenever an entity type
        // is added or removed.
        assertEquals(17, types);
        // The sound file is checked on its own, since no renderer names it.
        assertNotNull(getClass().getResource("/assets/solronor/sounds/revivir_song.ogg"));
    }
}

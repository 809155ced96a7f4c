package com.solronor.client.models;

import com.solronor.client.animation.PlayerAnimatable;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for PlayerAnimatable que usa la textura de skin indicada o, si no hay,
 * el skin por defecto derivado del UUID del jugador mediante DefaultPlayerSkin
 */
public class PlayerAnimationModel extends GeoModel<PlayerAnimatable> {
    /**
     * Slim players get the slim_player geometry and everyone else the wide_player one, so both
     * files must exist under solronor.
     */
    @Override
    public ResourceLocation getModelResource(PlayerAnimatable animatable) {
        // Elegir modelo basado en si es Alex (slim) o Steve (wide)
        return ResourceLocation.fromNamespaceAndPath(
            "solronor",
            animatable.isSlim() ? "geo/entity/slim_player.geo.json" : "geo/entity/wide_player.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(PlayerAnimatable animatable) {
        // Primero intentar usar el skin pasado por textura (si existe y no es default)
        String skinTexture = animatable.getSkinTexture();
        // Paths naming steve.png or alex.png are skipped on purpose, so the UUID-based default
        // below chooses the skin instead of a fixed one.
        if (skinTexture != null && !skinTexture.isEmpty() && !skinTexture.contains("steve.png") && !skinTexture.contains("alex.png")) {
            try {
                // A string that fails to parse is swallowed here, and lookup moves on to the UUID.
                return ResourceLocation.parse(skinTexture);
            } catch (Exception e) {
                // Si falla, continuar con el UUID
            }
        }

        // Fallback: obtener skin desde UUID del jugador usando DefaultPlayerSkin
        String playerUUID = animatable.getPlayerUUID();
        if (playerUUID != null && !playerUUID.isEmpty()) {
            try {
                // A malformed UUID string throws here and is caught, which leads to the alex or
                // steve fallback chosen by isSlim().
                UUID uuid = UUID.fromString(playerUUID);
                return DefaultPlayerSkin.m_118627_(uuid);
            } catch (Exception e) {
                // Si falla, usar default
            }
        }

        // Fallback final: usar skin por defecto según modelo
        return animatable.isSlim() 
            ? ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/slim/alex.png")
            : ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");
    }

    /**
     * Slim and wide geometry share this one animation file.
     */
    @Override
    public ResourceLocation getAnimationResource(PlayerAnimatable animatable) {
        // Usar animaciones del wide_player
        return ResourceLocation.fromNamespaceAndPath("solronor", "animations/wide_player.animation.json");
    }
}

package com.solronor.utils;

import com.google.gson.Gson;
import com.solronor.config.OrbConfig;

/**
 * Convierte la configuración de un orbe a JSON y de vuelta, para los paquetes y el guardado.
 */
public class OrbConfigManager {
    private static final Gson GSON = new Gson();

    public static String configToJson(OrbConfig config) {
        return GSON.toJson(config);
    }

    // Un JSON vacío da la configuración por defecto; uno mal formado lanza JsonSyntaxException
    public static OrbConfig jsonToConfig(String json) {
        OrbConfig config = GSON.fromJson(json, OrbConfig.class);
        return config != null ? config : new OrbConfig();
    }
}

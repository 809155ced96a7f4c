package com.solronor.config;

/**
 * Lo que muestra un orbe: un título y un texto.
 */
public class OrbConfig {
    public String title = "";
    public String text = "";

    public OrbConfig() {
    }

    public OrbConfig(String title, String text) {
        this.title = title;
        this.text = text;
    }
}

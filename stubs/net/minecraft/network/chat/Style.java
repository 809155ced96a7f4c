// Stand-in for Minecraft 1.20.1 (not obtainable here): the colour, format and events of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * No equals here, unlike Minecraft's Style, so two styles with the same values compare unequal.
 */
public class Style {
    public static final Style f_131099_ = new Style(null, false, false, null, null);

    private final TextColor color;
    private final boolean bold;
    private final boolean italic;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(TextColor color, boolean bold, boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public TextColor m_131135_() { return color; }
    public boolean m_131154_() { return bold; }
    public boolean m_131161_() { return italic; }
    public ClickEvent m_131182_() { return clickEvent; }

    public Style m_131148_(TextColor color) {
        return new Style(color, bold, italic, clickEvent, hoverEvent);
    }

    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.m_131266_(rgb));
    }

    /**
     * A colour format is stored as a bare RGB value here, while Minecraft stores the named legacy
     * colour.
     */
    public Style m_131140_(ChatFormatting format) {
        if (format.m_126665_() != null) return m_178520_(format.m_126665_());
        return new Style(color, bold || format == ChatFormatting.BOLD, italic || format == ChatFormatting.ITALIC, clickEvent, hoverEvent);
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, italic, event, hoverEvent);
    }

    public Style m_131144_(HoverEvent event) {
        return new Style(color, bold, italic, clickEvent, event);
    }
}

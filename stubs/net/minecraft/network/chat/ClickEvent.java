// Stand-in for Minecraft 1.20.1 (not obtainable here): what clicking a chat text does.
package net.minecraft.network.chat;

public class ClickEvent {
    public enum Action { RUN_COMMAND, COPY_TO_CLIPBOARD }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action m_130622_() { return action; }
    public String m_130623_() { return value; }
}

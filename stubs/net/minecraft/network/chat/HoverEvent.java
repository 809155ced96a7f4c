// Stand-in for Minecraft 1.20.1 (not obtainable here): what hovering a chat text shows.
package net.minecraft.network.chat;

public class HoverEvent {
    public static class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>();
    }

    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.value = value;
    }

    public Object value() { return value; }
}

// Stand-in for Minecraft 1.20.1 (not obtainable here): who runs a command, where, and with which permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permission;
    private final String textName;
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permission, String textName, Entity entity, MinecraftServer server) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permission = permission;
        this.textName = textName;
        this.entity = entity;
        this.server = server;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public Entity m_81373_() { return entity; }
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer player ? player : null; }
    public ServerLevel m_81372_() { return level; }
    public MinecraftServer m_81377_() { return server; }
    public Vec3 m_81371_() { return position; }
    public String m_81368_() { return textName; }

    /**
     * Always delivers the message and ignores broadcastToAdmins, unlike Minecraft, which honours
     * silence and whether the source accepts success messages, and can echo the message to
     * operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        source.m_213846_(message.get());
    }

    /**
     * Always delivers the failure; Minecraft first checks that the source accepts failures and is
     * not silent.
     */
    public void m_81352_(Component message) {
        source.m_213846_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}

// Stand-in for Minecraft 1.20.1 (not obtainable here): the integrated server of a LAN host, with one
// level, its players, commands and a task queue. Messages to the console and to players are printed.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    // Prints one message a player or the console receives, with the colour of its text if it has one
    public static void print(String receiver, Component message) {
        var color = message.m_7383_().m_131135_();
        System.out.println("[" + receiver + "] " + message.getString() + (color == null ? "" : String.format(" {#%06X}", color.m_131265_())));
    }

    public PlayerList m_6846_() { return playerList; }
    public GameProfileCache m_129927_() { return profileCache; }
    public Commands m_129892_() { return commands; }
    public ServerLevel m_129783_() { return overworld; }
    /**
     * Only the overworld exists here; the game also has the nether and the end.
     */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    /**
     * A fixed position here, unlike the game, which takes the spawn from the level's data.
     */
    public BlockPos spawn() { return new BlockPos(0, 64, 0); }

    public String[] m_7641_() {
        return playerList.m_11314_().stream().map(p -> p.m_36316_().getName()).toArray(String[]::new);
    }

    public int m_129944_(GameProfile profile) {
        // Any op gets level 4 here, while the game uses the level stored with each op entry.
        return playerList.m_11303_(profile) ? 4 : 0;
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, Vec3.m_82512_(spawn()), overworld, 4, "Server", null, this);
    }

    @Override
    public void m_213846_(Component message) {
        print("console", message);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_5705_(BooleanSupplier hasTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.m_8793_(hasTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}

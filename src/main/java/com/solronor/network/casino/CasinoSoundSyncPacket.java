/*
 * Carries a block position, a sound name, a volume and a pitch across the network, and on arrival
 * plays that sound at the position through ClientSoundHandler. encode and decode must use the same
 * field order, and handle defers playback to the game thread's work queue rather than running it
 * on the network thread.
 */
package com.solronor.network.casino;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CasinoSoundSyncPacket {
    private final BlockPos pos;
    private final String soundName;
    private final float volume;
    private final float pitch;

    public CasinoSoundSyncPacket(BlockPos pos, String soundName, float volume, float pitch) {
        this.pos = pos;
        this.soundName = soundName;
        this.volume = volume;
        this.pitch = pitch;
    }

    /**
     * Field order here is the wire format (position, name, volume, pitch), and decode reads the
     * values back in this same order.
     */
    public static void encode(CasinoSoundSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130070_(msg.soundName);
        buf.writeFloat(msg.volume);
        buf.writeFloat(msg.pitch);
    }

    public static CasinoSoundSyncPacket decode(FriendlyByteBuf buf) {
        return new CasinoSoundSyncPacket(
                buf.m_130135_(),
                buf.m_130277_(),
                buf.readFloat(),
                buf.readFloat()
        );
    }

    /**
     * Playback runs only on the client dist, so on a dedicated server the queued task does
     * nothing, but the packet is still marked handled.
     */
    public static void handle(CasinoSoundSyncPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientSoundHandler.playSound(
                        msg.pos, msg.soundName, msg.volume, msg.pitch
                )
        ));
        ctx.setPacketHandled(true);
    }
}

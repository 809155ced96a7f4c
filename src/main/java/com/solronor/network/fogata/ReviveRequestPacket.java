/*
 * Handles a client's choice of whom to revive. The server checks that fogata mechanics are on,
 * that a fogata is near the sender, that a death record exists for the target, and that the held
 * item pays for the revive. It then deletes the death record, undoes the expulsion and stores a
 * pending revival, and starts the fogata's animation at once if the target is online. Any failed
 * check ends the request with a plain return and no message.
 */
package com.solronor.network.fogata;

import com.solronor.SolroNor;
import com.solronor.config.DeathRegistry;
import com.solronor.config.FogataConfig;
import com.solronor.entities.FogataEntity;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.server.players.UserWhiteListEntry;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;

/**
 * Enviado por ReviveMenuScreen al servidor con el UUID del jugador muerto elegido.
 */
public class ReviveRequestPacket {
    private final String targetUUID;

    public ReviveRequestPacket(String targetUUID) {
        this.targetUUID = targetUUID;
    }

    public static void encode(ReviveRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.targetUUID);
    }

    public static ReviveRequestPacket decode(FriendlyByteBuf buf) {
        return new ReviveRequestPacket(buf.m_130277_());
    }

    public static void handle(ReviveRequestPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // With no sending player there is nobody to check, so nothing happens.
            if (sender != null) revive(sender, msg.targetUUID);
        });
        ctx.setPacketHandled(true);
    }

    private static void revive(ServerPlayer sender, String targetUUID) {
        if (!FogataConfig.COMMON.mecanicasFogataActivas.get()) return;

        // La fogata junto a la que está el jugador
        List<FogataEntity> fogatas = sender.m_9236_().m_45976_(FogataEntity.class, sender.m_20191_().m_82400_(5.0D));
        DeathRegistry.DeathRecord record = SolroNor.DEATH_REGISTRY.getDeathRecords().stream()
                .filter(r -> r.playerUUID.equals(targetUUID)).findFirst().orElse(null);
        // Both lookups run before either is checked. If several fogatas are in range, get(0) below
        // takes the first one in the returned list.
        if (fogatas.isEmpty() || record == null) return;

        // Se vuelve a comprobar el item: la cuchara cuesta almas, el tenedor no
        Item held = sender.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
        String senderUUID = sender.m_20148_().toString();
        int requiredSouls = FogataConfig.COMMON.almasRequeridas.get();
        // With the cuchara and enough souls, the souls are spent. Otherwise control falls through
        // to the tenedor test, so a cuchara held with too few souls is refused. In FogataTest, 5
        // souls drop to 2 on a revive, and 2 souls with the cuchara are refused.
        if (held == SolroNor.FOGATA_CONFIG.getItemCuchara() && SolroNor.DEATH_REGISTRY.getPlayerSouls(senderUUID) >= requiredSouls) {
            SolroNor.DEATH_REGISTRY.removePlayerSouls(senderUUID, requiredSouls);
        } else if (held != SolroNor.FOGATA_CONFIG.getItemTenedor()) {
            return;
        }

        FogataEntity fogata = fogatas.get(0);
        MinecraftServer server = sender.m_20194_();
        UUID uuid = UUID.fromString(targetUUID);
        // The record was captured above, so removing it here still leaves its name, IP address and
        // skin available for the steps below.
        SolroNor.DEATH_REGISTRY.removeDeathRecords(targetUUID);

        // Se levanta el baneo (de jugador o de IP) o la salida de la whitelist que hizo la expulsión
        IpBanListEntry ipBan = record.ipAddress == null ? null : server.m_6846_().m_11299_().m_11388_(record.ipAddress);
        // Only entries whose m_10960_() equals "SolroNor" are removed, so bans from other sources
        // stay. A record with a null IP skips this step.
        if (ipBan != null && "SolroNor".equals(ipBan.m_10960_())) server.m_6846_().m_11299_().m_11393_(record.ipAddress);
        server.m_129927_().m_11002_(uuid).ifPresent(profile -> {
            UserBanListEntry ban = server.m_6846_().m_11295_().m_11388_(profile);
            if (ban != null && "SolroNor".equals(ban.m_10960_())) server.m_6846_().m_11295_().m_11393_(profile);
            // Only under the WHITELIST method is a new UserWhiteListEntry built for the profile. A
            // UUID with no cached profile skips everything in this lambda.
            if (FogataConfig.COMMON.metodoExpulsion.get() == FogataConfig.MetodoExpulsion.WHITELIST) {
                server.m_6846_().m_11305_().m_11381_(new UserWhiteListEntry(profile));
            }
        });

        // The pending revival is stored whether or not the target is online. It keeps the fogata's
        // position, the configured revive coordinates and the current time.
        SolroNor.DEATH_REGISTRY.addPendingRevival(targetUUID, new DeathRegistry.PendingRevivalRecord(
                record.playerName, record.skinTextureData, fogata.m_20183_(), FogataConfig.getReviveCoords(), System.currentTimeMillis()));

        // Conectado: revive ya; desconectado: al entrar (PlayerConnectionEvents)
        if (server.m_6846_().m_11259_(uuid) != null) {
            fogata.startReviveAnimation(uuid, record.playerName, record.skinTextureData);
        } else {
            sender.m_213846_(Component.m_237113_(record.playerName + " resucitará al conectarse."));
        }
    }
}

/*
 * Exercises the fogata death-and-revive rules through the example host. It covers lives and souls,
 * ignored players and the on/off switch, config commands, expulsion after a last death, the revive
 * menu, pending revivals, the campfire and /testrevive animations, the default-skin renderer and
 * tab suggestions. Tests read state straight from SolroNor.DEATH_REGISTRY and FogataConfig and
 * compare the printed host output. Each test uses its own "Fog" names and fogata x. Several tests
 * end by setting expulsion back to na and moving Host back to 0.5 64 0.5.
 */
package com.solronor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solronor.client.animation.PlayerAnimatable;
import com.solronor.client.renderer.PlayerAnimationRenderer;
import com.solronor.config.FogataConfig;
import com.solronor.entities.FogataEntity;
import com.solronor.init.EntityInit;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class FogataTest {

    private static ServerPlayer player(String name) {
        // Looks a player up by name. After a player has left or been expelled this returns null,
        // which the expel test asserts.
        return TestHost.server().m_6846_().m_11255_(name);
    }

    private static String uuid(String name) {
        return player(name).m_20148_().toString();
    }

    private static int lives(String uuid) {
        // Unboxes the stored count, so asking for a UUID with no entry throws instead of returning
        // 0.
        return SolroNor.DEATH_REGISTRY.getPlayerLivesMap().get(uuid);
    }

    // The index of the revive menu's button for a player, read from the printed screen
    private static String button(String screen, String name) {
        // The screen text has lines such as "[3] button FogOn". The captured number is what the
        // click command takes, and a missing button fails the test with the screen shown.
        var m = java.util.regex.Pattern.compile("\\[(\\d+)\\] button " + name + "\n").matcher(screen);
        assertTrue(m.find(), screen);
        return m.group(1);
    }

    private static FogataEntity fogataAt(int x) {
        TestHost.run("/fogata spawn " + x + " 63 40");
        // The fogata spawns at x, 63, 40 and is found by m_20185_() equal to x + 0.5, e.g. -99.5
        // for -100. orElseThrow fails at once if the spawn did not happen.
        return TestHost.server().m_129783_().entities().stream().filter(e -> e instanceof FogataEntity && e.m_20185_() == x + 0.5)
                .map(e -> (FogataEntity) e).findFirst().orElseThrow();
    }

    // J11, J19: first login data, then give, remove (clamped at 0) and set, and an unknown player
    @Test
    void soulsAndLivesAreGivenRemovedAndSet() {
        String out = TestHost.run("join FogAna");
        String ana = uuid("FogAna");
        assertEquals(FogataConfig.COMMON.vidasIniciales.get(), lives(ana));
        assertEquals(0, SolroNor.DEATH_REGISTRY.getPlayerSouls(ana));
        // Souls go 0 + 5 - 9, clamped to 0, then are set to 4. Lives go up 2 and down 1, and set
        // live 11 is refused as above 10, leaving the starting lives + 1.
        out += TestHost.run("/fogata give FogAna soul 5", "/fogata remove FogAna soul 9", "/fogata give FogAna live 2",
                "/fogata remove FogAna live 1", "/fogata set FogAna soul 4", "/fogata set FogAna live 11", "/fogata give FogNadie soul 1");
        assertEquals(4, SolroNor.DEATH_REGISTRY.getPlayerSouls(ana));
        assertEquals(FogataConfig.COMMON.vidasIniciales.get() + 1, lives(ana));
        assertTrue(out.contains("Se quitaron 9 almas a FogAna") && out.contains("Integer must not be more than 10"), out);
        assertTrue(out.contains("Jugador 'FogNadie' no encontrado."), out);
    }

    // J12, J13, J14: the lists, an ignored player's death and a death with the mechanics off cost no life
    @Test
    void listsIgnoreAndToggle() {
        // An ignored player's death costs nothing, so lives stay at the 3 just set.
        TestHost.run("join FogBea", "/fogata set FogBea live 3", "/fogata player ignore FogBea", "die FogBea", "respawn FogBea");
        String bea = uuid("FogBea");
        assertEquals(3, lives(bea));
        String out = TestHost.run("/fogata list ignore", "tab /fogata player unignore FogB", "/fogata player unignore FogBea",
                "/fogata toggle false", "die FogBea", "/fogata toggle true", "/fogata list live", "/fogata list soul", "/fogata list death");
        assertEquals(3, lives(bea));
        assertTrue(out.contains("FogBea (" + bea + ") - Ignorado") && out.contains("suggestions: FogBea"), out);
        assertTrue(out.contains("FogBea (" + bea + ") - 3 vidas") && out.contains("--- Lista de Almas ---")
                && out.contains("--- Registro de Muertes (Fogata) ---"), out);
        // Only now, with the player no longer ignored and the mechanics back on, does a death cost
        // a life: 3 becomes 2.
        TestHost.run("die FogBea", "respawn FogBea");
        assertEquals(2, lives(bea));
        assertFalse(SolroNor.DEATH_REGISTRY.getIgnoredPlayers().contains(bea));
    }

    // J15: reload re-reads the data file
    @Test
    void reloadRereadsTheDataFile() throws Exception {
        TestHost.run("join FogCid");
        String cid = uuid("FogCid");
        Path file = Path.of("config/solronor/fogata_data.json");
        // A fresh player starts with 0 souls, so the entry "uuid": 0 exists in the file and can be
        // rewritten to 42 before the reload.
        Files.writeString(file, Files.readString(file).replace("\"" + cid + "\": 0", "\"" + cid + "\": 42"));
        TestHost.run("/fogata reload");
        assertEquals(42, SolroNor.DEATH_REGISTRY.getPlayerSouls(cid));
    }

    // J17: every config subcommand sets and saves its value; bad values are refused
    @Test
    void configSubcommandsSetAndSave() throws Exception {
        String out = TestHost.run("/fogata config message Hasta luego", "/fogata config interact cuchara minecraft:wooden_shovel",
                "/fogata config interact tenedor minecraft:nada", "/fogata config expulsion banip", "/fogata config expulsion kick",
                "/fogata config cooldown 3", "/fogata config coors 1 70 -2", "/fogata config gamemode adventure",
                "/fogata config gamemode volar", "tab /fogata config gamemode ");
        assertEquals("Hasta luego", FogataConfig.COMMON.mensajeExpulsion.get());
        assertEquals(FogataConfig.MetodoExpulsion.BANIP, FogataConfig.COMMON.metodoExpulsion.get());
        assertEquals(GameType.ADVENTURE, FogataConfig.COMMON.gamemodeBeforeExpulsion.get());
        // The tenedor stays minecraft:trident because minecraft:nada was refused.
        assertEquals("minecraft:trident", FogataConfig.COMMON.itemTenedor.get());
        assertEquals(70, FogataConfig.getReviveCoords().m_123342_());
        assertTrue(out.contains("El item 'minecraft:nada' no existe.") && out.contains("Método de expulsión inválido.")
                && out.contains("Modo de juego inválido.") && out.contains("suggestions: adventure creative spectator survival"), out);
        String saved = TestHost.read("solronor-common.toml");
        assertTrue(saved.contains("cooldownExpulsion = 3") && saved.contains("gamemodeBeforeExpulsion = \"ADVENTURE\""), saved);
        // Puts gamemode and expulsion back to spectator and na for the other tests.
        TestHost.run("/fogata config gamemode spectator", "/fogata config expulsion na");
    }

    // J18: the last life records the death; on respawn the player is back at the death spot in the
    // configured mode, and after the cooldown each method expels him
    @Test
    void definitiveDeathReturnsThePlayerAndExpelsHim() {
        TestHost.run("/fogata config cooldown 1", "/fogata config gamemode spectator");
        String[][] cases = {{"FogBan", "ban"}, {"FogWhite", "whitelist"}, {"FogIp", "banip"}};
        // Each of the three methods gets its own player on the last life. Each is moved to -50.5
        // 70 3.5 before dying, so respawning there in spectator mode shows the return to the death
        // spot.
        for (String[] c : cases) {
            TestHost.run("join " + c[0], "/fogata set " + c[0] + " live 1", "/fogata config expulsion " + c[1]);
            player(c[0]).m_6021_(-50.5, 70, 3.5);
            TestHost.run("die " + c[0], "respawn " + c[0]);
            assertEquals(-50.5, player(c[0]).m_20185_());
            assertEquals(GameType.SPECTATOR, player(c[0]).f_8941_.m_9290_());
        }
        var list = TestHost.server().m_6846_();
        var white = player("FogWhite").m_36316_();
        // FogWhite is put back on the whitelist by hand, so the later assertFalse proves the
        // expulsion took him off again after the cooldown.
        list.m_11305_().m_11381_(new net.minecraft.server.players.UserWhiteListEntry(white));
        assertTrue(SolroNor.DEATH_REGISTRY.getDeathRecords().stream().anyMatch(r -> r.playerName.equals("FogBan")));
        // wait 2 outlasts the 1-second cooldown. The rejoins of FogBan and FogIp are then refused
        // with ban messages, and all three players end up absent.
        String out = TestHost.run("wait 2", "join FogBan", "join FogIp");
        for (String[] c : cases) assertNull(player(c[0]), c[0]);
        assertFalse(list.m_11305_().m_11453_(white));
        assertTrue(out.contains("[FogBan] Disconnected: You are banned") && out.contains("[FogIp] Disconnected: Your IP address is banned"), out);

        // A revive lifts the IP ban the expulsion made
        FogataEntity fogata = fogataAt(-120);
        // Host stands at -119.5 64 40.5, beside the fogata spawned at -120 63 40, so the revive
        // handler finds it in range.
        player("Host").m_6021_(-119.5, 64, 40.5);
        Minecraft.m_91087_().m_91152_(null);
        out = TestHost.run("hold Host minecraft:trident", "use Host " + fogata.m_19879_(), "screen");
        // Clicking FogIp's button with the trident revives him while he is offline. His join
        // succeeds because the revive lifted the SolroNor IP ban.
        out = TestHost.run("click " + button(out, "FogIp"), "join FogIp", "tick 125");
        assertTrue(out.contains("✦ FogIp ha resucitado! ✦"), out);
        player("Host").m_6021_(0.5, 64, 0.5);
        TestHost.run("/fogata config expulsion na");
    }

    // J20, J21, J22: the revive menu, its refusals, and a revive of an online and an offline player
    @Test
    void reviveMenuRevivesOnlineAndOfflinePlayers() {
        FogataEntity fogata = fogataAt(-100);
        player("Host").m_6021_(-99.5, 64, 40.5);
        Minecraft.m_91087_().m_91152_(null);
        TestHost.run("/fogata config expulsion ban", "/fogata config cooldown 10", "/fogata config coors -90 64 40", "join FogOn", "join FogOff",
                "/fogata set FogOn live 1", "/fogata set FogOff live 1", "die FogOn", "respawn FogOn", "die FogOff", "respawn FogOff");
        TestHost.server().m_6846_().m_11286_(player("FogOff"));
        // Three uses are refused. A stick is neither item, the wooden_shovel cuchara with 2 souls
        // falls short, and with mechanics off even 5 souls do nothing.
        TestHost.run("/fogata set Host soul 5", "hold Host minecraft:stick", "use Host " + fogata.m_19879_(),
                "/fogata set Host soul 2", "hold Host minecraft:wooden_shovel", "use Host " + fogata.m_19879_(),
                "/fogata toggle false", "/fogata set Host soul 5", "use Host " + fogata.m_19879_(), "/fogata toggle true");
        assertNull(Minecraft.m_91087_().f_91080_);

        String out = TestHost.run("use Host " + fogata.m_19879_(), "screen");
        assertTrue(out.contains("button FogOn") && out.contains("button FogOff"), out);
        out = TestHost.run("click " + button(out, "FogOn"), "entities");
        // Reviving FogOn with the cuchara costs 3 souls here, from 5 down to 2. The fogata
        // switches to BLUE_FIRE while the player_animation entity plays.
        assertEquals(2, SolroNor.DEATH_REGISTRY.getPlayerSouls(uuid("Host")));
        assertEquals(FogataEntity.FireState.BLUE_FIRE, fogata.getFireState());
        assertTrue(out.contains("✦ FogOn ha resucitado! ✦") && out.contains("solronor:player_animation")
                && out.contains("fogata_blue_fire.png animation=revive > idle"), out);
        TestHost.run("tick 125");
        assertEquals(FogataEntity.FireState.RED_FIRE, fogata.getFireState());
        assertEquals(GameType.SURVIVAL, player("FogOn").f_8941_.m_9290_());
        // After 125 ticks the fire is back to RED_FIRE, and FogOn stands in survival at -89.5, the
        // centre of revive x -90.
        assertEquals(-89.5, player("FogOn").m_20185_());

        // Offline: the tenedor costs nothing, the ban of the expulsion is lifted and he revives at login
        out = TestHost.run("hold Host minecraft:trident", "use Host " + fogata.m_19879_(), "screen");
        // FogOff is not online, as the "resucitará al conectarse." message shows, so the click
        // only stores a pending revival and joining completes it.
        out = TestHost.run("click " + button(out, "FogOff"), "join FogOff");
        assertTrue(out.contains("FogOff resucitará al conectarse.") && out.contains("✦ FogOff ha resucitado! ✦"), out);
        // The trident costs nothing, so Host keeps 2 souls, and the death records of both FogOn
        // and FogOff are gone.
        assertEquals(2, SolroNor.DEATH_REGISTRY.getPlayerSouls(uuid("Host")));
        assertTrue(SolroNor.DEATH_REGISTRY.getDeathRecords().stream().noneMatch(r -> r.playerName.startsWith("FogO")));
        TestHost.run("tick 125", "/fogata config expulsion na");
        assertEquals(GameType.SURVIVAL, player("FogOff").f_8941_.m_9290_());
        assertNull(SolroNor.DEATH_REGISTRY.getPendingRevival(uuid("FogOff")));
        player("Host").m_6021_(0.5, 64, 0.5);
    }

    // J19: a pending revival with no fogata near its spot revives at once at the revive coordinates
    @Test
    void pendingRevivalWithoutFogataRevivesAtLogin() {
        TestHost.run("join FogLate");
        String late = uuid("FogLate");
        TestHost.server().m_6846_().m_11286_(player("FogLate"));
        // The stored fogata spot -300 64 300 has no fogata near it, so login uses the revive
        // coordinates -310 65 300 and the player lands at x -309.5.
        SolroNor.DEATH_REGISTRY.addPendingRevival(late, new com.solronor.config.DeathRegistry.PendingRevivalRecord(
                "FogLate", null, new net.minecraft.core.BlockPos(-300, 64, 300), new net.minecraft.core.BlockPos(-310, 65, 300), System.currentTimeMillis()));
        String out = TestHost.run("join FogLate");
        assertTrue(out.contains("✦ FogLate ha resucitado! ✦"), out);
        assertEquals(-309.5, player("FogLate").m_20185_());
        assertNull(SolroNor.DEATH_REGISTRY.getPendingRevival(late));
    }

    // J23, J24: the campfire and /testrevive show the animation as spectator and give the mode back,
    // to a player who clicked twice, ran the test twice or left before the end too
    @Test
    void campfireAndTestReviveRestoreThePlayer() {
        TestHost.run("join FogCamp", "block -200 64 40 campfire");
        player("FogCamp").m_143403_(GameType.ADVENTURE);
        // The campfire is clicked twice, with a click on the block above in between. The asserts
        // need at least one SUCCESS and one PASS.
        String out = TestHost.run("useblock FogCamp -200 64 40", "useblock FogCamp -200 65 40", "useblock FogCamp -200 64 40");
        assertTrue(out.contains("useblock -> SUCCESS") && out.contains("useblock -> PASS"), out);
        assertEquals(GameType.SPECTATOR, player("FogCamp").f_8941_.m_9290_());
        // Leaving mid-animation and rejoining after 123 ticks still gives back adventure mode and
        // the position at x -199.5.
        TestHost.run("leave FogCamp", "tick 123", "join FogCamp", "tick");
        assertEquals(GameType.ADVENTURE, player("FogCamp").f_8941_.m_9290_());
        assertEquals(-199.5, player("FogCamp").m_20185_());

        TestHost.run("op FogCamp", "/fogata config gamemode spectator");
        player("FogCamp").m_143403_(GameType.CREATIVE);
        // /testrevive run from the console is refused with "Solo jugadores". FogCamp runs it
        // twice, and after 123 ticks he gets creative back instead of the animation's spectator
        // mode.
        out = TestHost.run("as FogCamp /testrevive Notch", "/testrevive", "as FogCamp /testrevive Notch");
        assertTrue(out.contains("Test iniciado con Notch") && out.contains("Solo jugadores"), out);
        assertEquals(GameType.SPECTATOR, player("FogCamp").f_8941_.m_9290_());
        out = TestHost.run("tick 123");
        assertTrue(out.contains("[FogCamp] Test completado"), out);
        assertEquals(GameType.CREATIVE, player("FogCamp").f_8941_.m_9290_());
    }

    // J22: an animation with no skin texture draws the default skin of its UUID, slim here
    @Test
    void animationWithoutSkinTextureDrawsTheDefaultSkinOfItsUuid() {
        var level = TestHost.server().m_129783_();
        PlayerAnimatable animation = new PlayerAnimatable(EntityInit.PLAYER_ANIMATION_ENTITY.get(), level);
        animation.setSkinTexture("");
        // With "" as the texture, the renderer falls back to a default skin chosen from the UUID;
        // new UUID(0, 1) is expected to give the slim alex.png.
        animation.setPlayerUUID(new UUID(0, 1).toString());
        assertEquals("minecraft:textures/entity/player/slim/alex.png",
                new PlayerAnimationRenderer(new EntityRendererProvider.Context()).m_5478_(animation).toString());
    }

    // J32: the fogata's player, method and item suggestions
    @Test
    void fogataSuggestions() {
        String out = TestHost.run("join FogTab", "tab /fogata give FogT", "tab /fogata player ignore FogT",
                "tab /fogata config expulsion b", "tab /fogata config interact cuchara minecraft:dia");
        // The give and ignore suggestions both list FogTab, which is counted with the split trick.
        // "b" completes to the two methods that start with b.
        assertEquals(2, out.split("suggestions: FogTab\n", -1).length - 1, out);
        assertTrue(out.contains("suggestions: ban banip\n") && out.contains("suggestions: minecraft:diamond\n"), out);
    }
}

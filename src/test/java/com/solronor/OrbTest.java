/*
 * Tests the orb's title-and-text config end to end by sending text commands to the shared TestHost
 * and checking what it prints. Orbs are summoned by a console command and fetched back by the
 * number in its reply. withAdmins rewrites the admins file and reloads OrbAdminConfig, so each
 * test decides who may edit, and it restores the file afterwards even when the body fails. The
 * cases are an admin edit, a read-only view, a save refused without permission level 2, a
 * malformed admins file, and the config kept through the entity's save data.
 */
package com.solronor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solronor.config.OrbAdminConfig;
import com.solronor.config.OrbConfig;
import com.solronor.entities.OrbEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.junit.jupiter.api.Test;

class OrbTest {
    /**
     * The path is relative to the working directory, so it points into the same config folder that
     * TestHost wipes when it first starts.
     */
    private static final Path ADMINS = Path.of("config", "solronor", "admins.json");

    // Summons an orb through the host and returns it
    private static OrbEntity summon(String type, int x) {
        // Each test uses its own x so that orbs never share a spot. The reply must carry the new
        // entity's number after a '#', and the regex below pulls that number out.
        String out = TestHost.run("summon solronor:" + type + " " + x + " 64 0");
        Matcher m = Pattern.compile("#(\\d+)").matcher(out);
        // Passing the output as the message makes a failed assertion print what the host said.
        assertTrue(m.find(), out);
        return (OrbEntity) TestHost.server().m_129783_().m_6815_(Integer.parseInt(m.group(1)));
    }

    // Runs the body with admins.json listing only the given players, then restores the file
    private static void withAdmins(String admins, Runnable body) throws Exception {
        // The host is started first because its startup deletes the config folder. Reading the
        // file before that would keep a copy of a file that is then deleted.
        TestHost.run();
        // null records that no file existed, so the finally block deletes the file instead of
        // rewriting it.
        String before = Files.exists(ADMINS) ? Files.readString(ADMINS) : null;
        // Callers pass names already quoted and separated by commas. For example, passing "Host"
        // in quotes writes an allowed_players array holding only Host.
        Files.writeString(ADMINS, "{\"allowed_players\": [" + admins + "]}");
        // The written file only takes effect after this reload.
        OrbAdminConfig.loadConfig();
        try {
            body.run();
        } finally {
            if (before != null) Files.writeString(ADMINS, before); else Files.delete(ADMINS);
            // This reload makes later tests see the original admin list again.
            OrbAdminConfig.loadConfig();
        }
    }

    // J29: an admin-listed op clicks an orb, edits and saves; the orb shows the new config when clicked again
    @Test
    void anAdminEditsAnOrbAndItKeepsTheNewConfig() throws Exception {
        withAdmins("\"OrbOther\", \"host\"", () -> {
            OrbEntity orb = summon("orb_azul", 300);
            String id = String.valueOf(orb.m_19879_());
            // The expected menu has edit boxes at indices 0 and 1 and the Guardar button at 2. The
            // type and click lines below address the widgets by these indices.
            String out = TestHost.run("use Host " + id, "screen");
            assertTrue(out.contains("screen OrbMenuScreen"), out);
            assertTrue(out.contains("[0] edit") && out.contains("[1] edit") && out.contains("[2] button Guardar"), out);
            // This types a title and a text, clicks save and then asks for the screen. "no screen
            // open" shows that the save closed the menu, and reopening the orb shows the stored
            // values.
            out = TestHost.run("type 0 Bienvenidos", "type 1 Hola, viajero <3", "click 2", "screen", "use Host " + id, "screen");
            assertTrue(out.contains("no screen open"), out);
            assertTrue(out.contains("screen OrbMenuScreen \"Bienvenidos\""), out);
            // [client] lines are text the client shows. The comma and the "<3" check that the
            // saved text comes back exactly as typed.
            assertTrue(out.contains("[client]   Hola, viajero <3"), out);
            assertTrue(out.contains("[1] edit Texto = Hola, viajero <3"), out);
        });
    }

    // A player not in admins.json sees the orb's title and text, but no edit box or save button
    @Test
    void aPlayerNotListedSeesTheConfigWithoutEditControls() throws Exception {
        withAdmins("\"OrbAdmin\"", () -> {
            OrbEntity orb = summon("orb_verde", 302);
            // setConfig is called straight on the entity, which skips the menu, so the orb has
            // known values for a player who may not edit.
            orb.setConfig(new OrbConfig("Orbe verde", "Solo lectura"));
            String out = TestHost.run("use Host " + orb.m_19879_(), "screen");
            assertTrue(out.contains("screen OrbMenuScreen \"Orbe verde\""), out);
            assertTrue(out.contains("[client]   Solo lectura"), out);
            // No "[0]" anywhere means the screen lists no indexed widget: no edit box and no
            // button.
            assertFalse(out.contains("[0]"), out);
        });
    }

    // An admin-listed player without permission level 2 gets the controls, but his save is ignored
    @Test
    void aSaveWithoutPermissionLevel2IsIgnored() throws Exception {
        PlayerList players = TestHost.server().m_6846_();
        ServerPlayer host = players.m_11255_("Host");
        withAdmins("\"Host\"", () -> {
            OrbEntity orb = summon("orb_roja", 304);
            orb.setConfig(new OrbConfig("Antes", "Sin cambios"));
            // Host is taken below permission level 2 only for this body. The finally gives it
            // back, because later tests rely on Host being an op.
            players.m_11280_(host.m_36316_());
            try {
                // This types Después and clicks save, then reopens the orb. The button must still
                // be offered, but the word must not appear, and the entity keeps its old title and
                // text.
                String out = TestHost.run("use Host " + orb.m_19879_(), "screen", "type 0 Después", "click 2",
                        "use Host " + orb.m_19879_(), "screen");
                assertTrue(out.contains("[2] button Guardar"), out);
                assertFalse(out.contains("Después"), out);
                assertEquals("Antes", orb.getConfig().title);
                assertEquals("Sin cambios", orb.getConfig().text);
            } finally {
                players.m_11253_(host.m_36316_());
            }
        });
    }

    // A malformed admins.json lists no admin: the orb still opens, without edit controls
    @Test
    void aMalformedAdminFileListsNoAdmin() throws Exception {
        // The test starts from a valid list naming Host, so the only change below is that the file
        // can no longer be parsed.
        withAdmins("\"Host\"", () -> {
            try {
                // The closing ] and } are left out, so the JSON is truncated.
                Files.writeString(ADMINS, "{\"allowed_players\": [\"Host\"");
            } catch (java.io.IOException e) {
                // Runnable cannot throw checked exceptions, so the IOException is wrapped.
                throw new java.io.UncheckedIOException(e);
            }
            OrbAdminConfig.loadConfig();
            String out = TestHost.run("use Host " + summon("orb_celeste", 308).m_19879_(), "screen");
            // The menu still opens, but it has no indexed controls.
            assertTrue(out.contains("screen OrbMenuScreen") && !out.contains("[0]"), out);
        });
    }

    // The config is kept in the entity's save data (m_20240_ save, m_20258_ load)
    @Test
    void theConfigSurvivesTheSaveData() {
        ServerLevel level = TestHost.server().m_129783_();
        OrbEntity orb = summon("orb_morada", 306);
        // Quotes, a non-ASCII letter, angle brackets and a newline check that the strings come
        // back unchanged.
        orb.setConfig(new OrbConfig("Título \"ñ\" <b>", "Línea 1\nLínea 2"));
        CompoundTag tag = orb.m_20240_(new CompoundTag());
        // A new entity of the same type is created. After it loads the tag, its values can only
        // have come from that tag.
        OrbEntity loaded = (OrbEntity) orb.m_6095_().m_20615_(level);
        loaded.m_20258_(tag);
        assertEquals("Título \"ñ\" <b>", loaded.getConfig().title);
        assertEquals("Línea 1\nLínea 2", loaded.getConfig().text);
    }
}

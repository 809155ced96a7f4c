/*
 * Drives the casino through a running example host. TestHost.run feeds it commands and returns the
 * printed output, and the tests check messages, the saved casino.json, CasinoConfig's static
 * values and the host's use results. Each test spawns its casino at its own x from 100 upward and
 * uses its own "Cas" player names, so one test's lookups never match another test's entities or
 * players. Config changes stay in CasinoConfig after a test ends, which is why several tests set
 * values back at the end.
 */
package com.solronor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solronor.config.CasinoConfig;
import com.solronor.entities.CasinoEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

// Casino (J1-J10, J30) desde el host de ejemplo; jugadores "Cas..." y casinos en x >= 100
class CasinoTest {

    /**
     * Scans every entity of the level for a CasinoEntity whose m_20185_() is x + 0.5, e.g. 100.5
     * for a spawn at 100. With none it returns null; with several, the last one seen wins.
     */
    private static CasinoEntity casinoAt(int x) {
        CasinoEntity found = null;
        for (Entity e : TestHost.server().m_129783_().entities()) {
            if (e instanceof CasinoEntity casino && casino.m_20185_() == x + 0.5) found = casino;
        }
        return found;
    }

    private static int spawn(int x) {
        TestHost.run("/casino spawn " + x + " 64 0 south");
        // m_19879_() gives the number that the host's use command takes. If the spawn failed,
        // casinoAt returns null and this line throws.
        return casinoAt(x).m_19879_();
    }

    private static List<String> uses(String out) {
        // Keeps only the host's use results and cuts off the 14-character "[host] use -> " prefix,
        // leaving words such as SUCCESS or FAIL in output order.
        return out.lines().filter(l -> l.startsWith("[host] use -> ")).map(l -> l.substring(14)).toList();
    }

    // El texto de cada giro: "win - premio: 3 diamond"
    private static List<String> spins(String out) {
        // The regex keeps the text between "] Casino: " and the trailing " {#FFAA00}" colour tag.
        // For example, "[CasDiego] Casino: win - premio: 3 diamond {#FFAA00}" becomes the bare
        // outcome text.
        return out.lines().filter(l -> l.contains("] Casino: ")).map(l -> l.replaceAll(".*\\] Casino: (.*) \\{#FFAA00\\}", "$1")).toList();
    }

    @Test
    void statusOffRefusesASpinAndOnAllowsIt() {
        int id = spawn(100);
        String off = TestHost.run("/casino status false", "join CasAna", "hold CasAna minecraft:gold_ingot 2", "use CasAna " + id, "inv CasAna");
        String on = TestHost.run("/casino status true", "use CasAna " + id);
        assertTrue(off.contains("Casino deshabilitado en todo el servidor. {#FF5555}"), off);
        assertTrue(off.contains("[CasAna] El casino está deshabilitado.") && off.contains("inventory of CasAna: [2 gold_ingot]"), off);
        assertTrue(on.contains("Casino habilitado en todo el servidor. {#55FF55}"), on);
        // off and on are joined so the two use results come out in order: first the refused spin,
        // then the spin after the casino is switched back on.
        assertEquals(List.of("FAIL", "SUCCESS"), uses(off + on));
    }

    @Test
    void reloadRereadsTheEditedFile() throws IOException {
        // A cooldown of 4 seconds is saved as 4 × 20 = 80 ticks, which gives the replace below a
        // known string to find in the file.
        TestHost.run("/casino config cooldown 4");
        Path file = Path.of("config", "solronor", "casino.json");
        Files.writeString(file, Files.readString(file).replace("\"PRIZE_COOLDOWN_TICKS\": 80", "\"PRIZE_COOLDOWN_TICKS\": 7")
                .replaceFirst("\"lose\": \"[^\"]*\"", "\"lose\": \"minecraft:apple*7\""));
        String out = TestHost.run("/casino reload");
        assertTrue(out.contains("Configuración del casino recargada."), out);
        assertEquals(7, CasinoConfig.PRIZE_COOLDOWN_TICKS);
        assertEquals("minecraft:apple*7", CasinoConfig.PRIZE_MAP.get("lose").toString());
    }

    @Test
    void spawnFacesEachDirectionAndAnUnknownWordFacesSouthWithAnError() {
        String out = TestHost.run("/casino spawn 102 64 0 north", "/casino spawn 104 64 0 south", "/casino spawn 106 64 0 East",
                "/casino spawn 108 64 0 west", "/casino spawn 110 64 0 up");
        float[] yaws = new float[5];
        // Casinos sit at 102, 104, …, 110, so i picks them in command order. "East" faces the same
        // way as east, and "up" raises the single error yet still spawns facing 0.
        for (int i = 0; i < 5; i++) yaws[i] = casinoAt(102 + 2 * i).m_146908_();
        assertArrayEquals(new float[]{180, 0, -90, 90, 0}, yaws);
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of times the error appears.
        assertEquals(1, out.split("Dirección inválida. Usa north, south, east, or west.", -1).length - 1, out);
        assertTrue(out.contains("Casino generado en 110 64 0 mirando al up"), out);
    }

    @Test
    void effectTogglesAreSaved() throws IOException {
        String out = TestHost.run("/casino effects spin false", "/casino effects multiplier false");
        String file = TestHost.read("solronor/casino.json");
        // The file is read between the two runs, so it holds the false values while the last
        // assert sees both toggles back on.
        out += TestHost.run("/casino effects spin true", "/casino effects multiplier true");
        assertTrue(file.contains("\"EFFECT_SPIN_ENABLED\": false") && file.contains("\"EFFECT_MULTIPLIER_ENABLED\": false"), file);
        assertTrue(out.contains("giro deshabilitado.") && out.contains("premios habilitado."), out);
        assertTrue(CasinoConfig.EFFECT_SPIN_ENABLED && CasinoConfig.EFFECT_MULTIPLIER_ENABLED);
    }

    // Las tres probabilidades (base, Suerte y Mala Suerte) deben sumar 100; si no, quedan las de antes
    @Test
    void chancesMustAddUpTo100OrStayAsTheyWere() {
        String out = TestHost.run("/casino config probability 50 30 20", "/casino config probability 50 30 30",
                "/casino config effects spin luck 60 30 10", "/casino config effects spin luck 60 30 11",
                "/casino config effects spin unluck 5 15 80", "/casino config effects spin unluck 5 15 81");
        // The refused triples add up to 110, 101 and 101, so the config must still hold the last
        // accepted triple of each kind.
        assertEquals(3, out.split("Error: Las probabilidades deben sumar 100.", -1).length - 1, out);
        assertArrayEquals(new int[]{50, 30, 20, 60, 30, 10, 5, 15, 80}, new int[]{CasinoConfig.WINNING_CHANCE, CasinoConfig.SEMI_WINNING_CHANCE,
                CasinoConfig.LOSING_CHANCE, CasinoConfig.LUCK_WINNING_CHANCE, CasinoConfig.LUCK_SEMI_WINNING_CHANCE, CasinoConfig.LUCK_LOSING_CHANCE,
                CasinoConfig.UNLUCK_WINNING_CHANCE, CasinoConfig.UNLUCK_SEMI_WINNING_CHANCE, CasinoConfig.UNLUCK_LOSING_CHANCE});
    }

    @Test
    void cooldownRefusesASpinUntilItsSecondsHavePassed() {
        int id = spawn(112);
        String out = TestHost.run("/casino config cooldown 1", "join CasBeto", "hold CasBeto minecraft:gold_ingot 3",
                "use CasBeto " + id, "tick 19", "use CasBeto " + id, "tick 1", "use CasBeto " + id);
        assertTrue(out.contains("establecido en 1 segundos."), out);
        assertEquals(List.of("SUCCESS", "FAIL", "SUCCESS"), uses(out));
        assertTrue(out.contains("[CasBeto] El casino está girando, espera un momento."), out);
    }

    @Test
    void interactItemTakesARealItemAndRefusesAnUnknownOne() {
        int id = spawn(114);
        String out = TestHost.run("/casino config interact minecraft:emerald", "/casino config interact minecraft:no_such_item",
                "join CasCarla", "hold CasCarla minecraft:gold_ingot", "use CasCarla " + id, "hold CasCarla minecraft:emerald", "use CasCarla " + id,
                "/casino config interact minecraft:gold_ingot");
        assertTrue(out.contains("Item de interacción del casino establecido en: minecraft:emerald"), out);
        assertTrue(out.contains("Error: Item 'minecraft:no_such_item' no encontrado."), out);
        // The unknown item is refused and emerald stays set, so the gold ingot fails and the
        // emerald succeeds. The last command puts gold back for the other tests.
        assertEquals(List.of("FAIL", "SUCCESS"), uses(out));
    }

    // ';' vale como '*', la cantidad por defecto es 1 y una entrada mal escrita se ignora
    @Test
    void spinPrizeParsesAKnownAnimationsEntriesAndRefusesAnUnknownName() throws IOException {
        // diamond;2 becomes diamond*2, emerald*4 stays as it is, apple gains *1, and stick;x is
        // dropped, as the saved line below shows.
        String out = TestHost.run("/casino config spins semi_win minecraft:diamond;2 minecraft:emerald*4 minecraft:apple minecraft:stick;x",
                "/casino config spins jackpot minecraft:diamond;64");
        assertTrue(TestHost.read("solronor/casino.json").contains("\"semi_win\": \"minecraft:diamond*2 minecraft:emerald*4 minecraft:apple*1\""));
        assertTrue(out.contains("Error: El nombre de la animación 'jackpot' no existe."), out);
        assertFalse(CasinoConfig.PRIZE_MAP.containsKey("jackpot"));
    }

    @Test
    void effectSubcommandsSetAndSaveTheirValues() throws IOException {
        TestHost.run("/casino config effects multiplier luck probability 80", "/casino config effects multiplier luck multiplier 3",
                "/casino config effects multiplier unluck probability 40", "/casino config effects multiplier unluck multiplier 0.3",
                "/casino config effects spin luck 70 20 10", "/casino config effects spin unluck 5 25 70");
        String file = TestHost.read("solronor/casino.json");
        // LUCK_MULTIPLIER 3 is saved as 3.0, so the check strings use the form in which each value
        // is written to the file.
        for (String saved : List.of("\"LUCK_PROBABILITY_CHANCE\": 80", "\"LUCK_MULTIPLIER\": 3.0", "\"UNLUCK_PROBABILITY_CHANCE\": 40",
                "\"UNLUCK_MULTIPLIER\": 0.3", "\"LUCK_WINNING_CHANCE\": 70", "\"LUCK_SEMI_WINNING_CHANCE\": 20",
                "\"UNLUCK_SEMI_WINNING_CHANCE\": 25", "\"UNLUCK_LOSING_CHANCE\": 70")) {
            assertTrue(file.contains(saved), saved + " in " + file);
        }
    }

    @Test
    void aSpinTakesTheItemPlaysTheOutcomeGivesItsPrizeAndRefusesAQuickSecond() {
        int id = spawn(116);
        String out = TestHost.run("/casino config probability 100 0 0", "/casino config spins win minecraft:diamond;3", "/casino config cooldown 5",
                "join CasDiego", "hold CasDiego minecraft:gold_ingot 3", "use CasDiego " + id, "entities", "use CasDiego " + id, "inv CasDiego");
        assertEquals(List.of("win - premio: 3 diamond"), spins(out));
        assertEquals(List.of("SUCCESS", "FAIL"), uses(out));
        assertTrue(out.lines().anyMatch(l -> l.startsWith("[host] #" + id + " ") && l.endsWith("animation=win > idle")), out);
        assertTrue(out.contains("inventory of CasDiego: [2 gold_ingot, 3 diamond]"), out);
    }

    @Test
    void luckAndUnluckUseTheirOwnChancesOnlyWhileTheSpinEffectIsOn() {
        int id = spawn(118);
        // The base chances always lose, luck's always win and unluck's always semi-win, so each
        // outcome shows which table was used. With the spin effect off, both players fall back to
        // the base table and lose.
        String out = TestHost.run("/casino config cooldown 0", "/casino config probability 0 0 100",
                "/casino config effects spin luck 100 0 0", "/casino config effects spin unluck 0 100 0",
                "join CasLuz", "effect CasLuz luck", "hold CasLuz minecraft:gold_ingot 9",
                "join CasMalo", "effect CasMalo unluck", "hold CasMalo minecraft:gold_ingot 9",
                "use CasLuz " + id, "use CasMalo " + id, "/casino effects spin false", "use CasLuz " + id, "use CasMalo " + id,
                "/casino effects spin true");
        assertEquals(List.of("win", "semi_win", "lose", "lose"), spins(out).stream().map(s -> s.split(" ")[0]).toList());
    }

    // El multiplicador pide su regla activa, el efecto del jugador y acertar la tirada
    @Test
    void thePrizeMultiplierNeedsItsRuleTheEffectAndAHitRoll() {
        int id = spawn(120);
        TestHost.run("/casino config cooldown 0", "/casino config probability 100 0 0", "/casino config effects spin luck 100 0 0",
                "/casino config effects spin unluck 100 0 0", "/casino config spins win minecraft:diamond;4",
                "/casino config effects multiplier luck multiplier 2", "/casino config effects multiplier unluck multiplier 0.5",
                "/casino config effects multiplier luck probability 100", "/casino config effects multiplier unluck probability 100",
                "join CasSol", "effect CasSol luck", "hold CasSol minecraft:gold_ingot 9",
                "join CasSombra", "effect CasSombra unluck", "hold CasSombra minecraft:gold_ingot 9",
                "join CasNadie", "hold CasNadie minecraft:gold_ingot 9");
        String out = TestHost.run("use CasSol " + id, "use CasSombra " + id, "use CasNadie " + id,
                "/casino config effects multiplier luck probability 0", "use CasSol " + id,
                "/casino config effects multiplier luck probability 100", "/casino effects multiplier false", "use CasSol " + id,
                "/casino effects multiplier true");
        // Every spin wins 4 diamonds: luck doubles it to 8, unluck halves it to 2, and no effect
        // leaves 4. With luck's hit chance at 0, or with the multiplier rule off, CasSol gets the
        // plain 4.
        assertEquals(List.of("win - premio: 8 diamond (x2.0)", "win - premio: 2 diamond (x0.5)", "win - premio: 4 diamond",
                "win - premio: 4 diamond", "win - premio: 4 diamond"), spins(out));
    }

    @Test
    void aSpinsSoundReachesTheLanHostsClientAtTheCasino() {
        int id = spawn(122);
        String out = TestHost.run("join CasEva", "hold CasEva minecraft:gold_ingot", "use CasEva " + id);
        // The sound line comes from the host's own client, at the casino's x of 122.5 and z of
        // 0.5.
        assertTrue(out.contains("[client] sound minecraft:entity.player.levelup at 122.5 65.5 0.5"), out);
    }
}

package com.solronor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solronor.config.RunaMisionConfig;
import com.solronor.config.RunaTradesConfig;
import com.solronor.entities.RunaEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class RunaTest {

    // La runa viva en esa posición de bloque (x, z), tras su primer tick
    private static RunaEntity runa(int x, int z) {
        // One tick runs first so that a runa just spawned by a command can be found. Entities for
        // which m_213877_ is true are skipped. Only x and z are compared, and the first match
        // wins.
        TestHost.run("tick");
        for (Entity e : TestHost.server().m_129783_().entities()) {
            if (e instanceof RunaEntity r && !r.m_213877_() && r.m_20183_().m_123341_() == x && r.m_20183_().m_123343_() == z) return r;
        }
        // The helper fails the test instead of returning null when no runa is found.
        throw new AssertionError("no runa at " + x + " " + z);
    }

    private static RunaEntity spawn(int x, int z, String color) {
        // The command runs from the console, with no "as" prefix, always at y 64 and facing north.
        TestHost.run("/runa spawn " + x + " 64 " + z + " north " + color);
        return runa(x, z);
    }

    private static ServerPlayer player(String name) {
        return TestHost.server().m_6846_().m_11255_(name);
    }

    private static int count(String name, String item) {
        // Item names may leave out the namespace, which ResourceLocation then takes as minecraft.
        // For example, "bread" becomes minecraft:bread.
        return player(name).m_150109_().m_18947_(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)));
    }

    private static void replace(String file, String from, String to) throws Exception {
        Path path = Path.of("config/solronor", file);
        // Every occurrence is replaced, not just the first. The file must already exist, or
        // readString throws.
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    @Test
    void j25SpawnsEveryColourInEveryRotationListsThemAndReloadsEditedFiles() throws Exception {
        // Runas left by other tests are removed first, because all tests share one host and the
        // empty-list message can only show on an empty world.
        TestHost.server().m_129783_().entities().forEach(e -> { if (e instanceof RunaEntity) e.m_146870_(); });
        assertTrue(TestHost.run("/runa list").contains("No hay runas."));

        List<String> colors = List.of("amarilla", "azul_claro", "magenta", "morada", "roja", "verde");
        Map<String, Float> yaws = Map.of("north", 180F, "south", 0F, "east", -90F, "west", 90F);
        // x steps by 2 from 200, so the 6 × 4 = 24 runas sit at x 200, 202, … 246 on z 40, each on
        // its own block.
        int x = 200;
        for (String color : colors) {
            for (Map.Entry<String, Float> rotation : yaws.entrySet()) {
                TestHost.run("as Host /runa spawn " + x + " 64 40 " + rotation.getKey() + " " + color);
                RunaEntity r = runa(x, 40);
                assertEquals("solronor:runa_" + color, ForgeRegistries.ENTITY_TYPES.getKey(r.m_6095_()).toString());
                // The expected yaws are north 180, south 0, east -90 and west 90.
                assertEquals(rotation.getValue(), r.m_146908_(), color + " " + rotation.getKey());
                x += 2;
            }
        }
        String list = TestHost.run("/runa list");
        assertTrue(list.contains("--- Runas ---"), list);
        // Each listed runa shows a position ending " [x, 65, 40]", one block above the 64 it was
        // spawned at. Splitting on that pattern gives one more piece than there are matches, so 25
        // pieces minus 1 gives 24.
        assertEquals(24, list.split(" \\[\\d+, 65, 40\\]").length - 1, list);

        // This is the first runa spawned, at x 200.
        String u = runa(200, 40).m_20149_();
        // These commands write the title, one trade and a mission into the two JSON files patched
        // below.
        TestHost.run("/runa config " + u + " title Antes", "/runa config " + u + " trading trade 0 input1 stone 1",
                "/runa config " + u + " trading result 0 bread 1", "/runa config " + u + " mission interact gold_nugget 1",
                "/runa config " + u + " mission reward add coal 1");
        replace("runa_trades.json", "\"Antes\"", "\"Despues\"");
        // The running game only sees these disk edits after /runa reload.
        replace("runa_missions.json", "minecraft:coal", "minecraft:golden_apple");
        // Una misión con un valor de otro tipo se salta; las que la siguen se cargan
        replace("runa_missions.json", "{\n  \"", "{\n  \"" + UUID.randomUUID() + "\": {\"interact\": 1, \"reward\": []},\n  \"");
        // Holding a stick, not the mission item, makes use open trading instead of claiming.
        TestHost.run("/runa reload", "tick", "hold Host stick", "use Host " + u);
        String screen = TestHost.run("screen");
        assertTrue(screen.contains("\"Despues\"") && screen.contains("0: 1 stone -> 1 bread"), screen);
        int apples = count("Host", "golden_apple");
        // Using the runa with the gold nugget claims the mission. The reward is the golden apple
        // from the edited file, not the coal set by command.
        TestHost.run("hold Host gold_nugget 1", "use Host " + u);
        assertEquals(apples + 1, count("Host", "golden_apple"));
    }

    @Test
    void j26ConfigCommandsChangeTheLoadedRunaAndTabOffersRunasNearThePlayer() {
        String u = spawn(220, 0, "roja").m_20149_();
        // The far runa is 20 blocks east. Tab completion for a player standing beside the near
        // runa must offer only the near one.
        String far = spawn(240, 0, "verde").m_20149_();
        TestHost.run("join RunAna", "op RunAna");
        player("RunAna").m_6034_(221.5, 64, 3.5);
        String tab = TestHost.run("tab as RunAna /runa config ");
        assertTrue(tab.contains(u) && !tab.contains(far), tab);

        String c = "as RunAna /runa config " + u;
        // Trade 0 is built and then removed, which leaves the stone-for-apple trade as the only
        // one, now at index 0.
        TestHost.run(c + " title \"Runa Uno\"", c + " trading trade 0 input1 paper 2", c + " trading trade 0 input2 bowl 1",
                c + " trading result 0 nether_star 1", c + " trading trade 1 input1 stone 3", c + " trading result 1 apple 1",
                c + " trading remove 0", c + " render diamond", c + " mission interact emerald 2",
                c + " mission reward add diamond 1", c + " mission reward add apple 2", c + " mission reward maxrewards 3");
        RunaEntity r = runa(220, 0);
        assertEquals(1, r.m_6616_().size());
        assertEquals("3 stone -> 1 apple", r.m_6616_().get(0).m_45352_() + " -> " + r.m_6616_().get(0).m_45368_());
        assertEquals("1 diamond", r.getRenderItem().toString());

        // With two rewards, index 2 is past the end, so the command fails with the generic error.
        assertTrue(TestHost.run(c + " mission reward remove 2").contains("An unexpected error occurred"));
        // Removing index 0 drops the diamond and leaves the 2 apples.
        TestHost.run(c + " mission reward remove 0");
        // The mission is read back by the runa's UUID.
        RunaMisionConfig.MissionConfig mission = RunaMisionConfig.getMissionConfig(r.m_20148_());
        assertEquals("2 emerald", mission.getInteractItem().toString());
        assertEquals("[2 apple]", mission.getRewards().toString());
        assertEquals(3, mission.getMaxRewards());
        TestHost.run("hold Host stick", "use Host " + u);
        assertTrue(TestHost.run("screen").contains("\"Runa Uno\""));
    }

    @Test
    void j27TheTradingScreenShowsTitleAndCompleteTradesAndATradeIsMade() {
        String u = spawn(200, 60, "azul_claro").m_20149_();
        String c = "/runa config " + u;
        TestHost.run(c + " title Mercado", c + " trading trade 0 input1 paper 2", c + " trading trade 0 input2 bowl 1",
                c + " trading result 0 nether_star 1", c + " trading trade 1 input1 trident 1", c + " trading result 1 ender_pearl 2");
        TestHost.run("hold Host bowl 1", "use Host " + u);
        String screen = TestHost.run("screen");
        assertTrue(screen.contains("MerchantScreen \"Mercado\"") && screen.contains("0: 2 paper + 1 bowl -> 1 nether_star")
                && screen.contains("1: 1 trident -> 2 ender_pearl"), screen);

        // This adds the 2 paper that trade 0 needs. The held bowl supplies its second input.
        player("Host").m_150109_().m_36054_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("paper")), 2));
        int stars = count("Host", "nether_star");
        int bowls = count("Host", "bowl");
        // Trade 0 uses up one bowl and gives one nether star.
        assertTrue(TestHost.run("trade Host 0").contains("trade made"));
        assertEquals(stars + 1, count("Host", "nether_star"));
        assertEquals(bowls - 1, count("Host", "bowl"));
    }

    @Test
    void j28ClaimsUpToTheLimitPerPlayerThenRefusesUntilReset() {
        String u = spawn(200, 80, "morada").m_20149_();
        String c = "/runa config " + u + " mission ";
        // Each claim costs 2 emeralds and pays 1 diamond and 3 apples, with at most 2 claims per
        // player.
        TestHost.run(c + "interact emerald 2", c + "reward add diamond 1", c + "reward add apple 3", c + "reward maxrewards 2");
        // The first player holds enough emeralds for three claims. The second holds exactly enough
        // for one.
        TestHost.run("join RunBea", "join RunCid", "hold RunBea emerald 7", "hold RunCid emerald 2");

        // Splitting on the message gives one more piece than there are occurrences, so 3 pieces
        // means both claims succeeded.
        assertEquals(3, TestHost.run("use RunBea " + u, "use RunBea " + u).split("Recompensa reclamada").length);
        String refused = TestHost.run("use RunBea " + u);
        assertTrue(refused.contains("Ya has reclamado todas las recompensas") && refused.contains("FAIL"), refused);
        // 7 − 2 × 2 = 3 emeralds are left, with 2 diamonds and 2 × 3 = 6 apples, so the refused
        // claim took nothing.
        assertEquals(3, count("RunBea", "emerald"));
        assertEquals(2, count("RunBea", "diamond"));
        assertEquals(6, count("RunBea", "apple"));
        // The limit counts per player, so the second player can still claim.
        assertTrue(TestHost.run("use RunCid " + u).contains("Recompensa reclamada"));

        TestHost.run(c + "reward reset");
        assertTrue(TestHost.run("use RunBea " + u).contains("Recompensa reclamada"));
        // After the reset, one more claim leaves 3 − 2 = 1 emerald and 2 + 1 = 3 diamonds.
        assertEquals(1, count("RunBea", "emerald"));
        assertEquals(3, count("RunBea", "diamond"));
    }

    // Un índice más allá del final añade un solo intercambio; los incompletos no se ofrecen
    @Test
    void tradeIndexPastTheEndAddsOneTradeAndIncompleteTradesAreNotOffered() {
        RunaEntity r = spawn(200, 100, "verde");
        String c = "/runa config " + r.m_20149_() + " trading ";
        // On an empty list, indices 5 and 9 each add a single trade instead of padding with
        // blanks, which makes 2 trades. One has only a result and the other only a second input,
        // so neither is offered.
        TestHost.run(c + "result 5 bread 1", c + "trade 9 input2 coal 1");
        assertEquals(2, RunaTradesConfig.getTrades(r.m_20148_()).size());
        assertEquals(0, r.m_6616_().size());

        // remove 7 is past the end and keeps both trades. Trade 0 now has an input and a result,
        // so it is offered, while trade 1 still lacks a result.
        TestHost.run(c + "trade 0 input1 stone 2", c + "trade 1 input1 dirt 1", c + "remove 7");
        assertEquals(2, RunaTradesConfig.getTrades(r.m_20148_()).size());
        assertEquals(1, r.m_6616_().size());
        assertEquals("2 stone", r.m_6616_().get(0).m_45352_().toString());
        TestHost.run(c + "result 1 apple 1");
        assertEquals(2, r.m_6616_().size());
        // The coal set as trade 1's second input at the start is still there once the trade is
        // complete.
        assertEquals("1 coal", r.m_6616_().get(1).m_45364_().toString());
    }

    // Con menos items de los pedidos, u otro item, se abren los intercambios y no se cobra nada
    @Test
    void notEnoughOrAnotherItemOpensTradingAndKeepsIt() {
        String u = spawn(200, 120, "amarilla").m_20149_();
        // The mission asks for 3 iron ingots.
        TestHost.run("/runa config " + u + " mission interact iron_ingot 3", "/runa config " + u + " mission reward add diamond 1");
        for (String held : List.of("2 iron_ingot", "3 coal")) {
            // held is written as count then item, but hold takes item then count, so the parts are
            // swapped. A new title for each case ties the screen to that run.
            TestHost.run("/runa config " + u + " title \"Tienda " + held + "\"", "hold Host " + held.split(" ")[1] + " " + held.split(" ")[0]);
            String out = TestHost.run("use Host " + u, "screen");
            assertTrue(out.contains("MerchantScreen \"Tienda " + held + "\"") && !out.contains("Recompensa"), out);
            // The held stack is unchanged, so nothing was charged.
            assertEquals(held, player("Host").m_21120_(InteractionHand.MAIN_HAND).toString());
        }
        // Neither case recorded a claim.
        assertEquals(0, RunaMisionConfig.getPlayerClaimCount(UUID.fromString(u), player("Host").m_20148_()));
    }
}

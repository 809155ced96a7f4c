/*
 * Runs the mod outside a real game and drives it from text commands. The constructor builds the
 * mod and registers its annotated event subscribers. It then posts the registry, setup and
 * renderer events on the mod bus, builds the renderer map, creates the server, and posts the
 * command and server-start events on the Forge bus. main passes each line of standard input to
 * run, which splits the line on spaces and dispatches on the first word to a player, world, tick,
 * client-screen or command action. All actions share one server, one level and one client, and
 * print results prefixed [host] or [client].
 */
package com.solronor.example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.solronor.SolroNor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * The example host: does for the mod what Forge and the game do, on the stand-in in stubs/. It builds
 * SolroNor, subscribes the @Mod.EventBusSubscriber classes, fires the registry, setup, renderer, command
 * and server-start events, then runs one host action per line read from standard input. The first
 * player who joins is the LAN host, whose client gets screens and packets.
 */
public class ExampleHost {
    /**
     * Client-side state: join fills in its level and local player, and screen and widget read its
     * open-screen field.
     */
    private final Minecraft client = new Minecraft();
    private final MinecraftServer server;
    private final ServerLevel level;
    /**
     * Renderer for each entity type, built once in the constructor; entities looks renderers up
     * here and skips types that have none.
     */
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;
    /**
     * Maps a player name to its address and is kept across leave and rejoin, so a returning name
     * gets the same address again.
     */
    private final Map<String, String> addresses = new HashMap<>();
    /**
     * Name of the first player whose join was accepted; it is set once and never cleared, so a
     * later leave does not pass the client to anyone else.
     */
    private String clientPlayer;

    public ExampleHost() throws Exception {
        new SolroNor();
        subscribe();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Every mod-bus event is posted before any server object exists; the Forge-bus command and
        // server-start events come last, once the server is built.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new FMLClientSetupEvent());
        // Taken after RegisterRenderers has been posted, so renderers registered by that event's
        // listeners are in the map.
        renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
        server = new MinecraftServer();
        level = server.m_129783_();
        // Commands are registered on the server's own dispatcher, the same one that command and
        // tab use later.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_(), new CommandBuildContext() {}));
        // Server-start listeners, such as SolroNor's data loading, run once here before any input
        // line is handled.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input; run catches runtime errors inside a line, so one bad line does
        // not stop the loop.
        for (String line; (line = in.readLine()) != null; ) host.run(line);
        // An explicit exit stops the JVM even if non-daemon threads are still running.
        System.exit(0);
    }

    // Subscribes the mod's @Mod.EventBusSubscriber classes to their bus, as Forge's scan does
    private static void subscribe() throws Exception {
        // Location the mod's classes were loaded from; the walk below treats it as a directory
        // tree of class files.
        Path root = Path.of(SolroNor.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve("com/solronor"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Converts a relative path such as com/solronor/events/Foo.class into the binary
                // name com.solronor.events.Foo; nested classes keep their $ and still resolve.
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Loads the class without initializing it, so it is only inspected for the
                // annotation; only the classes that get registered are initialized, by the second
                // forName.
                Mod.EventBusSubscriber subscriber = Class.forName(name, false, ExampleHost.class.getClassLoader()).getAnnotation(Mod.EventBusSubscriber.class);
                // A class is registered only if its dist list contains the current side, and it
                // goes to the bus its annotation names.
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    subscriber.bus().bus().get().register(Class.forName(name));
                }
            }
        }
    }

    public void run(String line) {
        // Leading spaces are dropped before the comment check, so indented # lines are skipped
        // too; blank lines do nothing.
        line = line.stripLeading();
        if (line.isBlank() || line.startsWith("#")) return;
        // Tokens are split on runs of spaces; the as, tab and type actions cut their free text
        // from line instead, which keeps its inner spacing.
        String[] a = line.trim().split(" +");
        // Any runtime failure is printed and the next line still runs: a missing argument index, a
        // bad number, an unknown player or a wrong widget cast.
        try {
            switch (a[0]) {
                case "join" -> join(a[1]);
                case "leave" -> server.m_6846_().m_11286_(player(a[1]));
                case "op" -> server.m_6846_().m_11253_(player(a[1]).m_36316_());
                // Everything from the first slash on runs as that player: "as p1 /help" runs
                // "/help" with p1's command source.
                case "as" -> command(player(a[1]).m_20203_(), line.substring(line.indexOf('/')));
                // "tab as p1 /..." completes as that player; any other form completes as the
                // server's source. The text after the first slash is parsed without the slash, so
                // "tab /give p" completes "give p".
                case "tab" -> tab(a[1].equals("as") ? player(a[2]).m_20203_() : server.m_129893_(), line.substring(line.indexOf('/') + 1));
                // "hold p1 id [count]" puts the stack in the main hand; the count defaults to 1.
                case "hold" -> player(a[1]).m_21008_(InteractionHand.MAIN_HAND,
                        new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[2])), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                // Only the word "luck" picks the first effect and any other word picks the second;
                // both last 6000 ticks, which is 300 seconds at the 20 ticks per second used by
                // wait.
                case "effect" -> player(a[1]).m_7292_(new MobEffectInstance(a[2].equals("luck") ? MobEffects.f_19621_ : MobEffects.f_19590_, 6000));
                // "block x y z id": tokens 1 to 3 are the position and token 4 is the block,
                // placed in its default state.
                case "block" -> level.m_46597_(pos(a, 1), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4])).m_49966_());
                case "useblock" -> {
                    // Posts the right-click event directly; the printed result is whatever
                    // cancellation result the listeners left on it.
                    var event = new PlayerInteractEvent.RightClickBlock(player(a[1]), InteractionHand.MAIN_HAND, pos(a, 2));
                    MinecraftForge.EVENT_BUS.post(event);
                    System.out.println("[host] useblock -> " + event.getCancellationResult());
                }
                case "use" -> use(player(a[1]), a[2]);
                case "summon" -> summon(a);
                case "die" -> die(player(a[1]));
                case "respawn" -> server.m_6846_().m_11236_(player(a[1]), false);
                // tick runs ticks back to back; wait sleeps 50 ms per tick, so "wait 3" runs 60
                // ticks over about three seconds.
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1, false);
                case "wait" -> tick(Integer.parseInt(a[1]) * 20, true);
                case "entities" -> entities();
                // Only non-empty stacks are listed.
                case "inv" -> System.out.println("[host] inventory of " + a[1] + ": " + Arrays.toString(
                        player(a[1]).m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).toArray()));
                case "screen" -> screen();
                // The index is the one screen prints; an index that points at a different widget
                // kind fails the cast and is reported as an error.
                case "click" -> ((Button) widget(a[1])).m_5691_();
                // The limit of 3 keeps the typed text whole: "type 1 a  b" sets "a  b", and "type
                // 1" with no text clears the box.
                case "type" -> ((EditBox) widget(a[1])).m_94144_(a.length > 2 ? line.split(" +", 3)[2] : "");
                // Works only while the player's open menu is a merchant menu; token 2 is the offer
                // index.
                case "trade" -> System.out.println("[host] trade " + (((MerchantMenu) player(a[1]).f_36096_).trade(Integer.parseInt(a[2])) ? "made" : "refused"));
                default -> {
                    // A line that starts with a slash runs with the server's own command source.
                    if (a[0].startsWith("/")) command(server.m_129893_(), line);
                    else System.out.println("[host] unknown action: " + line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[host] error: " + e);
        }
    }

    private ServerPlayer player(String name) {
        // Looks up online players only; a missing name throws, and run prints that as an error.
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void command(CommandSourceStack source, String command) {
        server.m_129892_().m_230957_(source, command.trim());
    }

    private void tab(CommandSourceStack source, String partial) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
        // join() blocks until the suggestions are computed; their texts are printed separated by
        // spaces.
        System.out.println("[host] suggestions: " + String.join(" ",
                dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source)).join().getList().stream().map(Suggestion::getText).toList()));
    }

    // An offline-mode profile; each player keeps one address, and the LAN host's own player is the first to join
    private void join(String name) {
        if (server.m_6846_().m_11255_(name) != null) throw new IllegalArgumentException(name + " is already online");
        // The UUID comes from the name alone, so a name keeps the same UUID on every join and
        // across runs, and data keyed by UUID follows the name.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        String address = addresses.computeIfAbsent(name, n -> "127.0.0." + (addresses.size() + 1));
        // A non-null result is the refusal; the player is then never created and does not become
        // the client player.
        Component refusal = server.m_6846_().m_6418_(address, profile);
        if (refusal != null) {
            MinecraftServer.print(name, Component.m_237113_("Disconnected: ").m_7220_(refusal));
            return;
        }
        if (clientPlayer == null) clientPlayer = name;
        ServerPlayer player = new ServerPlayer(server, level, profile, address);
        // Places the player at the centre of the spawn block: x and z each get +0.5.
        player.m_6034_(server.spawn().m_123341_() + 0.5, server.spawn().m_123342_(), server.spawn().m_123343_() + 0.5);
        // Only the client player gets a client level and a local player.
        if (name.equals(clientPlayer)) {
            client.f_91073_ = new ClientLevel(level);
            client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        }
        // The connection flag is true only for the client player's connection.
        server.m_6846_().m_11261_(new Connection(name.equals(clientPlayer)), player);
    }

    // What a right-click on an entity does; only pickable entities can be clicked
    private void use(ServerPlayer player, String target) {
        // A target containing a dash is read as a UUID; anything else is read as the numeric id
        // that entities and summon print.
        Entity entity = target.contains("-") ? level.m_8791_(UUID.fromString(target)) : level.m_6815_(Integer.parseInt(target));
        // A null or non-pickable target stops before the interaction is called; otherwise the
        // interaction's result is printed.
        System.out.println("[host] use -> " + (entity == null || !entity.m_6087_() ? "nothing to use" : entity.m_6096_(player, InteractionHand.MAIN_HAND)));
    }

    private void summon(String[] a) {
        // "summon id x y z": an unknown id fails before any entity is created.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
        if (type == null) throw new IllegalArgumentException("unknown entity " + a[1]);
        Entity entity = type.m_20615_(level);
        // The position is set before the entity is added to the level.
        entity.m_6034_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        level.m_7967_(entity);
        // The broadcast message includes the new entity's numeric id, which use accepts as a
        // target.
        server.m_213846_(Component.m_237113_("Summoned new " + a[1] + " #" + entity.m_19879_()));
    }

    private void die(ServerPlayer player) {
        // Forge's post returns true when a listener cancels the event; the death is then dropped,
        // and health and the message stay unchanged.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) return;
        player.m_21153_(0);
        server.m_6846_().m_240416_(Component.m_237113_(player.m_36316_().getName() + " died"), false);
    }

    private void tick(int ticks, boolean realTime) {
        for (int i = 0; i < ticks; i++) {
            if (realTime) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and keeps ticking.
                    Thread.currentThread().interrupt();
                }
            }
            // One server tick per iteration, passed a supplier that always answers true.
            server.m_5705_(() -> true);
        }
    }

    // Each entity with what its renderer shows: rendering runs its animation controllers
    @SuppressWarnings("unchecked")
    private void entities() {
        for (Entity e : level.entities()) {
            StringBuilder out = new StringBuilder("[host] #" + e.m_19879_() + " " + ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())
                    + " " + e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_() + " uuid=" + e.m_20149_());
            // The map is keyed by entity type, so the renderer found here matches this entity's
            // class.
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(e.m_6095_());
            if (renderer != null) {
                // Rendering is done before the texture lookup, using an empty pose stack, a null
                // buffer argument and a fixed light argument.
                renderer.m_7392_(e, e.m_146908_(), 0, new PoseStack(), null, 0xF000F0);
                out.append(" texture=").append(renderer.m_5478_(e));
            }
            if (e instanceof GeoAnimatable animatable) {
                // Reads the animation manager stored under the entity's own id and appends the
                // current animation of each controller.
                animatable.getAnimatableInstanceCache().getManagerForId(e.m_19879_()).getAnimationControllers()
                        .forEach((name, controller) -> out.append(" animation=").append(controller.getCurrentRawAnimation()));
            }
            System.out.println(out);
        }
    }

    private void screen() {
        Screen screen = client.f_91080_;
        if (screen == null) {
            System.out.println("[client] no screen open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        // Rendering fills graphics.text, which is printed after the screen's class name and title.
        screen.m_88315_(graphics, 0, 0, 0);
        System.out.println("[client] screen " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        graphics.text.forEach(text -> System.out.println("[client]   " + text));
        // Prints widgets with the index that click and type expect; edit boxes also show their
        // current value.
        for (int i = 0; i < screen.m_6702_().size(); i++) {
            AbstractWidget widget = screen.m_6702_().get(i);
            System.out.println("[client]   [" + i + "] " + (widget instanceof EditBox box
                    ? "edit " + widget.m_6035_().getString() + " = " + box.m_94155_() : "button " + widget.m_6035_().getString()));
        }
    }

    private AbstractWidget widget(String index) {
        // Throws a runtime error when no screen is open or the index is out of range, and run
        // reports it.
        return client.f_91080_.m_6702_().get(Integer.parseInt(index));
    }
}

package com.solronor;

import com.solronor.example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Runs host actions on one example host shared by all tests (started on a fresh config folder) and
 * returns what they printed. Its first player, the LAN host whose client shows screens, is the op "Host".
 */
public final class TestHost {
    private static ExampleHost host;

    public static synchronized String run(String... lines) {
        try {
            if (host == null) {
                if (Files.exists(Path.of("config"))) {
                    try (Stream<Path> files = Files.walk(Path.of("config"))) {
                        for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
                    }
                }
                host = new ExampleHost();
                host.run("join Host");
                host.run("op Host");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) host.run(line);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }

    public static MinecraftServer server() {
        run();
        return ServerLifecycleHooks.getCurrentServer();
    }

    static String read(String file) throws IOException {
        return Files.readString(Path.of("config", file));
    }
}

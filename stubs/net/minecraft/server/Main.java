// Stand-in for Minecraft's dedicated server Main: loads the mod, starts the server in run/, ticks 20 times a second and runs console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        FMLPaths.loadAbsolutePaths(Path.of("run"));
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    console.add(line.trim());
                }
            } catch (IOException ignored) {
            }
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! Type commands, or stop to end.");
        long nextTick = System.nanoTime();
        while (true) {
            for (String line = console.poll(); line != null; line = console.poll()) {
                // Only a bare stop ends the loop; /stop goes to the dispatcher instead.
                if (line.equals("stop")) {
                    System.out.println("Stopping the server");
                    return;
                }
                if (!line.isEmpty()) {
                    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
                }
            }
            server.tickServer();
            // Late ticks are all caught up; Minecraft skips ahead and warns once over two seconds
            // behind.
            nextTick += 50_000_000L;
            Thread.sleep(Math.max(0L, (nextTick - System.nanoTime()) / 1_000_000L));
        }
    }
}

// Stand-in for the Spigot server (org.bukkit), not the real server: it does the server's part for one plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in jar named by its one argument as a server does: reads its plugin.yml, makes its main class with
 * its data folder plugins/&lt;name&gt;, calls onLoad and onEnable, then ticks the scheduler every 50 ms and runs each
 * line typed on the console as a command, until "stop" or the end of the input calls onDisable and ends it.
 */
public final class StandInServer {

    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT %4$s]: %5$s%6$s%n");
    }

    private static final Logger LOGGER = Logger.getLogger("Server");
    private static final long TICK_NANOS = TimeUnit.MILLISECONDS.toNanos(50L);

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: StandInServer <plug-in jar>");
            System.exit(2);
        }
        File jar = new File(args[0]);
        PluginDescriptionFile description;
        try (JarFile file = new JarFile(jar)) {
            description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
        }
        String fullName = description.getName() + " v" + description.getVersion();
        for (String name : description.getCommands()) {
            Bukkit.COMMANDS.put(name.toLowerCase(), new PluginCommand(name));
        }
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File("plugins", description.getName()));

        LOGGER.info("Loading " + fullName);
        call(plugin::onLoad, "Error occurred while loading " + fullName);
        LOGGER.info("Enabling " + fullName);
        call(plugin::onEnable, "Error occurred while enabling " + fullName);
        LOGGER.info("Done; type a command, or \"stop\" to end");

        BlockingQueue<String> lines = readConsole();
        while (true) {
            long start = System.nanoTime();
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equalsIgnoreCase("stop")) {
                    LOGGER.info("Disabling " + fullName);
                    call(plugin::onDisable, "Error occurred while disabling " + fullName);
                    return;
                }
                dispatch(line.trim(), fullName);
            }
            Bukkit.getScheduler().tick();
            TimeUnit.NANOSECONDS.sleep(Math.max(0L, TICK_NANOS - (System.nanoTime() - start)));
        }
    }

    private static void call(Runnable step, String failure) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError exception) {
            LOGGER.log(Level.SEVERE, failure, exception);
        }
    }

    /**
     * Reads the console on its own thread; the end of the input stands for "stop".
     */
    private static BlockingQueue<String> readConsole() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException exception) {
                LOGGER.log(Level.WARNING, "Could not read the console", exception);
            }
            lines.add("stop");
        }, "Console");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    private static void dispatch(String line, String fullName) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" +");
        PluginCommand command = Bukkit.getPluginCommand(words[0]);
        // Only the commands declared in the plug-in's plugin.yml are known here, so any other
        // first word, such as help or plugins, gets the unknown-command reply, unlike Spigot,
        // which has built-in commands of its own.
        if (command == null || command.getExecutor() == null) {
            Bukkit.getConsoleSender().sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        call(() -> command.getExecutor().onCommand(Bukkit.getConsoleSender(), command, words[0], Arrays.copyOfRange(words, 1, words.length)),
            "Unhandled exception executing command '" + words[0] + "' in plugin " + fullName);
    }
}

// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server, as the plug-ins reach it.
 */
public final class Bukkit {

    private static final ConsoleCommandSender CONSOLE = new ConsoleCommandSender();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final BukkitScheduler SCHEDULER = new BukkitScheduler();
    /** The commands that the loaded plug-ins' plugin.yml files declare, by name. */
    static final Map<String, PluginCommand> COMMANDS = new ConcurrentHashMap<>();

    private Bukkit() {
    }

    public static ConsoleCommandSender getConsoleSender() {
        return CONSOLE;
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static BukkitScheduler getScheduler() {
        return SCHEDULER;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        // the stand-in server has no network, so no player is ever on it
        return List.of();
    }

    public static Player getPlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Gets the command of that name that a plug-in's plugin.yml declares, or null.
     */
    public static PluginCommand getPluginCommand(String name) {
        return COMMANDS.get(name.toLowerCase());
    }
}

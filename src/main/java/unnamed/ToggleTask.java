/*
 * Flips showConnectionStats every 100 ticks on an async thread, starting at once, so the
 * action-bar stats from PermissionMessageTask alternate between shown and hidden periods of that
 * length.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ToggleTask implements Runnable {

    @Override
    public void run() {
        BotSentryConfig.showConnectionStats = !BotSentryConfig.showConnectionStats;
    }

    public static void schedule(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new ToggleTask(), 0L, 100L);
    }

    private ToggleTask() {
    }

}

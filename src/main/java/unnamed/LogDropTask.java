/*
 * Periodically clears all logs held by the BotSentry API on an async timer, then announces each
 * clearing on the server console.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class LogDropTask implements Runnable {
    /**
     * The first run waits one full interval; a 5-minute setting gives 5*60*1000/50 = 6000 ticks
     * for both delay and period.
     */
    public static void schedule(JavaPlugin plugin) {
        // Interval in minutes converted to server ticks (50 ms each)
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new LogDropTask(), BotSentryConfig.logsDroppingInterval * 60L * 1000L / 50L, BotSentryConfig.logsDroppingInterval * 60L * 1000L / 50L);
    }
    private LogDropTask() {}
    @Override
    public void run() {
        BotSentryAPI.dropAllLogs();
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(Messages.logsDroppedMessage));
    }
}

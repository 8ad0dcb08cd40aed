/*
 * Every 20 ticks on an async thread, while anti-bot mode is on, shows the connection count in the
 * action bar of alert receivers who hold the required permission. It then resets the count, so
 * each run reports roughly one second of connections.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class PermissionMessageTask implements Runnable {

    public static void schedule(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new PermissionMessageTask(), 0L, 20L);
    }

    @Override
    public void run() {
        // When anti-bot mode is off, this early return also skips the reset below, so
        // connectionsPerSecond keeps accumulating until the mode is on again.
        if (!BotSentryConfig.antiBotEnabled) {
            return;
        }
        if (BotSentryConfig.showConnectionStats) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (!player.hasPermission(ConsoleAlertTask.decode(""))) {
                    continue;
                }
                if (BotSentryConfig.alertReceivers.contains(player.getUniqueId())) {
                    MessageSender.sendActionBar(player, Messages.alertMessage.replace(ConsoleAlertTask.decode(""), String.valueOf(BotSentryConfig.connectionsPerSecond)));
                }
            }
        }
        BotSentryConfig.connectionsPerSecond = 0;
    }

    private PermissionMessageTask() {
    }
}

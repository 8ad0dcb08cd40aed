package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class is responsible for scheduling and sending alert titles to players who have the specific permission.
 */
public final class AdminAlertTask implements Runnable {

    /**
     * Schedules the execution of this task to run asynchronously at a fixed rate every 100 ticks.
     *
     * @param holder The JavaPlugin instance used to schedule the task.
     */
    public static void schedule(JavaPlugin holder) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(holder, new AdminAlertTask(), 0L, 100L);
    }

    /**
     * Constructs an instance of AdminAlertTask.
     */
    private AdminAlertTask() {}

    /**
     * This method is executed periodically based on the scheduled time interval.
     * While the anti-bot mode is enabled, it iterates through all online players that have the specific permission
     * and who receive alerts, and sends them a title alert with the aborted connections counter,
     * unless it is the connection stats' turn.
     */
    @Override
    public void run() {
        if (BotSentryConfig.antiBotEnabled) {
            for (Player actor : Bukkit.getOnlinePlayers()) {
                if (!actor.hasPermission(BotLogFile.xorString(""))) {
                    continue;
                }
                if (!BotSentryConfig.alertReceivers.contains(actor.getUniqueId())) {
                    continue;
                }
                if (!BotSentryConfig.showConnectionStats) {
                    MessageSender.sendTitle(actor, Messages.titleMessage.replace(ConsoleAlertTask.decode(""), String.valueOf(BotSentryConfig.abortedConnections)), Messages.subtitleMessage.replace(BotLogFile.xorString(""), String.valueOf(BotSentryConfig.abortedConnections)), 5, 60, 15);
                }
            }
        }
    }
}

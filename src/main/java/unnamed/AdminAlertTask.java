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
     * and whose unique id is in the pending hosts collection, and sends them a title alert with the current counter,
     * unless titles are turned off in the configuration.
     */
    @Override
    public void run() {
        if (BotSentryConfig.interfaceEnabled) {
            for (Player actor : Bukkit.getOnlinePlayers()) {
                if (!actor.hasPermission(BotLogFile.xorString(""))) {
                    continue;
                }
                if (!BotSentryConfig.pendingHosts.contains(actor.getUniqueId())) {
                    continue;
                }
                if (!BotSentryConfig.instanceofEnabled) {
                    MessageSender.sendTitle(actor, Messages.titleMessage.replace(ConsoleAlertTask.decode(""), String.valueOf(BotSentryConfig.maxRetries)), Messages.subtitleMessage.replace(BotLogFile.xorString(""), String.valueOf(BotSentryConfig.maxRetries)), 5, 60, 15);
                }
            }
        }
    }
}

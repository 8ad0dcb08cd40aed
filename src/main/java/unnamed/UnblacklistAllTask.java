package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class is responsible for unblacklisting all blacklisted IPs at regular intervals.
 */
public final class UnblacklistAllTask implements Runnable {

    /**
     * Constructor for the UnblacklistAllTask. Initializes the UnblacklistAllTask object.
     */
    private UnblacklistAllTask() {}

    /**
     * This method is executed periodically based on the scheduled time interval.
     * It sends a message to the console with the number of blacklisted IPs and then unblacklists all of them.
     */
    @Override
    public void run() {
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(Messages.unblacklistAllMessage.replace(CounterResetTask2.decode(""), String.valueOf(BlacklistManager.blacklist.size()))));
        BotSentryAPI.unblacklistAll();
    }

    /**
     * Schedules the execution of this task to run asynchronously at a fixed rate based on the configured interval in minutes.
     *
     * @param holder The JavaPlugin instance responsible for scheduling the task.
     */
    public static void schedule(JavaPlugin holder) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(holder, new UnblacklistAllTask(), BotSentryConfig.blacklistDroppingInterval * 60L * 1000L / 50L, BotSentryConfig.blacklistDroppingInterval * 60L * 1000L / 50L);
    }
}

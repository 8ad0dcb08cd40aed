package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class clears the tracked command senders after each configured cooldown period.
 */
public final class CacheClearTask implements Runnable {

    /**
     * Schedules this runnable to run asynchronously at a fixed interval based on the configured cooldown.
     *
     * @param holder The JavaPlugin instance that manages the scheduling of this task.
     */
    public static void schedule(JavaPlugin holder) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(holder, new CacheClearTask(), BotSentryConfig.cooldownMillis / 50L, BotSentryConfig.cooldownMillis / 50L);
    }

    /**
     * Private constructor; instances are created by {@link #schedule(JavaPlugin)}.
     */
    private CacheClearTask() {}


    /**
     * This method is called periodically based on the configured cooldown.
     * It clears the tracked command senders.
     */
    @Override
    public void run() {
        BotSentryConfig.commandSenders.clear();
    }
}

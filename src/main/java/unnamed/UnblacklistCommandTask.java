package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class runs the configured command for each queued host periodically.
 */
public final class UnblacklistCommandTask implements Runnable {

    /**
     * Constructs a new instance of UnblacklistCommandTask.
     */
    private UnblacklistCommandTask() {}

    /**
     * Schedules this task to be run asynchronously with a repeated interval.
     *
     * @param plugin The JavaPlugin instance that owns this task.
     */
    public static void schedule(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new UnblacklistCommandTask(), 0L, 100L);
    }

    /**
     * This method is called periodically based on the scheduled time interval.
     * It runs the configured command for each queued host and removes the host from the queue once the command
     * has run or failed.
     */
    @Override
    public void run() {
        if (!BotSentryConfig.pendingBlacklistRemovals.isEmpty()) {
            List<String> toRemove = new ArrayList<>(BotSentryConfig.pendingBlacklistRemovals.size());
            for (String host : new ArrayList<>(BotSentryConfig.pendingBlacklistRemovals)) {
                try {
                    new ProcessBuilder(commandFor(host)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
                    toRemove.add(host);
                }
                catch (Exception exception) {
                    toRemove.add(host);
                }
            }
            for (String host : toRemove) {
                BotSentryConfig.pendingBlacklistRemovals.remove(host);
            }
        }
    }

    /**
     * Splits the configured command into its arguments and puts the host into each of them.
     *
     * @param host The host to put into the command.
     *
     * @return The command arguments.
     */
    private static String[] commandFor(String host) {
        StringTokenizer tokenizer = new StringTokenizer(BotSentryConfig.unblacklistCommand);
        String[] arguments = new String[tokenizer.countTokens()];
        for (int index = 0; tokenizer.hasMoreTokens(); index++) {
            arguments[index] = tokenizer.nextToken().replace(CounterResetTask2.decode(""), host);
        }
        return arguments;
    }
}

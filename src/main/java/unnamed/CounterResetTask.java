package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class CounterResetTask implements Runnable
{
	public static void schedule(JavaPlugin plugin) {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new CounterResetTask(), 600L, 600L);
	}
	private CounterResetTask() {
	}

	@Override
	public void run() {
		BotSentryConfig.enumLimit = 0;
		BotSentryConfig.connectionLimit = 0;
		BotSentryConfig.voidList.clear();
	}
}

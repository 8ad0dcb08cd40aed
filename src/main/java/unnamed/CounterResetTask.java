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
		BotSentryConfig.sessionChainLength = 0;
		BotSentryConfig.sessionChainValue = 0;
		BotSentryConfig.sessionChainHosts.clear();
	}
}

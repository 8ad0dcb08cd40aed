package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class AntiBotDisableTask implements Runnable
{
	public static void schedule(JavaPlugin plugin) {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new AntiBotDisableTask(), 0L, 20L);
	}
	private AntiBotDisableTask() {
	}

	@Override
	public void run() {
		if(!BotSentryConfig.antiBotEnabled) {
			return;
		}
		if(BotSentryConfig.antiBotEnabledSince + BotSentryConfig.antiBotDuration > System.currentTimeMillis()) {
			return;
		}
		BotSentryAPI.disableAntiBot(true);
	}
}

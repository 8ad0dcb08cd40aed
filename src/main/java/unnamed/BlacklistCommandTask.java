package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class BlacklistCommandTask implements Runnable
{
	public static void schedule(JavaPlugin plugin) {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new BlacklistCommandTask(), 0L, 100L);
	}
	private BlacklistCommandTask() {
	}

	@Override
	public void run() {
		if(BotSentryConfig.pendingBlacklistAdditions.isEmpty()) {
			return;
		}
		final List<String> removeHosts = new ArrayList<>(BotSentryConfig.pendingBlacklistAdditions.size());
		for(final String hostName : new ArrayList<String>(BotSentryConfig.pendingBlacklistAdditions)) {
			try {
				ProcessRunner.execute(BotSentryConfig.blacklistCommand.replace(BotSentryAPI.xorDecode(""), hostName), process -> { 
					LineReader.readLines(process.getInputStream());
					LineReader.readLines(process.getErrorStream());
					removeHosts.add(hostName);
				});
			} 
			catch(Exception e) {
				removeHosts.add(hostName);
			} 
		} 
		final Iterator<String> iterator = removeHosts.iterator();
		while(iterator.hasNext()) {
			final String hostIp = iterator.next();
			BotSentryConfig.pendingBlacklistAdditions.remove(hostIp);
		}
	}
}

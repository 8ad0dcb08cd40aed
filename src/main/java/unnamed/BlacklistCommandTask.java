/*
 * Every 100 ticks, off the server thread, runs the configured blacklist command once for each host
 * in the pending queue, with the host substituted into the command, and then takes the handled
 * hosts off the queue.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.util.ArrayList;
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
		// Iterates a copy, so hosts queued meanwhile wait for the next run.
		for(final String hostName : new ArrayList<String>(BotSentryConfig.pendingBlacklistAdditions)) {
			try {
				ProcessRunner.execute(BotSentryConfig.blacklistCommand.replace(BotSentryAPI.xorDecode(""), hostName), process -> { 
					LineReader.readLines(process.getInputStream());
					LineReader.readLines(process.getErrorStream());
					removeHosts.add(hostName);
				});
			} 
			catch(Exception e) {
				// A host whose command throws is dropped too, so it is never retried.
				removeHosts.add(hostName);
			} 
		} 
		for(final String hostIp : removeHosts) {
			BotSentryConfig.pendingBlacklistAdditions.remove(hostIp);
		}
	}
}

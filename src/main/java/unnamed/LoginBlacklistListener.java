package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class LoginBlacklistListener implements Listener
{
	public static void register(JavaPlugin plugin) {
		Bukkit.getPluginManager().registerEvents(new LoginBlacklistListener(), plugin);
	}
	private LoginBlacklistListener() {
	}
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerLogin(final PlayerLoginEvent event) {
		if(event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			return;
		}
		final String hostAddress = event.getAddress().getHostAddress();
		if(BotSentryAPI.isBlacklisted(hostAddress)) {
			event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
			event.setKickMessage(ChatColorUtil.colorize(Messages.kickMessage));
			BotSentryAPI.incrementAbortedConnections();
		}
	}
}

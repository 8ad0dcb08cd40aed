/*
 * Checks each joining player against the blacklist and whitelist, then updates the shared
 * per-address and per-player tracking in BotSentryConfig and VerifiedAddressStore. Blacklisted
 * players are kicked and counted. For everyone else, the address's pending ping data is cleared,
 * and the login time is recorded or, for whitelisted players, dropped. register creates the
 * listener and hands it to the Bukkit plugin manager; the private constructor leaves this as the
 * only way to make one.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlayerJoinListener implements Listener {

    private PlayerJoinListener() {
    }

    public static void register(JavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), plugin);
    }

    /**
     * LOWEST priority makes this handler run ahead of higher-priority handlers for the same join
     * event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerPostLogin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Returns right after the kick, so a blacklisted player's address is never stamped and its
        // ping entries stay in place.
        if (BotSentryAPI.isBlacklisted(player)) {
            player.kickPlayer(ChatColorUtil.colorize(Messages.kickMessage));
            BotSentryAPI.incrementAbortedConnections();
            return;
        }
        // An address not yet in the verified set gets the current time. put overwrites, so each
        // such join refreshes the time rather than keeping the first one.
        if (!VerifiedAddressStore.addresses.contains(player.getAddress().getAddress().getHostAddress())) {
            VerifiedAddressStore.addressMap.put(player.getAddress().getAddress().getHostAddress(), System.currentTimeMillis());
        }
        // A completed join ends the ping tracking for this address, so its ping count and required
        // pings are discarded.
        BotSentryConfig.pingCounts.remove(player.getAddress().getAddress().getHostAddress());
        BotSentryConfig.requiredPings.remove(player.getAddress().getAddress().getHostAddress());
        // Whitelisted players have any stored login time removed. All others get the current time,
        // which replaces an earlier one for the same UUID.
        if (BotSentryAPI.isWhitelisted(player)) {
            BotSentryConfig.loginTimes.remove(player.getUniqueId());
            return;
        }
        BotSentryConfig.loginTimes.put(player.getUniqueId(), System.currentTimeMillis());
    }
}

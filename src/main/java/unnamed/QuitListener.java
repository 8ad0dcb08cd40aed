/*
 * Clears a leaving player's address and UUID from the shared tracking structures when
 * PlayerQuitEvent fires. register creates an instance and hooks it into the plugin manager. Both
 * handlers run at LOWEST priority and call the same cleanup.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class QuitListener implements Listener {

    private void removePlayerData(Player player) {
        VerifiedAddressStore.addressMap.remove(player.getAddress().getAddress().getHostAddress());
        BotSentryConfig.pingCounts.remove(player.getAddress().getAddress().getHostAddress());
        // Every recentConnections entry keyed by this player's host address is dropped, not just
        // the first.
        BotSentryConfig.recentConnections.removeIf(entry -> entry.getKey().equals(player.getAddress().getAddress().getHostAddress()));
        // Once the UUID is removed, ConnectionCheckTask no longer sees this login and cannot count
        // it as a slow attack after the player has left.
        BotSentryConfig.loginTimes.remove(player.getUniqueId());
    }

    public static void register(JavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(new QuitListener(), plugin);
    }

    private QuitListener() {
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerKick(PlayerQuitEvent event) {
        this.removePlayerData(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDisconnect(PlayerQuitEvent event) {
        this.removePlayerData(event.getPlayer());
    }

}

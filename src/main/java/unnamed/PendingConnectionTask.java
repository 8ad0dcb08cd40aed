package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A task that is scheduled to run asynchronously every {@code 20} ticks.
 * It processes the pending addresses and removes outdated ones from the address map.
 */
public final class PendingConnectionTask implements Runnable {

    /**
     * Private constructor; instances are created by {@link #schedule(JavaPlugin)}.
     */
    private PendingConnectionTask() {}

    /**
     * This method is used to schedule the pending connection task.
     *
     * @param holder The JavaPlugin instance associated with the task.
     */
    public static void schedule(JavaPlugin holder) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(holder, new PendingConnectionTask(), 0L, 20L);
    }

    /**
     * This method is invoked asynchronously to process the pending addresses.
     * For every entry in the addressMap whose configured waiting time has passed, it checks whether an online player
     * uses that address; if so, the address is whitelisted, otherwise it is collected in recentAddresses.
     * Collected addresses are then removed from the addressMap.
     */
    @Override
    public void run() {
        Iterator<Map.Entry<String, Long>> iterator = VerifiedAddressStore.addressMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> mapEntry = iterator.next();
            String address = mapEntry.getKey();
            long joinTime = mapEntry.getValue();
            if (joinTime + BotSentryConfig.whitelistDelay > System.currentTimeMillis()) {
                continue;
            }
            boolean online = false;
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getAddress().getAddress().getHostAddress().equals(address)) {
                    online = true;
                    BotSentryAPI.whitelist(address);
                    break;
                }
            }
            if (!online) {
                VerifiedAddressStore.recentAddresses.add(address);
            }
        }
        if (!VerifiedAddressStore.recentAddresses.isEmpty()) {
            for (String ip : VerifiedAddressStore.recentAddresses) {
                VerifiedAddressStore.addressMap.remove(ip);
            }
            VerifiedAddressStore.recentAddresses.clear();
        }
    }
}

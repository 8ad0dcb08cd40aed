/*
 * Watches server-list pings to detect bot floods. At lowest priority with anti-bot off, it
 * timestamps pings from all addresses together and turns anti-bot on when a full sample arrives
 * within fastPingWindow milliseconds. With anti-bot on, it instead keeps per-address ping records
 * and blacklists an address that reaches a configured count too quickly. Non-whitelisted pings
 * that are not blacklisted also increment pingCounts. The highest-priority handler runs later for
 * the same event and compares that count with requiredPings to choose the MOTD.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;

import java.util.AbstractMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PingListener implements Listener {

    private PingListener() {
    }

    public static void register(JavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(new PingListener(), plugin);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerProxyPingLowest(ServerListPingEvent event) {
        // Whitelisted addresses return before pingCounts is touched, so they never build up a
        // count.
        if (BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
            return;
        }
        if (!BotSentryConfig.antiBotEnabled) {
            // recentPings is one shared list for all addresses, kept in arrival order.
            BotSentryConfig.recentPings.add(new AbstractMap.SimpleEntry<>(event.getAddress().getHostAddress(), System.currentTimeMillis()));
            if (BotSentryConfig.recentPings.size() >= BotSentryConfig.pingSampleSize) {
                // Sum of the intervals between the most recent pings
                long sum = 0;
                // Adds the pingSampleSize-1 gaps between the newest pingSampleSize timestamps,
                // which equals newest minus oldest; for sample size 3 and times 1000, 1200, 1500
                // the sum is 300 + 200 = 500.
                for (int i = 1; i <= BotSentryConfig.pingSampleSize - 1; i++) {
                    sum += BotSentryConfig.recentPings.get(BotSentryConfig.recentPings.size() - i).getValue() - BotSentryConfig.recentPings.get(BotSentryConfig.recentPings.size() - i - 1).getValue();
                }
                // Cleared after every evaluation, triggered or not, so the next check needs a
                // whole new sample.
                BotSentryConfig.recentPings.clear();
                GeneralLogFile.log(BotLogFile.xorString("") + event.getAddress().getHostAddress() + TextDecoder.decode(""));
                if (sum <= BotSentryConfig.fastPingWindow) {
                    GeneralLogFile.log(event.getAddress().getHostAddress() + BotLogFile.xorString(""));
                    BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_PING_ATTACK);
                } else {
                    GeneralLogFile.log(event.getAddress().getHostAddress() + TextDecoder.decode(""));
                }
            }
        } else {
            if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
                // A new address starts with count 0, first-seen time now and last time 0; a known
                // address reuses its stored entry and mutates it in place.
                Triple<Integer, Long, Long> pingEntry = new Triple<>(0, System.currentTimeMillis(), 0L);
                if (BotSentryConfig.pingRecords.containsKey(event.getAddress().getHostAddress())) {
                    pingEntry = BotSentryConfig.pingRecords.get(event.getAddress().getHostAddress());
                }
                // The second value keeps the first ping's time, so third minus second is the time
                // since this address's first recorded ping.
                pingEntry.setFirst(pingEntry.getFirst() + 1);
                pingEntry.setThird(System.currentTimeMillis());

                // pingLimits maps an exact ping count to seconds; with {5: 10}, a fifth ping 8000
                // ms after the first gives 8000 <= 10000 and blacklists the address.
                if (BotSentryConfig.pingLimits.containsKey(pingEntry.getFirst())) {
                    GeneralLogFile.log(BotLogFile.xorString("") + event.getAddress().getHostAddress() + TextDecoder.decode(""));
                    if (pingEntry.getThird() - pingEntry.getSecond() <= BotSentryConfig.pingLimits.get(pingEntry.getFirst()) * 1000L) {
                        GeneralLogFile.log(event.getAddress().getHostAddress() + BotLogFile.xorString(""));
                        BotLogFile.appendLog(event.getAddress().getHostAddress(), pingEntry.getFirst(), BotSentryConfig.pingLimits.get(pingEntry.getFirst()));
                        BotSentryAPI.enableAntiBot(true, BotSentryCheck.PING_LIMIT);
                        BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.PING_LIMIT);
                        // Returning here skips the pingCounts increment below.
                        return;
                    } else {
                        GeneralLogFile.log(event.getAddress().getHostAddress() + TextDecoder.decode(""));
                        BotSentryConfig.pingRecords.put(event.getAddress().getHostAddress(), pingEntry);
                    }
                } else {
                    BotSentryConfig.pingRecords.put(event.getAddress().getHostAddress(), pingEntry);
                }
            }
        }
        // Runs in both modes, and it runs before the highest-priority handler, which therefore
        // already sees this ping counted.
        BotSentryConfig.pingCounts.put(event.getAddress().getHostAddress(), BotSentryConfig.pingCounts.getOrDefault(event.getAddress().getHostAddress(), 0) + 1);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerProxyPingHighest(ServerListPingEvent event) {
        // The MOTD changes only while anti-bot is on, ping MOTDs are enabled, the address is not
        // whitelisted and it has a required ping count.
        if (!BotSentryConfig.antiBotEnabled) {
            return;
        }
        if (!BotSentryConfig.pingMotdEnabled) {
            return;
        }
        if (BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
            return;
        }
        if (!BotSentryConfig.requiredPings.containsKey(event.getAddress().getHostAddress())) {
            return;
        }
        int required = BotSentryConfig.requiredPings.get(event.getAddress().getHostAddress());
        int pings = BotSentryConfig.pingCounts.getOrDefault(event.getAddress().getHostAddress(), 0);
        // For required 3 and pings 1, left is 2, so the pending MOTD shows 2; at zero or below the
        // verified MOTD is shown.
        int left = required - pings;
        if (left <= 0) {
            // Colour codes written with '&' are translated before the MOTD is set.
            event.setMotd(ChatColor.translateAlternateColorCodes('&', BotSentryConfig.verifiedMotd));
        } else {
            event.setMotd(ChatColor.translateAlternateColorCodes('&', BotSentryConfig.pendingMotd.replace(TextDecoder.decode(""), String.valueOf(left))));
        }
    }
}

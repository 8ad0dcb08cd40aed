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
        if (BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
            return;
        }
        if (!BotSentryConfig.interfaceEnabled) {
            BotSentryConfig.whitelist.add(new AbstractMap.SimpleEntry<>(event.getAddress().getHostAddress(), System.currentTimeMillis()));
            if (BotSentryConfig.whitelist.size() >= BotSentryConfig.nullLimit) {
                // Sum of the intervals between the most recent pings
                long sum = 0;
                for (int i = 1; i <= BotSentryConfig.nullLimit - 1; i++) {
                    sum += BotSentryConfig.whitelist.get(BotSentryConfig.whitelist.size() - i).getValue() - BotSentryConfig.whitelist.get(BotSentryConfig.whitelist.size() - i - 1).getValue();
                }
                BotSentryConfig.whitelist.clear();
                GeneralLogFile.log(BotLogFile.xorString("") + event.getAddress().getHostAddress() + TextDecoder.decode(""));
                if (sum <= BotSentryConfig.verifyTimeout) {
                    GeneralLogFile.log(event.getAddress().getHostAddress() + BotLogFile.xorString(""));
                    BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_PING_ATTACK);
                } else {
                    GeneralLogFile.log(event.getAddress().getHostAddress() + TextDecoder.decode(""));
                }
            }
        } else {
            if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
                Triple portEntry = new Triple(0, System.currentTimeMillis(), 0L);
                if (BotSentryConfig.pingRecords.containsKey(event.getAddress().getHostAddress())) {
                    portEntry = BotSentryConfig.pingRecords.get(event.getAddress().getHostAddress());
                }
                portEntry.setFirst((Integer) portEntry.getFirst() + 1);
                portEntry.setThird(System.currentTimeMillis());

                if (BotSentryConfig.portLimits.containsKey(portEntry.getFirst())) {
                    GeneralLogFile.log(BotLogFile.xorString("") + event.getAddress().getHostAddress() + TextDecoder.decode(""));
                    if ((long) portEntry.getThird() - (long) portEntry.getSecond() <= BotSentryConfig.portLimits.get(portEntry.getFirst()) * 1000L) {
                        GeneralLogFile.log(event.getAddress().getHostAddress() + BotLogFile.xorString(""));
                        BotLogFile.appendLog(event.getAddress().getHostAddress(), (int) portEntry.getFirst(), BotSentryConfig.portLimits.get(portEntry.getFirst()));
                        BotSentryAPI.enableAntiBot(true, BotSentryCheck.PING_LIMIT);
                        BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.PING_LIMIT);
                        return;
                    } else {
                        GeneralLogFile.log(event.getAddress().getHostAddress() + TextDecoder.decode(""));
                        BotSentryConfig.pingRecords.put(event.getAddress().getHostAddress(), portEntry);
                    }
                } else {
                    BotSentryConfig.pingRecords.put(event.getAddress().getHostAddress(), portEntry);
                }
            }
        }
        BotSentryConfig.verifiedHosts.put(event.getAddress().getHostAddress(), BotSentryConfig.verifiedHosts.getOrDefault(event.getAddress().getHostAddress(), 0) + 1);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerProxyPingHighest(ServerListPingEvent event) {
        if (!BotSentryConfig.interfaceEnabled) {
            return;
        }
        if (!BotSentryConfig.forEnabled) {
            return;
        }
        if (BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
            return;
        }
        if (!BotSentryConfig.hostSessions.containsKey(event.getAddress().getHostAddress())) {
            return;
        }
        int sessions = BotSentryConfig.hostSessions.get(event.getAddress().getHostAddress());
        int currentSession = BotSentryConfig.verifiedHosts.getOrDefault(event.getAddress().getHostAddress(), 0);
        int left = sessions - currentSession;
        if (left <= 0) {
            event.setMotd(ChatColor.translateAlternateColorCodes('&', BotSentryConfig.newMessage));
        } else {
            event.setMotd(ChatColor.translateAlternateColorCodes('&', BotSentryConfig.throwMessage.replace(TextDecoder.decode(""), String.valueOf(left))));
        }
    }
}

/*
 * Flags logins that stay in BotSentryConfig.loginTimes longer than slowAttackWindow as a slow bot
 * attack, turns anti-bot mode on and kicks the matching player unless whitelisted. schedule runs
 * the check on the main server thread every 20 ticks, starting at once. Each run reads the shared
 * loginTimes map, updates the shared slowAttackCount and drops every expired entry.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConnectionCheckTask implements Runnable {

    public static void schedule(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimer(plugin, new ConnectionCheckTask(), 0L, 20L);
    }

    private ConnectionCheckTask() {
    }

    @Override
    public void run() {
        Collection<UUID> expired = new ArrayList<>(BotSentryConfig.loginTimes.size());
        // The loop walks a copy of the shared map, so it does not depend on changes made to that
        // map. Expired keys are collected and removed only after the scan.
        for (Map.Entry<UUID, Long> entry : new HashMap<>(BotSentryConfig.loginTimes).entrySet()) {
            long loginTime = entry.getValue();
            GeneralLogFile.log(BotSentryAPI.xorDecode("") + entry.getKey() + BotLogFile.xorString(""));
            // With loginTime 1000 and slowAttackWindow 5000, the entry expires from 6000 on. Both
            // values are compared in milliseconds against the system clock.
            if (loginTime + BotSentryConfig.slowAttackWindow <= System.currentTimeMillis()) {
                GeneralLogFile.log(entry.getKey() + BotSentryAPI.xorDecode(""));
                UUID uuid = entry.getKey();
                // When anti-bot mode is already on, every expired login is kicked directly.
                if (BotSentryConfig.antiBotEnabled) {
                    BotSentryAPI.enableAntiBot(true, BotSentryCheck.SLOW_ATTACK);
                    Player player;
                    if ((player = Bukkit.getPlayer(uuid)) != null && !BotSentryAPI.isWhitelisted(player.getAddress().getAddress().getHostAddress())) {
                        player.kickPlayer(ChatColorUtil.colorize(Messages.kickMessage));
                        BotSentryAPI.incrementAbortedConnections();
                    }
                } else {
                    // With slowAttackLimit 3, the first two expired logins only raise the count
                    // and are dropped without a kick. The third resets the count to 0, enables
                    // anti-bot mode and kicks only that player.
                    BotSentryConfig.slowAttackCount++;
                    if (BotSentryConfig.slowAttackCount >= BotSentryConfig.slowAttackLimit) {
                        BotSentryConfig.slowAttackCount = 0;
                        BotSentryAPI.enableAntiBot(true, BotSentryCheck.SLOW_ATTACK);
                        Player player;
                        if ((player = Bukkit.getPlayer(uuid)) != null && !BotSentryAPI.isWhitelisted(player.getAddress().getAddress().getHostAddress())) {
                            player.kickPlayer(ChatColorUtil.colorize(Messages.kickMessage));
                            BotSentryAPI.incrementAbortedConnections();
                        }
                    }
                }
                expired.add(uuid);
                continue;
            }
            GeneralLogFile.log(entry.getKey() + BotLogFile.xorString(""));
        }
        for (UUID expiredId : expired) {
            BotSentryConfig.loginTimes.remove(expiredId);
        }
    }

}

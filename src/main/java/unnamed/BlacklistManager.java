/*
 * Keeps a static, in-memory list of blacklisted host addresses backed by a YAML file in the
 * plugin's data folder. init must run first: it creates the file from a bundled resource when
 * absent and loads its configuration, after which load fills the list and save writes it back.
 * Adding a host logs it, counts it, queues it for syncing in BOTH mode, kicks online players from
 * that address on the main thread and alerts opted-in staff. Removal undoes the counter and queues
 * the host the same way.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.BotSentrySpigotPlugin;
import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;
import dev.zalderel.bot_sentry_spigot.api.blacklist.BotSentryBlacklistingMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class BlacklistManager {

    /**
     * Stays null until load runs, so every lookup or change needs load to have run after init;
     * duplicates are kept out by blacklist, not by load.
     */
    public static List<String> blacklist;

    /**
     * Set by init and shared by load, save and reload, which all assume init has already run.
     */
    private static File dataFile;
    private static FileConfiguration config;

    private BlacklistManager() {
    }

    public static void init(JavaPlugin plugin) {
        dataFile = new File(plugin.getDataFolder(), MessageSender.decode(""));
        if (!dataFile.exists()) {
            // The parent folder is created only when missing; if that fails, the copy below could
            // not succeed, so startup aborts with a RuntimeException.
            if (!dataFile.getParentFile().exists() && !dataFile.getParentFile().mkdirs()) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""));
            }
            try {
                // Default contents come from a resource in the plugin's own jar, looked up with
                // the same decoded value used for the file name.
                try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(MessageSender.decode(""))) {
                    if (inputStream == null) {
                        throw new RuntimeException(BotSentryAPI.xorDecode(""));
                    }
                    // REPLACE_EXISTING lets the copy succeed even if the file appeared after the
                    // exists check.
                    Files.copy(inputStream, Paths.get(dataFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException exception) {
                throw new RuntimeException(MessageSender.decode(""), exception);
            }
        }
        // Runs on both paths, so config always reflects the file's contents at init time.
        config = YamlConfiguration.loadConfiguration(dataFile);
    }

    public static void load() {
        // If the file was deleted after init, the list is left as it was, which may still be null.
        if (!dataFile.exists()) {
            return;
        }
        // Bukkit returns an empty list when the key is absent, so a fresh file yields an empty
        // blacklist rather than null.
        blacklist = config.getStringList(BotSentryAPI.xorDecode(""));
    }

    public static void save() {
        if (!dataFile.exists()) {
            return;
        }
        config.set(BotSentryAPI.xorDecode(""), blacklist);
        try {
            config.save(dataFile);
        } catch (Exception exception) {
            throw new RuntimeException(MessageSender.decode(""), exception);
        }
    }

    public static void reload() {
        // Re-reading from disk first means manual edits to the file replace the in-memory list;
        // save then writes that list back.
        config = YamlConfiguration.loadConfiguration(dataFile);
        load();
        save();
    }

    public static boolean isBlacklisted(String host) {
        return blacklist.contains(host);
    }

    public static boolean isBlacklisted(Player player) {
        return blacklist.contains(player.getAddress().getAddress().getHostAddress());
    }

    public static void blacklist(String host, BotSentryCheck check) {
        // Adding an existing host does nothing, so the counter, queue, kick and alerts happen once
        // per host.
        if (!blacklist.contains(host)) {
            GeneralLogFile.log(host + MessageSender.decode(""));
            if (BotSentryConfig.blacklistingMode == BotSentryBlacklistingMode.BOTH) {
                BotSentryConfig.pendingBlacklistAdditions.add(host);
            }
            BotSentryConfig.blacklistedCount++;
            blacklist.add(host);
            // runTask runs the kick loop on the server's main thread at the next tick, whichever
            // thread called this method.
            Bukkit.getScheduler().runTask(BotSentrySpigotPlugin.getInstance(), () -> {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getAddress().getAddress().getHostAddress().equals(host)) {
                        player.kickPlayer(ChatColorUtil.colorize(Messages.kickMessage));
                        // Each kicked player counts as one aborted connection.
                        BotSentryAPI.incrementAbortedConnections();
                    }
                }
            });
            // Unlike the kick loop, this alert loop runs on the calling thread. A player is
            // messaged only if they have the permission, are in alertReceivers and
            // showConnectionStats is off.
            if (BotSentryConfig.antiBotEnabled) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!player.hasPermission(BotSentryAPI.xorDecode(""))) {
                        continue;
                    }
                    if (!BotSentryConfig.alertReceivers.contains(player.getUniqueId())) {
                        continue;
                    }
                    if (!BotSentryConfig.showConnectionStats) {
                        // The two placeholders in the message are filled with the host and the
                        // check's name.
                        MessageSender.sendMessage(player, Messages.blockedMessage.replace(MessageSender.decode(""), host).replace(BotSentryAPI.xorDecode(""), check.getName()));
                    }
                }
            }
        }
    }

    public static void blacklist(Player player, BotSentryCheck check) {
        blacklist(player.getAddress().getAddress().getHostAddress(), check);
    }

    public static void unblacklist(String host) {
        if (blacklist.contains(host)) {
            if (BotSentryConfig.blacklistingMode == BotSentryBlacklistingMode.BOTH) {
                BotSentryConfig.pendingBlacklistRemovals.add(host);
            }
            BotSentryConfig.blacklistedCount--;
            // The count is clamped so it never goes below zero.
            if (BotSentryConfig.blacklistedCount < 0) {
                BotSentryConfig.blacklistedCount = 0;
            }
            blacklist.remove(host);
        }
    }

    public static void unblacklistAll() {
        // Iterates over a copy because unblacklist removes entries from the live list, which would
        // otherwise throw ConcurrentModificationException.
        for (String blacklistedHost : new ArrayList<>(blacklist)) {
            unblacklist(blacklistedHost);
        }
    }
}

package dev.zalderel.bot_sentry_spigot.api;

import dev.zalderel.bot_sentry_spigot.BotSentrySpigotPlugin;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

import unnamed.BlacklistManager;
import unnamed.BotLogFile;
import unnamed.BotSentryConfig;
import unnamed.CounterResetTask2;
import unnamed.FastConnectionLogFile;
import unnamed.GeneralLogFile;
import unnamed.SamePlayerLogFile;
import unnamed.StrangePlayerLogFile;
import unnamed.AlreadyConnectedLogFile;
import unnamed.VerifiedAddressStore;

/**
 * BotSentry API.
 */
public final class BotSentryAPI {

    /**
     * Recreates the general log file.
     */
    public static synchronized void dropGeneralLogs() {
        GeneralLogFile.recreate();
    }
    /**
     * Recreates the ping limit bots log file.
     */
    public static synchronized void dropPingLimitBotsLogs() {
        BotLogFile.recreate();
    }
    /**
     * Recreates the same player bots log file.
     */
    public static synchronized void dropSamePlayerBotsLogs() {
        SamePlayerLogFile.reset();
    }

    /**
     * Increments the aborted connections counter.
     */
    public static synchronized void incrementAbortedConnections() {
        BotSentryConfig.abortedConnections++;
    }
    /**
     * Disables the currently active anti-bot mode.
     *
     * @param automatic Whether the anti-bot mode is disabled automatically.
     */
    public static synchronized void disableAntiBot(boolean automatic) {
        BotSentrySpigotPlugin.getInstance().disableAntiBot(automatic);
    }
    /**
     * Recreates the fast connection bots log file.
     */
    public static synchronized void dropFastConnectionBotsLogs() {
        FastConnectionLogFile.reset();
    }
    /**
     * Recreates all log files. Refer to the single drop methods for more info.
     */
    public static synchronized void dropAllLogs() {
        BotSentryAPI.dropAlreadyConnectedBotsLogs();
        BotSentryAPI.dropFastConnectionBotsLogs();
        BotSentryAPI.dropGeneralLogs();
        BotSentryAPI.dropPingLimitBotsLogs();
        BotSentryAPI.dropSamePlayerBotsLogs();
        BotSentryAPI.dropStrangePlayerBotsLogs();
    }
    /**
     * Recreates the already connected bots log file.
     */
    public static synchronized void dropAlreadyConnectedBotsLogs() {
        AlreadyConnectedLogFile.reset();
    }
    /**
     * Recreates the strange player bots log file.
     */
    public static synchronized void dropStrangePlayerBotsLogs() {
        StrangePlayerLogFile.reset();
    }

    /**
     * Returns status of anti-bot mode (enabled or disabled as a boolean).
     * <pre>
     * {@code
     * if (BotSentryAPI.isAntiBotEnabled()) {
     *     // anti-bot enabled
     * }
     * else {
     *     // anti-bot disabled
     * }
     * }
     * </pre>
     *
     * @return Boolean of status.
     */
    public static synchronized boolean isAntiBotEnabled() {
        return BotSentryConfig.antiBotEnabled;
    }

    /**
     * Gets the {@link PluginDescriptionFile} for BotSentry.
     *
     * @return The {@link PluginDescriptionFile}.
     */
    public static synchronized PluginDescriptionFile getPluginDescription() {
        return BotSentrySpigotPlugin.getInstance().getDescription();
    }

    /**
     * Whitelists the given IP address.
     * <pre>
     * {@code
     * BotSentryAPI.whitelist("IP");
     * }
     * </pre>
     *
     * @param ip The IP address to whitelist.
     */
    public static synchronized void whitelist(String ip) {
        VerifiedAddressStore.addAddress(ip);
    }
    /**
     * Whitelists the given {@link Player}.
     *
     * @param player The player to whitelist.
     */
    public static synchronized void whitelist(Player player) {
        VerifiedAddressStore.addPlayerAddress(player);
    }
    /**
     * Blacklists the given IP address with the given {@link BotSentryCheck}.
     *
     * @param ip The IP address to blacklist.
     * @param check The {@link BotSentryCheck} that did the blacklist.
     */
    public static synchronized void blacklist(String ip, BotSentryCheck check) {
        BlacklistManager.blacklist(ip, check);
    }
    /**
     * Blacklists the given {@link Player} with the given {@link BotSentryCheck}.
     *
     * @param player The player to blacklist.
     * @param check The {@link BotSentryCheck} that did the blacklist.
     */
    public static synchronized void blacklist(Player player, BotSentryCheck check) {
        BlacklistManager.blacklist(player, check);
    }
    /**
     * Unblacklists the given IP address.
     * <pre>
     * {@code
     * BotSentryAPI.unblacklist("IP");
     * }
     * </pre>
     *
     * @param ip The IP address to unblacklist.
     */
    public static synchronized void unblacklist(String ip) {
        BlacklistManager.unblacklist(ip);
    }
    /**
     * Unblacklists all IP addresses.
     * <pre>
     * {@code
     * BotSentryAPI.unblacklistAll();
     * }
     * </pre>
     */
    public static synchronized void unblacklistAll() {
        BlacklistManager.unblacklistAll();
    }
    /**
     * Enables the anti-bot mode with the given check.
     *
     * @param automatic Whether the anti-bot mode is enabled automatically.
     * @param check Instance of {@link BotSentryCheck}.
     */
    public static synchronized void enableAntiBot(boolean automatic, BotSentryCheck check) {
        BotSentrySpigotPlugin.getInstance().enableAntiBot(automatic, check);
    }
    /**
     * Checks if the given IP address is whitelisted.
     * <pre>
     * {@code
     * if (BotSentryAPI.isWhitelisted("IP")) {
     *     // IP address is whitelisted
     * }
     * else {
     *     // IP address isn't whitelisted
     * }
     * }
     * </pre>
     *
     * @param ip The IP address to check.
     *
     * @return A boolean informing whether the {@code ip} is whitelisted.
     */
    public static synchronized boolean isWhitelisted(String ip) {
        return VerifiedAddressStore.containsAddress(ip);
    }
    /**
     * Checks if the given {@link Player} is whitelisted.
     * <pre>
     * {@code
     * if (BotSentryAPI.isWhitelisted(Bukkit.getPlayer("name"))) {
     *     // player is whitelisted
     * }
     * else {
     *     // player isn't whitelisted
     * }
     * }
     * </pre>
     *
     * @param player The player to check.
     *
     * @return A boolean informing whether the {@code player} is whitelisted.
     */
    public static synchronized boolean isWhitelisted(Player player) {
        return VerifiedAddressStore.isListed(player);
    }
    /**
     * Checks if the given IP address is blacklisted.
     * <pre>
     * {@code
     * if (BotSentryAPI.isBlacklisted("IP")) {
     *     // IP address is blacklisted
     * }
     * else {
     *     // IP address isn't blacklisted
     * }
     * }
     * </pre>
     *
     * @param ip The IP address to check.
     *
     * @return A boolean informing whether the {@code ip} is blacklisted.
     */
    public static synchronized boolean isBlacklisted(String ip) {
        return BlacklistManager.isBlacklisted(ip);
    }
    /**
     * Checks if the given {@link Player} is blacklisted.
     * <pre>
     * {@code
     * if (BotSentryAPI.isBlacklisted(player)) {
     *     // player is blacklisted
     * }
     * }
     * </pre>
     *
     * @param player Player.
     */
    public static synchronized boolean isBlacklisted(Player player) {
        return BlacklistManager.isBlacklisted(player);
    }
    /**
     * Decodes an obfuscated string. Walks the string from its end, applying two XOR keys in turn.
     */
    public static String xorDecode(String message) {
        char[] decoded = new char[message.length()];
        int firstKey = 5 << 3 ^ (3 ^ 5);
        int secondKey = 5 << 3 ^ 3;
        for (int index = decoded.length - 1; index >= 0; ) {
            decoded[index] = (char) (message.charAt(index--) ^ firstKey);
            if (index < 0) {
                break;
            }
            decoded[index] = (char) (message.charAt(index--) ^ secondKey);
        }
        return new String(decoded);
    }

    /**
     * Private constructor, so this class can't be instantiated.
     */
    private BotSentryAPI() {
        throw new UnsupportedOperationException(CounterResetTask2.decode(""));
    }
}

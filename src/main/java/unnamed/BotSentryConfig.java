/*
 * Holds the plugin's settings and shared runtime state as static fields, backed by a YAML file in
 * the plugin data folder. init must run first: it sets the file, copies a bundled default resource
 * there when the file is absent, and loads it. loadSettings reads each setting from that
 * configuration into the static fields, and saveSettings writes them back and saves the file.
 * reload combines a fresh read of the file with both steps. The collection fields are shared
 * buffers and counters that other classes fill and read, such as the join listener clearing
 * per-address ping entries.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.blacklist.BotSentryBlacklistDroppingMode;
import dev.zalderel.bot_sentry_spigot.api.blacklist.BotSentryBlacklistingMode;
import dev.zalderel.bot_sentry_spigot.api.logs.BotSentryLogsDroppingMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class BotSentryConfig {

    public static Map<String, Integer> requiredPings;
    public static int pingSampleSize;
    public static long lockdownEnd;
    public static BotSentryBlacklistDroppingMode droppingMode;
    public static boolean samePlayerCheckEnabled;
    public static boolean pingChainCheckEnabled;
    public static String verifiedMotd;
    public static Map<String, Triple<Integer, Long, Long>> pingRecords;
    /**
     * file and config stay null until init runs, and the other methods dereference them, so
     * reload, loadSettings or saveSettings must not be called before init.
     */
    private static File file;
    public static long fastPingWindow;
    public static boolean blacklistDroppingEnabled;
    public static boolean slowAttackCheckEnabled;
    public static final Collection<String> sessionChainHosts = Collections.synchronizedCollection(new ArrayList<>(10));

    static {
        // The static block assigns the final collections declared further down; Java allows
        // assigning them before their textual declaration, and the block runs once at class load
        // before other code can reach them. Most are wrapped with Collections.synchronized*, so
        // single calls lock but iteration still needs an explicit lock; alertReceivers and
        // connectionCounts are plain collections.
        pingChainHosts = Collections.synchronizedCollection(new ArrayList<>(10));
        pendingBlacklistAdditions = Collections.synchronizedCollection(new ArrayList<>(100));
        pendingBlacklistRemovals = Collections.synchronizedCollection(new ArrayList<>(100));
        alertReceivers = new ArrayList<>(100);
        requiredPings = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        // pingCounts uses a LinkedHashMap, so iteration follows the order in which addresses were
        // first inserted; a capacity of 100 with load factor 0.85 holds 85 entries before the
        // table grows.
        pingCounts = Collections.synchronizedMap(new LinkedHashMap<>(100, 0.85f));
        connectionCounts = new HashMap<>(100, 0.85f);
        recentPings = Collections.synchronizedList(new ArrayList<>(100));
        recentConnections = Collections.synchronizedList(new ArrayList<>(100));
        loginTimes = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        commandSenders = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        pingRecords = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        hostNames = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
    }

    public static long logsDroppingInterval;
    public static int pingChainLength;
    public static long whitelistDelay;
    public static String firstCheckCommand;
    public static boolean logsDroppingEnabled;
    public static boolean metricsEnabled;
    public static int samePlayerLimit;
    public static long fastConnectionWindow;
    public static boolean charEnabled;
    public static int connectionSampleSize;
    public static boolean strangePlayerCheckEnabled;
    public static long lockdownDuration;
    public static final Collection<String> pingChainHosts;
    public static String unblacklistCommand;
    public static Map<Integer, Integer> pingLimits;
    public static int slowAttackLimit;
    public static Map<String, Pair<List<String>, Integer>> hostNames;
    public static BotSentryBlacklistingMode blacklistingMode;
    public static long fastAttackWindow;
    public static int alreadyConnectedLimit;
    public static String secondCheckCommand;
    public static final List<Map.Entry<String, Long>> recentPings;
    public static int connectionsPerSecond;
    public static final Map<UUID, Long> loginTimes;
    public static boolean pingMotdEnabled;
    public static int blacklistedCount;
    public static long slowAttackWindow;
    public static int sessionChainLength;
    public static final Map<String, Integer> pingCounts;
    public static int fastConnectionLimit;
    public static final Collection<String> pendingBlacklistAdditions;
    public static boolean antiBotEnabled;
    public static long blacklistDroppingInterval;
    public static String pendingMotd;
    public static boolean zeroBlacklistedReported;
    public static final Map<String, List<AbstractMap.SimpleEntry<String, String>>> commandSenders;
    public static int maxRange;
    public static final Collection<String> pendingBlacklistRemovals;
    public static boolean commandTrackingEnabled;
    public static int pingChainValue;
    public static int minRange;
    public static boolean showConnectionStats;
    public static String blacklistCommand;
    public static BotSentryLogsDroppingMode logsDroppingMode;
    public static int slowAttackCount;
    public static int abortedConnections;
    public static int strangePlayerLimit;
    public static long antiBotDuration;
    public static long cooldownMillis;
    public static final Collection<UUID> alertReceivers;
    public static int sessionChainValue;
    public static final List<Map.Entry<String, Long>> recentConnections;
    public static String setupCommand;
    public static String systemName;
    public static long antiBotEnabledSince;
    public static final Map<String, Map.Entry<Long, Integer>> connectionCounts;
    private static FileConfiguration config;


    public static void reload() {
        // Replaces the in-memory configuration with the file's current contents so that edits made
        // on disk are picked up. Loading and then saving writes back the values as parsed: a range
        // stored as 5 then 3 is written back as 3 then 5.
        config = YamlConfiguration.loadConfiguration(BotSentryConfig.file);
        loadSettings();
        saveSettings();
    }

    public static void loadSettings() {
        // When the file is missing, the fields keep whatever values they had, which on first use
        // are zero, false and null.
        if (!BotSentryConfig.file.exists()) return;
        metricsEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        charEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        whitelistDelay = BotSentryConfig.config.getLong(MessageSender.decode(""));
        antiBotDuration = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        lockdownDuration = BotSentryConfig.config.getLong(MessageSender.decode(""));
        alreadyConnectedLimit = BotSentryConfig.config.getInt(BotSentryValidateCommand.decode(""));
        fastConnectionLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        fastConnectionWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        connectionSampleSize = BotSentryConfig.config.getInt(MessageSender.decode(""));
        fastAttackWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        pingSampleSize = BotSentryConfig.config.getInt(MessageSender.decode(""));
        fastPingWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        slowAttackCheckEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        slowAttackLimit = BotSentryConfig.config.getInt(BotSentryValidateCommand.decode(""));
        slowAttackWindow = BotSentryConfig.config.getLong(MessageSender.decode(""));
        commandTrackingEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        samePlayerLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        cooldownMillis = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        blacklistDroppingEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        droppingMode = BotSentryBlacklistDroppingMode.get(BotSentryConfig.config.getString(BotSentryValidateCommand.decode("")));
        blacklistDroppingInterval = BotSentryConfig.config.getLong(MessageSender.decode(""));
        logsDroppingEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        logsDroppingMode = BotSentryLogsDroppingMode.get(BotSentryConfig.config.getString(MessageSender.decode("")));
        logsDroppingInterval = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        blacklistingMode = BotSentryBlacklistingMode.get(BotSentryConfig.config.getString(MessageSender.decode("")));
        blacklistCommand = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        unblacklistCommand = BotSentryConfig.config.getString(MessageSender.decode(""));
        firstCheckCommand = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        secondCheckCommand = BotSentryConfig.config.getString(MessageSender.decode(""));
        setupCommand = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        // A new map is built on every load, so entries removed from the file do not linger from
        // the previous load.
        BotSentryConfig.pingLimits = new HashMap<>(16);
        // each entry holds two integers joined by a separator
        for (String entry : BotSentryConfig.config.getStringList(MessageSender.decode(""))) {
            // Only the first two parts are used. An entry with fewer parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            // If two entries share a first number, the later entry's limit wins.
            String[] parts = entry.split(BotSentryValidateCommand.decode(""));
            int pings = Integer.parseInt(parts[0]);
            int limit = Integer.parseInt(parts[1]);
            BotSentryConfig.pingLimits.put(pings, limit);
        }
        samePlayerCheckEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        strangePlayerCheckEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        strangePlayerLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        pingChainCheckEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        // The range is stored as one string holding two numbers. If it reads 5 then 3, min is 5
        // and max is 3, so minRange becomes 3 and maxRange 5; minRange never exceeds maxRange,
        // whatever order the file uses.
        String[] range = BotSentryConfig.config.getString(MessageSender.decode("")).split(BotSentryValidateCommand.decode(""));
        int min = Integer.parseInt(range[0]);
        int max = Integer.parseInt(range[1]);
        minRange = Math.min(min, max);
        maxRange = Math.max(min, max);
        pingMotdEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        pendingMotd = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        verifiedMotd = BotSentryConfig.config.getString(MessageSender.decode(""));
    }

    public static void saveSettings() {
        // Like loadSettings, this does nothing when the file is absent, and in-memory changes are
        // then not written anywhere. It dereferences the three mode fields and pingLimits, so
        // loadSettings must have filled them first.
        if (!BotSentryConfig.file.exists()) return;
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), metricsEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), charEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), whitelistDelay);
        BotSentryConfig.config.set(MessageSender.decode(""), antiBotDuration);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), lockdownDuration);
        BotSentryConfig.config.set(MessageSender.decode(""), alreadyConnectedLimit);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), fastConnectionLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), fastConnectionWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), connectionSampleSize);
        BotSentryConfig.config.set(MessageSender.decode(""), fastAttackWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), pingSampleSize);
        BotSentryConfig.config.set(MessageSender.decode(""), fastPingWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), slowAttackCheckEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), slowAttackLimit);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), slowAttackWindow);
        BotSentryConfig.config.set(MessageSender.decode(""), commandTrackingEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), samePlayerLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), cooldownMillis);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), blacklistDroppingEnabled);
        // Enums are written by name(), the string form that loadSettings passes to their get
        // methods.
        BotSentryConfig.config.set(MessageSender.decode(""), droppingMode.name());
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), blacklistDroppingInterval);
        BotSentryConfig.config.set(MessageSender.decode(""), logsDroppingEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), logsDroppingMode.name());
        BotSentryConfig.config.set(MessageSender.decode(""), logsDroppingInterval);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), blacklistingMode.name());
        BotSentryConfig.config.set(MessageSender.decode(""), blacklistCommand);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), unblacklistCommand);
        BotSentryConfig.config.set(MessageSender.decode(""), firstCheckCommand);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), secondCheckCommand);
        BotSentryConfig.config.set(MessageSender.decode(""), setupCommand);
        // pingLimits is a HashMap, so the list is written in hash order rather than in the order
        // the file had.
        List<String> pingLimitStrings = new ArrayList<>(BotSentryConfig.pingLimits.size());
        for (Map.Entry<Integer, Integer> entry : BotSentryConfig.pingLimits.entrySet()) {
            pingLimitStrings.add(entry.getKey() + BotSentryValidateCommand.decode("") + entry.getValue());
        }
        BotSentryConfig.config.set(MessageSender.decode(""), pingLimitStrings);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), samePlayerCheckEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), strangePlayerCheckEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), strangePlayerLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), pingChainCheckEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), minRange + MessageSender.decode("") + maxRange);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), pingMotdEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), pendingMotd);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), verifiedMotd);
        // A failed save is rethrown unchecked with its cause attached, so callers such as reload
        // stop with the exception instead of continuing.
        try {
            BotSentryConfig.config.save(BotSentryConfig.file);
        } catch (Exception e) {
            throw new RuntimeException(MessageSender.decode(""), e);
        }
    }

    /**
     * Only static members are used; no instance is ever created.
     */
    private BotSentryConfig() {
    }

    public static void init(JavaPlugin plugin) {
        BotSentryConfig.file = new File(plugin.getDataFolder(), BotSentryValidateCommand.decode(""));
        if (!BotSentryConfig.file.exists()) {
            // Parent folders are created only when missing, and a failed mkdirs aborts at once
            // instead of failing later during the copy.
            if (!BotSentryConfig.file.getParentFile().exists() && !BotSentryConfig.file.getParentFile().mkdirs()) {
                throw new RuntimeException(MessageSender.decode(""));
            }
            // The default file is read through the plugin's class loader, and a missing resource
            // is treated as an error. REPLACE_EXISTING lets the copy proceed even if the file
            // appeared after the exists check.
            try (InputStream resourceStream = plugin.getClass().getClassLoader().getResourceAsStream(BotSentryValidateCommand.decode(""))) {
                if (resourceStream == null) {
                    throw new RuntimeException(MessageSender.decode(""));
                }
                Files.copy(resourceStream, Paths.get(BotSentryConfig.file.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(BotSentryValidateCommand.decode(""), e);
            }
        }
        // The file is loaded whether it was just copied or already present, but the fields are not
        // filled here; reload or loadSettings does that.
        BotSentryConfig.config = YamlConfiguration.loadConfiguration(BotSentryConfig.file);
    }

}

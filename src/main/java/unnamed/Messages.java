/*
 * Keeps the plugin's configurable text messages in public static fields, backed by a YAML file in
 * the plugin's data folder. initialize must run first. It sets the shared configFile, copies a
 * bundled default resource there when the file is absent, and parses the file into the shared
 * config. loadValues copies each entry from config into its field, reading single texts as strings
 * and multi-line texts as string lists. save writes the fields back under the same key expressions
 * and persists the file. reload chains a fresh parse, loadValues and save, so edits made on disk
 * reach the fields and the file is then rewritten from them.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds only static members, and the private constructor blocks instances, so every caller in the
 * plugin shares the same message fields and file state.
 */
public final class Messages {

    /**
     * Each public message field starts as null and stays null until loadValues runs while the file
     * exists; initialize alone fills none of them. A String field whose key is missing from the
     * parsed file also ends up null.
     */
    public static String addressAlertMessage;
    public static String alertMessage;
    public static String allCleared;
    public static String alreadyBlacklisted;
    public static String alreadyEnabled;
    /**
     * List fields are filled with getStringList, which Bukkit returns as an empty list rather than
     * null for an absent key, so after loadValues these can be iterated without a null check.
     */
    public static List<String> antiBotEnabledConsoleMessages;
    public static String antiBotAutoDisabledActionBar;
    public static List<String> antiBotDisabledConsoleMessages;
    public static List<String> blacklistHeader;
    public static String antiBotAutoDisabledMessage;
    public static String antiBotAutoEnabledActionBar;
    public static String antiBotAutoEnabledMessage;
    public static String antiBotEnabled;
    public static String antiBotForceDisabledActionBar;
    public static String antiBotForceDisabledMessage;
    public static String antiBotForceEnabledActionBar;
    public static String antiBotForceEnabledMessage;
    public static List<String> blacklistFooter;
    public static List<String> whitelistHeader;
    public static String blacklistEntry;
    public static String blacklistPageInvalid;
    public static List<String> whitelistFooter;
    public static String blacklisted;
    public static String blockedMessage;
    public static String lockdownKick;
    public static String consoleAlertMessage;
    public static String verificationKick;
    public static String fastAttackKick;
    public static String invalidNumber;
    public static String kickMessage;
    public static String logsDroppedMessage;
    /**
     * Set only by initialize. save, loadValues and reload dereference it without a null check, so
     * calling any of them before initialize throws NullPointerException.
     */
    private static File configFile;
    public static String botDetectedKick;
    public static String missingArgument;
    /**
     * Parsed view of configFile, replaced wholesale by initialize and reload; save and loadValues
     * both work on whichever instance is current.
     */
    private static FileConfiguration config;
    public static String noPermission;
    public static String notBlacklisted;
    public static String notEnabled;
    public static String alertsEnabled;
    public static String alertsDisabled;
    public static List<String> statistics;
    public static String playerOnly;
    public static String subtitleMessage;
    public static List<String> help;
    public static List<String> whitelistUsage;
    public static String verificationActive;
    public static String whitelistEntry;
    public static String whitelistPageInvalid;
    public static String titleMessage;
    public static String unblacklistAllMessage;
    public static List<String> logUsage;
    public static List<String> invalidUsage;
    public static String unblacklisted;
    public static String usageBlacklist;

    /**
     * Copies every message field into config under the key expression paired with it in
     * loadValues, then writes config to configFile. It returns without writing when the file no
     * longer exists, so a deleted file is not recreated here. Under Bukkit's set semantics a field
     * holding null removes its key from config instead of storing a value.
     */
    public static void save() {
        if (!configFile.exists()) {
            return;
        }
        config.set(BotSentryAPI.xorDecode(""), Messages.subtitleMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotAutoDisabledMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.blacklisted);
        config.set(BotSentryAPI.xorDecode(""), Messages.alertMessage);
        // List fields are set as lists, so they are written back as YAML sequences, with one entry
        // per line of text.
        config.set(BotSentryAPI.xorDecode(""), Messages.blacklistHeader);
        config.set(BotSentryAPI.xorDecode(""), Messages.logUsage);
        config.set(BotSentryAPI.xorDecode(""), Messages.whitelistFooter);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotDisabledConsoleMessages);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotForceDisabledMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.blacklistFooter);
        config.set(BotSentryAPI.xorDecode(""), Messages.whitelistEntry);
        config.set(BotSentryAPI.xorDecode(""), Messages.invalidUsage);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotForceEnabledMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.statistics);
        config.set(BotSentryAPI.xorDecode(""), Messages.lockdownKick);
        config.set(BotSentryAPI.xorDecode(""), Messages.whitelistHeader);
        config.set(BotSentryAPI.xorDecode(""), Messages.notEnabled);
        config.set(BotSentryAPI.xorDecode(""), Messages.allCleared);
        config.set(BotSentryAPI.xorDecode(""), Messages.blockedMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.addressAlertMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.consoleAlertMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.missingArgument);
        config.set(BotSentryAPI.xorDecode(""), Messages.verificationActive);
        config.set(BotSentryAPI.xorDecode(""), Messages.usageBlacklist);
        config.set(BotSentryAPI.xorDecode(""), Messages.kickMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.fastAttackKick);
        config.set(BotSentryAPI.xorDecode(""), Messages.botDetectedKick);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotEnabled);
        config.set(BotSentryAPI.xorDecode(""), Messages.alertsDisabled);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotForceEnabledActionBar);
        config.set(BotSentryAPI.xorDecode(""), Messages.whitelistUsage);
        config.set(BotSentryAPI.xorDecode(""), Messages.playerOnly);
        config.set(BotSentryAPI.xorDecode(""), Messages.notBlacklisted);
        config.set(BotSentryAPI.xorDecode(""), Messages.blacklistPageInvalid);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotAutoEnabledMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotForceDisabledActionBar);
        config.set(BotSentryAPI.xorDecode(""), Messages.whitelistPageInvalid);
        config.set(BotSentryAPI.xorDecode(""), Messages.noPermission);
        config.set(BotSentryAPI.xorDecode(""), Messages.alreadyBlacklisted);
        config.set(BotSentryAPI.xorDecode(""), Messages.titleMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotAutoEnabledActionBar);
        config.set(BotSentryAPI.xorDecode(""), Messages.unblacklistAllMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.unblacklisted);
        config.set(BotSentryAPI.xorDecode(""), Messages.verificationKick);
        config.set(BotSentryAPI.xorDecode(""), Messages.logsDroppedMessage);
        config.set(BotSentryAPI.xorDecode(""), Messages.alertsEnabled);
        config.set(BotSentryAPI.xorDecode(""), Messages.help);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotEnabledConsoleMessages);
        config.set(BotSentryAPI.xorDecode(""), Messages.blacklistEntry);
        config.set(BotSentryAPI.xorDecode(""), Messages.antiBotAutoDisabledActionBar);
        config.set(BotSentryAPI.xorDecode(""), Messages.alreadyEnabled);
        config.set(BotSentryAPI.xorDecode(""), Messages.invalidNumber);
        // Any failure while writing is rethrown unchecked, with the original exception kept as the
        // cause, so callers see the error rather than losing the changes quietly.
        try {
            config.save(configFile);
        } catch (Exception ex) {
            throw new RuntimeException(BotSentryAPI.xorDecode(""), ex);
        }
    }

    /**
     * Only reachable from inside this class and never called there, so no instance of the holder
     * can exist.
     */
    private Messages() {
    }

    /**
     * Overwrites every message field from the in-memory config, pairing each field with a key
     * expression. save must keep the same pairing, or a reload would write a value under a
     * different key than it was read from. When the file is missing it returns at once and the
     * fields keep their prior values. Edits on disk are seen only after initialize or reload has
     * re-parsed the file.
     */
    public static void loadValues() {
        if (!configFile.exists()) {
            return;
        }
        Messages.subtitleMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotAutoDisabledMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.blacklisted = config.getString(BotSentryAPI.xorDecode(""));
        Messages.alertMessage = config.getString(BotSentryAPI.xorDecode(""));
        // Read as a list so each YAML entry stays a separate string; the String-typed fields use
        // getString instead, and the two must match each field's declared type.
        Messages.blacklistHeader = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.logUsage = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.whitelistFooter = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.antiBotDisabledConsoleMessages = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.antiBotForceDisabledMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.blacklistFooter = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.whitelistEntry = config.getString(BotSentryAPI.xorDecode(""));
        Messages.invalidUsage = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.antiBotForceEnabledMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.statistics = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.lockdownKick = config.getString(BotSentryAPI.xorDecode(""));
        Messages.whitelistHeader = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.notEnabled = config.getString(BotSentryAPI.xorDecode(""));
        Messages.allCleared = config.getString(BotSentryAPI.xorDecode(""));
        Messages.blockedMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.addressAlertMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.consoleAlertMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.missingArgument = config.getString(BotSentryAPI.xorDecode(""));
        Messages.verificationActive = config.getString(BotSentryAPI.xorDecode(""));
        Messages.usageBlacklist = config.getString(BotSentryAPI.xorDecode(""));
        Messages.kickMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.fastAttackKick = config.getString(BotSentryAPI.xorDecode(""));
        Messages.botDetectedKick = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotEnabled = config.getString(BotSentryAPI.xorDecode(""));
        Messages.alertsDisabled = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotForceEnabledActionBar = config.getString(BotSentryAPI.xorDecode(""));
        Messages.whitelistUsage = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.playerOnly = config.getString(BotSentryAPI.xorDecode(""));
        Messages.notBlacklisted = config.getString(BotSentryAPI.xorDecode(""));
        Messages.blacklistPageInvalid = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotAutoEnabledMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotForceDisabledActionBar = config.getString(BotSentryAPI.xorDecode(""));
        Messages.whitelistPageInvalid = config.getString(BotSentryAPI.xorDecode(""));
        Messages.noPermission = config.getString(BotSentryAPI.xorDecode(""));
        Messages.alreadyBlacklisted = config.getString(BotSentryAPI.xorDecode(""));
        Messages.titleMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotAutoEnabledActionBar = config.getString(BotSentryAPI.xorDecode(""));
        Messages.unblacklistAllMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.unblacklisted = config.getString(BotSentryAPI.xorDecode(""));
        Messages.verificationKick = config.getString(BotSentryAPI.xorDecode(""));
        Messages.logsDroppedMessage = config.getString(BotSentryAPI.xorDecode(""));
        Messages.alertsEnabled = config.getString(BotSentryAPI.xorDecode(""));
        Messages.help = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.antiBotEnabledConsoleMessages = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.blacklistEntry = config.getString(BotSentryAPI.xorDecode(""));
        Messages.antiBotAutoDisabledActionBar = config.getString(BotSentryAPI.xorDecode(""));
        Messages.alreadyEnabled = config.getString(BotSentryAPI.xorDecode(""));
        Messages.invalidNumber = config.getString(BotSentryAPI.xorDecode(""));
    }

    /**
     * Resolves the message file in the plugin's data folder, creates it from a packaged default
     * when absent, and parses it into config. It fills no message fields itself.
     */
    public static void initialize(JavaPlugin plugin) {
        configFile = new File(plugin.getDataFolder(), BotSentryAPI.xorDecode(""));
        if (!configFile.exists()) {
            // mkdirs returning false counts as an error only when the parent is still missing;
            // when the folder already exists, the first condition skips mkdirs entirely.
            if (!configFile.getParentFile().exists() && !configFile.getParentFile().mkdirs()) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""));
            }
            // The default is looked up through the plugin class's own class loader, so it is
            // searched among the resources packaged with the plugin. try-with-resources closes the
            // stream on every path, including the throw below.
            try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(BotSentryAPI.xorDecode(""))) {
                // A null stream means the resource was not found. This RuntimeException is not an
                // IOException, so it passes through the catch below unchanged instead of being
                // wrapped a second time.
                if (inputStream == null) {
                    throw new RuntimeException(BotSentryAPI.xorDecode(""));
                }
                // REPLACE_EXISTING stops the copy from failing if the file appears between the
                // existence check and this call.
                Files.copy(inputStream, Paths.get(configFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""), ex);
            }
        }
        // Parsing runs whether the file was just copied or already existed. Message fields stay
        // unset afterwards until loadValues or reload is called.
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    /**
     * Re-parses the file from disk, pulls its values into the fields, then writes them straight
     * back. The order matters: saving before loadValues would overwrite on-disk edits with the old
     * field values. If the file has been deleted, both loadValues and save return early, so the
     * fields keep their previous text and nothing is written.
     */
    public static void reload() {
        config = YamlConfiguration.loadConfiguration(configFile);
        loadValues();
        save();
    }
}

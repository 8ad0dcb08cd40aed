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

    public static Map<String, Integer> hostSessions;
    public static int nullLimit;
    public static long abstractWindow;
    public static BotSentryBlacklistDroppingMode droppingMode;
    public static boolean gotoEnabled;
    public static boolean floatEnabled;
    public static String newMessage;
    public static Map<String, Triple> pingRecords;
    private static File file;
    public static long verifyTimeout;
    public static boolean returnEnabled;
    public static boolean tryEnabled;
    public static final Collection<String> voidList = Collections.synchronizedCollection(new ArrayList<>(10));

    static {
        blockedHosts = Collections.synchronizedCollection(new ArrayList<>(10));
        strictHosts = Collections.synchronizedCollection(new ArrayList<>(100));
        extendedHosts = Collections.synchronizedCollection(new ArrayList<>(100));
        pendingHosts = new ArrayList<>(100);
        hostSessions = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        verifiedHosts = Collections.synchronizedMap(new LinkedHashMap(100, 0.85f));
        finalHosts = new HashMap<>(100, 0.85f);
        whitelist = Collections.synchronizedList(new ArrayList<>(100));
        ipList = Collections.synchronizedList(new ArrayList<>(100));
        loginTimes = Collections.synchronizedMap(new HashMap(100, 0.85f));
        assertions = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        pingRecords = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
        hostPairs = Collections.synchronizedMap(new HashMap<>(100, 0.85f));
    }

    public static long packageWindow;
    public static int delayTicks;
    public static long implementsWindow;
    public static String messageTemplate;
    public static boolean trueEnabled;
    public static boolean classEnabled;
    public static int finallyLimit;
    public static long switchWindow;
    public static boolean charEnabled;
    public static int nativeLimit;
    public static boolean byteEnabled;
    public static long volatileWindow;
    public static final Collection<String> blockedHosts;
    public static String publicMessage;
    public static Map<Integer, Integer> portLimits;
    public static int maxConnectionsPerIp;
    public static Map<String, Pair<List<String>, Integer>> hostPairs;
    public static BotSentryBlacklistingMode blacklistingMode;
    public static long shortWindow;
    public static int maxJoinsPerMinute;
    public static String logsFormat;
    public static final List<Map.Entry<String, Long>> whitelist;
    public static int protectedLimit;
    public static final Map<UUID, Long> loginTimes;
    public static boolean forEnabled;
    public static int catchLimit;
    public static long constWindow;
    public static int enumLimit;
    public static final Map<String, Integer> verifiedHosts;
    public static int throwsLimit;
    public static final Collection<String> strictHosts;
    public static boolean interfaceEnabled;
    public static long doubleWindow;
    public static String throwMessage;
    public static boolean longEnabled;
    public static final Map<String, List<AbstractMap.SimpleEntry<String, String>>> assertions;
    public static int maxRange;
    public static final Collection<String> extendedHosts;
    public static boolean notifyAdmins;
    public static int falseLimit;
    public static int minRange;
    public static boolean instanceofEnabled;
    public static String privateMessage;
    public static BotSentryLogsDroppingMode logsDroppingMode;
    public static int threshold;
    public static int maxRetries;
    public static int staticLimit;
    public static long elseWindow;
    public static long cooldownMillis;
    public static final Collection<UUID> pendingHosts;
    public static int connectionLimit;
    public static final List<Map.Entry<String, Long>> ipList;
    public static String continueMessage;
    public static String thisMessage;
    public static long ifWindow;
    public static final Map<String, Map.Entry<Long, Integer>> finalHosts;
    private static FileConfiguration config;


    public static void reload() {
        config = YamlConfiguration.loadConfiguration(BotSentryConfig.file);
        loadSettings();
        saveSettings();
    }

    public static void loadSettings() {
        if (!BotSentryConfig.file.exists()) return;
        classEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        charEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        implementsWindow = BotSentryConfig.config.getLong(MessageSender.decode(""));
        elseWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        volatileWindow = BotSentryConfig.config.getLong(MessageSender.decode(""));
        maxJoinsPerMinute = BotSentryConfig.config.getInt(BotSentryValidateCommand.decode(""));
        throwsLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        switchWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        nativeLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        shortWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        nullLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        verifyTimeout = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        tryEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        maxConnectionsPerIp = BotSentryConfig.config.getInt(BotSentryValidateCommand.decode(""));
        constWindow = BotSentryConfig.config.getLong(MessageSender.decode(""));
        notifyAdmins = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        finallyLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        cooldownMillis = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        returnEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        droppingMode = BotSentryBlacklistDroppingMode.get(BotSentryConfig.config.getString(BotSentryValidateCommand.decode("")));
        doubleWindow = BotSentryConfig.config.getLong(MessageSender.decode(""));
        trueEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        logsDroppingMode = BotSentryLogsDroppingMode.get(BotSentryConfig.config.getString(MessageSender.decode("")));
        packageWindow = BotSentryConfig.config.getLong(BotSentryValidateCommand.decode(""));
        blacklistingMode = BotSentryBlacklistingMode.get(BotSentryConfig.config.getString(MessageSender.decode("")));
        privateMessage = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        publicMessage = BotSentryConfig.config.getString(MessageSender.decode(""));
        messageTemplate = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        logsFormat = BotSentryConfig.config.getString(MessageSender.decode(""));
        continueMessage = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        BotSentryConfig.portLimits = new HashMap<>(16);
        // each entry holds two integers joined by a separator
        for (String entry : BotSentryConfig.config.getStringList(MessageSender.decode(""))) {
            String[] parts = entry.split(BotSentryValidateCommand.decode(""));
            int port = Integer.parseInt(parts[0]);
            int limit = Integer.parseInt(parts[1]);
            BotSentryConfig.portLimits.put(port, limit);
        }
        gotoEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        byteEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        staticLimit = BotSentryConfig.config.getInt(MessageSender.decode(""));
        floatEnabled = BotSentryConfig.config.getBoolean(BotSentryValidateCommand.decode(""));
        String[] range = BotSentryConfig.config.getString(MessageSender.decode("")).split(BotSentryValidateCommand.decode(""));
        int min = Integer.parseInt(range[0]);
        int max = Integer.parseInt(range[1]);
        minRange = Math.min(min, max);
        maxRange = Math.max(min, max);
        forEnabled = BotSentryConfig.config.getBoolean(MessageSender.decode(""));
        throwMessage = BotSentryConfig.config.getString(BotSentryValidateCommand.decode(""));
        newMessage = BotSentryConfig.config.getString(MessageSender.decode(""));
    }

    public static void saveSettings() {
        if (!BotSentryConfig.file.exists()) return;
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), classEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), charEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), implementsWindow);
        BotSentryConfig.config.set(MessageSender.decode(""), elseWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), volatileWindow);
        BotSentryConfig.config.set(MessageSender.decode(""), maxJoinsPerMinute);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), throwsLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), switchWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), nativeLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), shortWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), nullLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), verifyTimeout);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), tryEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), maxConnectionsPerIp);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), constWindow);
        BotSentryConfig.config.set(MessageSender.decode(""), notifyAdmins);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), finallyLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), cooldownMillis);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), returnEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), droppingMode.name());
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), doubleWindow);
        BotSentryConfig.config.set(MessageSender.decode(""), trueEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), logsDroppingMode.name());
        BotSentryConfig.config.set(MessageSender.decode(""), packageWindow);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), blacklistingMode.name());
        BotSentryConfig.config.set(MessageSender.decode(""), privateMessage);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), publicMessage);
        BotSentryConfig.config.set(MessageSender.decode(""), messageTemplate);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), logsFormat);
        BotSentryConfig.config.set(MessageSender.decode(""), continueMessage);
        List<String> portLimitStrings = new ArrayList<>(BotSentryConfig.portLimits.size());
        for (Object element : BotSentryConfig.portLimits.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            portLimitStrings.add(entry.getKey() + BotSentryValidateCommand.decode("") + entry.getValue());
        }
        BotSentryConfig.config.set(MessageSender.decode(""), portLimitStrings);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), gotoEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), byteEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), staticLimit);
        BotSentryConfig.config.set(MessageSender.decode(""), floatEnabled);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), minRange + MessageSender.decode("") + maxRange);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), forEnabled);
        BotSentryConfig.config.set(MessageSender.decode(""), throwMessage);
        BotSentryConfig.config.set(BotSentryValidateCommand.decode(""), newMessage);
        try {
            BotSentryConfig.config.save(BotSentryConfig.file);
        } catch (Exception e) {
            throw new RuntimeException(MessageSender.decode(""), e);
        }
    }

    private BotSentryConfig() {
    }

    public static void init(JavaPlugin plugin) {
        BotSentryConfig.file = new File(plugin.getDataFolder(), BotSentryValidateCommand.decode(""));
        if (!BotSentryConfig.file.exists()) {
            if (!BotSentryConfig.file.getParentFile().exists() && !BotSentryConfig.file.getParentFile().mkdirs()) {
                throw new RuntimeException(MessageSender.decode(""));
            }
            try (InputStream resourceStream = plugin.getClass().getClassLoader().getResourceAsStream(BotSentryValidateCommand.decode(""))) {
                if (resourceStream == null) {
                    throw new RuntimeException(MessageSender.decode(""));
                }
                Files.copy(resourceStream, Paths.get(BotSentryConfig.file.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(BotSentryValidateCommand.decode(""), e);
            }
        }
        BotSentryConfig.config = YamlConfiguration.loadConfiguration(BotSentryConfig.file);
    }

}

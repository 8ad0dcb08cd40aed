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

public final class Messages {

    public static String textSetting01;
    public static String textSetting02;
    public static String textSetting03;
    public static String textSetting04;
    public static String textSetting05;
    public static List listSetting01;
    public static String textSetting06;
    public static List listSetting02;
    public static List listSetting03;
    public static String textSetting07;
    public static String textSetting08;
    public static String textSetting09;
    public static String textSetting10;
    public static String textSetting11;
    public static String textSetting12;
    public static String textSetting13;
    public static String textSetting14;
    public static List listSetting04;
    public static List listSetting05;
    public static String textSetting15;
    public static String textSetting16;
    public static List listSetting06;
    public static String textSetting17;
    public static String textSetting18;
    public static String textSetting19;
    public static String textSetting20;
    public static String textSetting21;
    public static String textSetting22;
    public static String textSetting23;
    public static String textSetting24;
    public static String textSetting25;
    private static File configFile;
    public static String textSetting26;
    public static String textSetting27;
    private static FileConfiguration config;
    public static String textSetting28;
    public static String textSetting29;
    public static String textSetting30;
    public static String textSetting31;
    public static String textSetting32;
    public static List listSetting07;
    public static String textSetting33;
    public static String textSetting34;
    public static List listSetting08;
    public static List listSetting09;
    public static String textSetting39;
    public static String textSetting40;
    public static String textSetting41;
    public static String textSetting35;
    public static String textSetting36;
    public static List listSetting10;
    public static List listSetting11;
    public static String textSetting37;
    public static String textSetting38;

    public static void save() {
        if (!configFile.exists()) {
            return;
        }
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting34);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting07);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting17);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting02);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting03);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting10);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting06);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting02);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting12);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting04);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting40);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting11);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting14);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting07);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting19);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting05);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting30);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting03);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting18);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting01);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting20);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting27);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting39);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting38);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting24);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting22);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting26);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting10);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting32);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting13);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting09);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting33);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting29);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting16);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting09);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting11);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting41);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting28);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting04);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting35);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting08);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting36);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting37);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting21);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting25);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting31);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting08);
        config.set(BotSentryAPI.xorDecode(""), Messages.listSetting01);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting15);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting06);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting05);
        config.set(BotSentryAPI.xorDecode(""), Messages.textSetting23);
        try {
            config.save(configFile);
        } catch (Exception ex) {
            throw new RuntimeException(BotSentryAPI.xorDecode(""), ex);
        }
    }

    private Messages() {
    }

    public static void loadValues() {
        if (!configFile.exists()) {
            return;
        }
        Messages.textSetting34 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting07 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting17 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting02 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting03 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.listSetting10 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.listSetting06 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.listSetting02 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting12 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting04 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting40 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting11 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting14 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting07 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting19 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting05 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting30 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting03 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting18 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting01 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting20 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting27 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting39 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting38 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting24 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting22 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting26 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting10 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting32 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting13 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting09 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting33 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting29 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting16 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting09 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting11 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting41 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting28 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting04 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting35 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting08 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting36 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting37 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting21 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting25 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting31 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.listSetting08 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.listSetting01 = config.getStringList(BotSentryAPI.xorDecode(""));
        Messages.textSetting15 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting06 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting05 = config.getString(BotSentryAPI.xorDecode(""));
        Messages.textSetting23 = config.getString(BotSentryAPI.xorDecode(""));
    }

    public static void initialize(JavaPlugin plugin) {
        configFile = new File(plugin.getDataFolder(), BotSentryAPI.xorDecode(""));
        if (!configFile.exists()) {
            if (!configFile.getParentFile().exists() && !configFile.getParentFile().mkdirs()) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""));
            }
            try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(BotSentryAPI.xorDecode(""))) {
                if (inputStream == null) {
                    throw new RuntimeException(BotSentryAPI.xorDecode(""));
                }
                Files.copy(inputStream, Paths.get(configFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""), ex);
            }
        }
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public static void reload() {
        config = YamlConfiguration.loadConfiguration(configFile);
        loadValues();
        save();
    }
}

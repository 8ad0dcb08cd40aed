package unnamed;

import dev.zalderel.bot_sentry_spigot.BotSentrySpigotPlugin;
import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class handles the creation, resetting, and writing of the fast connection bots log file.
 */
public final class FastConnectionLogFile {
    /**
     * The file instance for the log file.
     */
    private static File file;

    /**
     * Sets up the log file by creating it if it does not already exist, copying a resource file from the plugin jar to the file system.
     *
     * @param holder The JavaPlugin instance for the plugin.
     */
    public static void setup(JavaPlugin holder) {
        file = new File(holder.getDataFolder(), MessageSender.decode("") + File.separator + BotSentryAPI.xorDecode(""));
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    throw new RuntimeException(MessageSender.decode(""));
                }
            }
            try {
                try (InputStream inputStream = holder.getClass().getClassLoader().getResourceAsStream(BotSentryAPI.xorDecode(""))) {
                    if (inputStream == null) {
                        throw new RuntimeException(MessageSender.decode(""));
                    }
                    Files.copy(inputStream, Paths.get(file.toURI()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            catch (final IOException exception) {
                throw new RuntimeException(BotSentryAPI.xorDecode(""), exception);
            }
        }
    }

    /**
     * private constructor to prevent instantiation.
     */
    private FastConnectionLogFile() {}

    /**
     * Deletes the log file if it exists.
     */
    public static void deleteLog() {
        if (!file.exists()) {
            return;
        }
        if (!file.delete()) {
            throw new RuntimeException(MessageSender.decode(""));
        }
    }

    /**
     * Resets the log file by deleting the existing file if it exists and creating a new one.
     */
    public static void reset() {
        deleteLog();
        FastConnectionLogFile.setup(BotSentrySpigotPlugin.getInstance());
    }

    /**
     * Writes a message to the log file with a timestamp prefix.
     *
     * @param message The message to be written to the log file.
     */
    public static void write(String message) {
        if (!file.exists()) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter((new FileWriter(file, true)))) {
            writer.write(BotSentryAPI.xorDecode("") + DateFormatter.format(System.currentTimeMillis()) + MessageSender.decode("") + message + BotSentryAPI.xorDecode(""));
            writer.newLine();
        }
        catch (Exception exception) {
            BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, MessageSender.decode(""));
        }
    }
}

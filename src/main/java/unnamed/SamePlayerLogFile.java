/*
 * Keeps a log file under the plugin's data folder, made from a bundled resource. create sets the
 * path and copies the resource when the file is absent, log appends a timestamped message, and
 * reset deletes the file and creates it again. The static path is null until create runs, so
 * delete, log and reset fail with a NullPointerException if called first.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.BotSentrySpigotPlugin;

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

public final class SamePlayerLogFile {
    private static File logFile;
    private SamePlayerLogFile() {}
    public static void create(JavaPlugin plugin) {
        logFile = new File(plugin.getDataFolder(), BotLogFile.xorString("") + File.separator + CounterResetTask2.decode(""));
        if (!logFile.exists()) {
            File parentFile = logFile.getParentFile();
            // Fails only when the parent folder is absent and cannot be made.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                throw new RuntimeException(BotLogFile.xorString(""));
            }
            try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(CounterResetTask2.decode(""))) {
                // A resource missing from the jar is reported as an exception rather than leaving
                // no file.
                if (inputStream == null) {
                    throw new RuntimeException(BotLogFile.xorString(""));
                }
                Files.copy(inputStream, Paths.get(logFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(CounterResetTask2.decode(""), e);
            }
        }
    }
    public static void delete() {
        if (!logFile.exists()) {
            return;
        }
        if (!logFile.delete()) {
            throw new RuntimeException(BotLogFile.xorString(""));
        }
    }
    public static void log(String message) {
        // If the file was removed, the message is dropped instead of recreating the file.
        if (!logFile.exists()) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
            writer.write(CounterResetTask2.decode("") + DateFormatter.format(System.currentTimeMillis()) + BotLogFile.xorString("") + message + CounterResetTask2.decode(""));
            writer.newLine();
        } catch (IOException e) {
            BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, BotLogFile.xorString(""));
        }
    }
    public static void reset() {
        // If delete throws, create is skipped and the old file stays.
        delete();
        create(BotSentrySpigotPlugin.getInstance());
    }
}

/*
 * Maintains a log file in a subfolder of the plugin's data folder. create records the path and,
 * only when the file is absent, copies a resource from the plugin jar there; log appends one
 * timestamped message per call; reset deletes the file and runs create again. Every method but
 * create reads the static path, which stays null until create has run once.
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

public final class StrangePlayerLogFile {
    private static File logFile;
    public static void delete() {
        if (!logFile.exists()) {
            return;
        }
        // A delete that fails throws, which keeps reset from calling create.
        if (!logFile.delete()) {
            throw new RuntimeException(MessageSender.decode(""));
        }
    }
    private StrangePlayerLogFile() {}
    public static void create(JavaPlugin plugin) {
        logFile = new File(plugin.getDataFolder(), ConsoleAlertTask.decode("") + File.separator + MessageSender.decode(""));
        if (!logFile.exists()) {
            File parentFile = logFile.getParentFile();
            // The parent folder is made only when missing; a failed mkdirs throws.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                throw new RuntimeException(ConsoleAlertTask.decode(""));
            }
            try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(MessageSender.decode(""))) {
                if (inputStream == null) {
                    throw new RuntimeException(ConsoleAlertTask.decode(""));
                }
                // The copy replaces any file that appeared after the exists check instead of
                // failing.
                Files.copy(inputStream, Paths.get(logFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(MessageSender.decode(""), e);
            }
        }
    }
    public static void log(String message) {
        // A missing file makes log a silent no-op; it is not recreated here.
        if (!logFile.exists()) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
            writer.write(ConsoleAlertTask.decode("") + DateFormatter.format(System.currentTimeMillis()) + MessageSender.decode("") + message + ConsoleAlertTask.decode(""));
            writer.newLine();
        } catch (IOException e) {
            BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, MessageSender.decode(""));
        }
    }
    public static void reset() {
        delete();
        create(BotSentrySpigotPlugin.getInstance());
    }
}

/*
 * Keeps one plain-text log file inside the plugin's data folder. extractResource copies a bundled
 * template into place the first time, writeLine appends timestamped entries, and reset deletes the
 * file and extracts the template again. The path lives in a static field that only extractResource
 * sets, so it must run before deleteLogFile, writeLine or reset, which all dereference that field.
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

import org.bukkit.plugin.Plugin;

public final class AlreadyConnectedLogFile {

    private static File logFile;

    public static void deleteLogFile() {
        if (!logFile.exists()) {
            return;
        }
        // A failed delete throws, so reset stops before extracting a fresh copy.
        if (!logFile.delete()) {
            throw new RuntimeException(ConsoleAlertTask.decode(""));
        }
    }

    private AlreadyConnectedLogFile() {
    }

    public static void reset() {
        AlreadyConnectedLogFile.deleteLogFile();
        AlreadyConnectedLogFile.extractResource(BotSentrySpigotPlugin.getInstance());
    }

    public static void extractResource(Plugin plugin) {
        logFile = new File(plugin.getDataFolder(), CounterResetTask2.decode("") + File.separator + ConsoleAlertTask.decode(""));
        if (logFile.exists()) {
            return;
        }
        // Throws only when the folder is missing and mkdirs cannot make it; an existing folder
        // passes.
        if (!logFile.getParentFile().exists() && !logFile.getParentFile().mkdirs()) {
            throw new RuntimeException(CounterResetTask2.decode(""));
        }
        try (InputStream input = plugin.getClass().getClassLoader().getResourceAsStream(ConsoleAlertTask.decode(""))) {
            if (input == null) {
                throw new RuntimeException(CounterResetTask2.decode(""));
            }
            // REPLACE_EXISTING lets the copy succeed even if the file appeared after the exists
            // check.
            Files.copy(input, Paths.get(logFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(ConsoleAlertTask.decode(""), e);
        }
    }

    public static void writeLine(String message) {
        // Without the file the entry is dropped, not recreated; reset or extractResource brings
        // the file back.
        if (!logFile.exists()) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
            writer.write(CounterResetTask2.decode("") + DateFormatter.format(System.currentTimeMillis()) + ConsoleAlertTask.decode("") + message + CounterResetTask2.decode(""));
            writer.newLine();
        } catch (Exception e) {
            BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, ConsoleAlertTask.decode(""));
        }
    }

}

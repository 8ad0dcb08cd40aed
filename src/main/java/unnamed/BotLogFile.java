/*
 * Keeps a log file in the plugin's data folder and appends one formatted line per call to
 * appendLog, holding a timestamp, a lowercased address, a ping count and a number of seconds.
 * createLogFile sets the shared logFile field and copies a bundled resource into place when the
 * file is missing. appendLog and deleteLogFile read that field, so createLogFile must run first,
 * and recreate deletes the file and builds it again.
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

public final class BotLogFile {

  /**
   * Null until createLogFile runs.
   */
  private static File logFile;

  private BotLogFile() {
    // prevents from initializing
  }

  public static void appendLog(String address, int pings, int seconds) {
    // A missing file makes the call do nothing instead of creating it.
    if (!logFile.exists()) {
      return;
    }
    // Opening the FileWriter in append mode keeps earlier lines, and try-with-resources closes the
    // writer even when writing fails.
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
      writer.write(new StringBuilder(0).append(CounterResetTask2.decode("")).append(DateFormatter.format(System.currentTimeMillis())).append(MessageSender.decode("")).append(address.toLowerCase()).append(CounterResetTask2.decode("")).append(pings).append(MessageSender.decode("")).append(seconds).append(CounterResetTask2.decode("")).toString());
      writer.newLine();
    } catch (Exception exception) {
      BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, MessageSender.decode(""));
    }
  }

  public static void recreate() {
    BotLogFile.deleteLogFile();
    BotLogFile.createLogFile(BotSentrySpigotPlugin.getInstance());
  }

  public static void deleteLogFile() {
    if (!logFile.exists()) {
      return;
    }
    // A file that exists but cannot be deleted throws, so recreate stops before copying the
    // resource.
    if (!logFile.delete()) {
      throw new RuntimeException(CounterResetTask2.decode(""));
    }
  }

  public static void createLogFile(JavaPlugin plugin) {
    logFile = new File(plugin.getDataFolder(), new StringBuilder(0).append(MessageSender.decode("")).append(File.separator).append(CounterResetTask2.decode("")).toString());
    // An existing file is kept as is, and only a missing one is rebuilt from the jar resource.
    if (!logFile.exists()) {
      if (!logFile.getParentFile().exists()) {
        if (!logFile.getParentFile().mkdirs()) {
          throw new RuntimeException(MessageSender.decode(""));
        }
      }
      try (InputStream inputStream = plugin.getClass().getClassLoader().getResourceAsStream(CounterResetTask2.decode(""))) {
        if (inputStream == null) {
          throw new RuntimeException(MessageSender.decode(""));
        }
        // REPLACE_EXISTING lets the copy overwrite a file created between the exists check and
        // this call.
        Files.copy(inputStream, Paths.get(logFile.toURI()), StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException exception) {
        throw new RuntimeException(CounterResetTask2.decode(""), exception);
      }
    }
  }

  /**
   * Returns a string of the same length, XORing each character with one of two keys chosen by its
   * position.
   */
  public static String xorString(String str) {
    int unusedXor = 4 << 3 ^ 5;
    int length = str.length();
    char[] chars = new char[length];
    int secondXor = 1 << 3 ^ 2;
    int firstXor = 4 << 4 ^ 1 << 1;
    // walks backwards, alternating the two keys starting with the last character
    for (int i = length - 1; i >= 0; ) {
      chars[i] = (char) (str.charAt(i) ^ firstXor);
      i--;
      if (i < 0) {
        break;
      }
      chars[i] = (char) (str.charAt(i) ^ secondXor);
      i--;
    }
    return new String(chars);
  }
}

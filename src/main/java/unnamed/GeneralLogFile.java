/*
 * Manages a general log file under the plugin's data folder. create sets its path and, if the file
 * is absent, copies a bundled resource there; log appends a timestamped line; recreate deletes the
 * file and creates it again. create must run first, since the other methods use the static path it
 * sets.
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

public final class GeneralLogFile
{
	private static File file;
	private GeneralLogFile() {
	}
	public static void log(String line) {
		// A missing file means the line is skipped silently.
		if(!GeneralLogFile.file.exists()) return;
		try(final BufferedWriter writer = new BufferedWriter(new FileWriter(GeneralLogFile.file, true))) {
			writer.write(ConsoleAlertTask.decode("") + DateFormatter.format(System.currentTimeMillis()) + IBlockedListConfig.xorString("") + line);
			writer.newLine();
		} catch (Exception e) {
			BotSentrySpigotPlugin.getInstance().getLogger().log(Level.WARNING, ConsoleAlertTask.decode(""));
		}
	}
	public static void recreate() {
		delete();
		create(BotSentrySpigotPlugin.getInstance());
	}
	public static void create(JavaPlugin plugin) {
		file = new File(plugin.getDataFolder(), IBlockedListConfig.xorString("") + File.separator + ConsoleAlertTask.decode(""));
		// An existing file is left untouched, so earlier entries survive a restart.
		if(file.exists()) return;
		if(!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
			throw new RuntimeException(IBlockedListConfig.xorString(""));
		}
		try(final InputStream in = plugin.getClass().getClassLoader().getResourceAsStream(ConsoleAlertTask.decode(""))) {
			if(in == null) {
				throw new RuntimeException(IBlockedListConfig.xorString(""));
			}
			Files.copy(in, Paths.get(file.toURI()), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			// I/O failures while copying reach the caller as an unchecked RuntimeException.
			throw new RuntimeException(ConsoleAlertTask.decode(""), e);
		}
	}
	public static void delete() {
		if(!file.exists()) return;
		// Throwing here stops recreate before create runs.
		if(!file.delete()) {
			throw new RuntimeException(IBlockedListConfig.xorString(""));
		}
	}

}

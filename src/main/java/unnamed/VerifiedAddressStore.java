package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class VerifiedAddressStore
{
	private static FileConfiguration config;
	public static final Set<String> recentAddresses = new HashSet<>(100, 0.85F);
	public static final Map<String, Long> addressMap = new HashMap<>(100, 0.85F);
	public static List<String> addresses;
	private static File file;
	public static boolean isListed(Player player) {
		return addresses.contains(player.getAddress().getAddress().getHostAddress());
	}
	public static void addAddress(String args) {
		if(!addresses.contains(args)) {
			GeneralLogFile.log(args + MessageSender.decode(""));
			addresses.add(args);
			recentAddresses.add(args);
			if(BotSentryConfig.antiBotEnabled) {
				for(Player player : Bukkit.getOnlinePlayers()) {
					if(!player.hasPermission(ConsoleAlertTask.decode(""))) continue;
					if(!BotSentryConfig.alertReceivers.contains(player.getUniqueId())) continue;
					if(BotSentryConfig.showConnectionStats) continue;
					MessageSender.sendActionBar(player, Messages.addressAlertMessage.replace(MessageSender.decode(""), args));
				}
			}
		}
	}
	public static void addPlayerAddress(Player player) {
		VerifiedAddressStore.addAddress(player.getAddress().getAddress().getHostAddress());
	}
	private VerifiedAddressStore() {
	}
	public static boolean containsAddress(String address) {
		return addresses.contains(address);
	}
	public static void loadAddresses() {
		if(!file.exists()) {
			return;
		}
		addresses = config.getStringList(MessageSender.decode(""));
	}

	public static void loadFile(JavaPlugin plugin) {
		file = new File(plugin.getDataFolder(), ConsoleAlertTask.decode(""));
		if(!file.exists()) {
			if(!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
				throw new RuntimeException(MessageSender.decode(""));
			}
			try(final InputStream in = plugin.getClass().getClassLoader().getResourceAsStream(ConsoleAlertTask.decode(""))) {
				if(in == null) {
					throw new RuntimeException(MessageSender.decode(""));
				}
				Files.copy(in, Paths.get(file.toURI()), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new RuntimeException(ConsoleAlertTask.decode(""), e);
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}
	public static void reload() {
		config = YamlConfiguration.loadConfiguration(file);
		loadAddresses();
		save();
	}
	public static void save() {
		if(!file.exists()) {
			return;
		}
		config.set(MessageSender.decode(""), addresses);
		try {
			config.save(file);
		}
		catch(Exception e) {
			throw new RuntimeException(ConsoleAlertTask.decode(""), e);
		}
	}

}

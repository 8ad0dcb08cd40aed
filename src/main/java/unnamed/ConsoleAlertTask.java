package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleAlertTask implements Runnable
{
	public static void schedule(JavaPlugin plugin) {
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new ConsoleAlertTask(), 0L, 20L);
	}
	private ConsoleAlertTask() {
	}

	@Override
	public void run() {
		if(!BotSentryConfig.antiBotEnabled) {
			return;
		}
		if(BotSentryConfig.blacklistedCount == 0) {
			if(BotSentryConfig.zeroBlacklistedReported) {
				return;
			}
			BotSentryConfig.zeroBlacklistedReported = true;
		}
		else {
			BotSentryConfig.zeroBlacklistedReported = false;
		}
		Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(Messages.consoleAlertMessage.replace(IBlockedListConfig.xorString(""), String.valueOf(BotSentryConfig.blacklistedCount))));
		BotSentryConfig.blacklistedCount = 0;
	}

	// XORs characters from the end of the string, alternating between two keys
	public static String decode(String str) {
		int length = str.length();
		char[] chars = new char[length];
		int secondKey = (2 ^ 5) << 3 ^ 4;
		int firstKey = 3 << 3 ^ 4;
		int i = length - 1;
		while(i >= 0) {
			chars[i] = (char)(str.charAt(i) ^ firstKey);
			i--;
			if(i < 0) {
				break;
			}
			chars[i] = (char)(str.charAt(i) ^ secondKey);
			i--;
		}
		return new String(chars);
	}
}

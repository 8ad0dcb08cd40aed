package unnamed;

import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MessageSender
{
	private MessageSender() {
		throw new UnsupportedOperationException(decode(""));
	}
	public static void sendActionBar(final Player player, final String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColorUtil.colorize(message)));
	}
	public static void sendMessages(final CommandSender sender, final List<String> messages) {
		for(final String message : messages) {
			sendMessage(sender, message);
		}
	}
	public static void sendMessage(final CommandSender sender, final String message) {
		sender.sendMessage(ChatColorUtil.colorize(message));
	}

	public static void sendTitle(final Player player, final String title, final String subtitle, final int fadeIn, final int stay, final int fadeOut) {
		player.sendTitle(ChatColorUtil.colorize(title), ChatColorUtil.colorize(subtitle), fadeIn, stay, fadeOut);
	}

	// XORs characters from the end of the string, alternating between two keys
	public static String decode(String str) {
		int length = str.length();
		char[] chars = new char[length];
		int secondKey = 2 << 3 ^ (2 ^ 5);
		int firstKey = 2 << 3 ^ (3 ^ 5);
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

/*
 * Turns '&'-prefixed color codes in a string into chat color codes for player-facing text, such as
 * the kick message.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import net.md_5.bungee.api.ChatColor;

public final class ChatColorUtil {

    private ChatColorUtil() {
        // Throwing here blocks instantiation even through reflection.
        throw new UnsupportedOperationException(BotSentryAPI.xorDecode(""));
    }

    public static String colorize(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}

package dev.zalderel.bot_sentry_spigot.api.blacklist;

import java.util.Arrays;

/**
 * Where blacklisted addresses are kept: in the file alone, or in the file and through the configured commands.
 */
public enum BotSentryBlacklistingMode {
    FILE,
    BOTH;

    /**
     * Gets the mode of the given name, case ignored.
     *
     * @param name The mode's name.
     *
     * @return The mode, or {@code null} when no mode has that name.
     */
    public static BotSentryBlacklistingMode get(String name) {
        return Arrays.stream(values()).filter(mode -> mode.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}

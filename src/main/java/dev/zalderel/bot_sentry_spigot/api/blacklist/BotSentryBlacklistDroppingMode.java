package dev.zalderel.bot_sentry_spigot.api.blacklist;

import java.util.Arrays;

/**
 * When the blacklist is dropped: after an attack, or every configured interval.
 */
public enum BotSentryBlacklistDroppingMode {
    AFTER_ATTACK,
    TIME;

    /**
     * Gets the mode of the given name, case ignored.
     *
     * @param name The mode's name.
     *
     * @return The mode, or {@code null} when no mode has that name.
     */
    public static BotSentryBlacklistDroppingMode get(String name) {
        return Arrays.stream(values()).filter(mode -> mode.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}

package dev.zalderel.bot_sentry_spigot.api.logs;

import java.util.Arrays;

/**
 * When the log files are dropped: after an attack, or every configured interval.
 */
public enum BotSentryLogsDroppingMode {
    AFTER_ATTACK,
    TIME;

    /**
     * Gets the mode of the given name, case ignored.
     *
     * @param name The mode's name.
     *
     * @return The mode, or {@code null} when no mode has that name.
     */
    public static BotSentryLogsDroppingMode get(String name) {
        return Arrays.stream(values()).filter(mode -> mode.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}

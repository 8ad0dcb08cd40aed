package dev.zalderel.bot_sentry_spigot.api;

/**
 * The checks that can enable the anti-bot mode or blacklist an address.
 */
public enum BotSentryCheck {
    COMMAND,
    CUSTOM,
    FAST_ATTACK,
    STRANGE_PLAYER,
    FAST_CONNECTION,
    ALREADY_CONNECTED,
    CHAIN2,
    SLOW_ATTACK,
    FAST_PING_ATTACK,
    PING_LIMIT,
    SAME_PLAYER;

    /**
     * Gets the name of this check.
     *
     * @return The constant's name.
     */
    public String getName() {
        return name();
    }
}

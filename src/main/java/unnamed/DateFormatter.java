package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility for formatting dates.
 */
public final class DateFormatter {
    /**
     * Per-thread date formatter.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormats = ThreadLocal.withInitial(() -> new SimpleDateFormat(BotSentryAPI.xorDecode("")));

    /**
     * Prevents instantiation.
     * <p>
     * This constructor is not meant to be called; use {@link #format(long)} instead.
     * </p>
     */
    private DateFormatter() {
        throw new UnsupportedOperationException(BotLogFile.xorString(""));
    }

    /**
     * Formats the given epoch time as a string.
     *
     * @param epochTime The epoch time to format.
     *
     * @return The formatted date.
     */
    public static String format(long epochTime) {
        return dateFormats.get().format(new Date(epochTime));
    }
}

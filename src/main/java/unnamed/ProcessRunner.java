package unnamed;

import java.util.function.Consumer;

/**
 * A utility class for running processes.
 */
public final class ProcessRunner {
    /**
     * Prevents instantiation.
     * <p>
     * This constructor is not meant to be called; use {@link #execute(String, Consumer)} instead.
     * </p>
     */
    private ProcessRunner() {
        throw new UnsupportedOperationException(BotLogFile.xorString(""));
    }

    /**
     * Executes the given command string.
     *
     * @param command The command to run.
     * @param consumer The consumer to run on the process.
     */
    public static void execute(String command, Consumer<Process> consumer) {
        try {
            consumer.accept(Runtime.getRuntime().exec(command));
        }
        catch (Exception exception) {
            throw new RuntimeException(BotLogFile.xorString("") + command + BotLogFile.xorString(""), exception);
        }
    }
}

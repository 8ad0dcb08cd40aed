/*
 * Clears the ping-chain state in BotSentryConfig on an async scheduler thread every 600 ticks,
 * with the first run 600 ticks after scheduling. It also holds a static XOR string decoder.
 */
package unnamed;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class CounterResetTask2 implements Runnable {

    // XOR-decodes the string from its end, alternating between two keys
    public static String decode(String input) {
        final int key1 = ((2 ^ 5) << 4) ^ 3;
        final int key2 = ((3 ^ 5) << 3);
        final int key3 = 5;

        char[] chars = new char[input.length()];
        int i = chars.length - 1;

        // For a three-character input, index 2 is XORed with key3, index 1 with key2 and index 0
        // with key3. The break stops the loop once index 0 has been written for odd lengths.
        while (i >= 0) {
            chars[i] = (char) (input.charAt(i--) ^ key3);
            if (i < 0) break;
            chars[i] = (char) (input.charAt(i--) ^ key2);
        }

        return new String(chars);
    }

    @Override
    public void run() {
        BotSentryConfig.pingChainLength = 0;
        BotSentryConfig.pingChainValue = 0;
        BotSentryConfig.pingChainHosts.clear();
    }

    public static void schedule(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new CounterResetTask2(), 600L, 600L);
    }

    private CounterResetTask2() {
    }

}

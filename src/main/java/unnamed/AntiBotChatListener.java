/*
 * Watches slash commands to catch many accounts sending the same command with the same arguments.
 * register hooks one listener into Bukkit, and each command event reads and updates shared static
 * state in BotSentryConfig: the login-time map, the slow-attack counter and the map from command
 * text to the accounts that sent it. Once a command text collects samePlayerLimit distinct names,
 * anti-bot mode is switched on and the senders' addresses are blacklisted through BotSentryAPI,
 * with each step written to GeneralLogFile and SamePlayerLogFile.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class AntiBotChatListener implements Listener {

  /**
   * Instances are created only by register.
   */
  private AntiBotChatListener() {
    // prevents from initializing
  }

  public static void register(JavaPlugin plugin) {
    Bukkit.getPluginManager().registerEvents(new AntiBotChatListener(), plugin);
  }

  /**
   * LOWEST priority makes this handler run before other handlers of this event, and it skips
   * events already cancelled.
   */
  @EventHandler(priority = EventPriority.LOWEST)
  public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
    if (event.isCancelled()) {
      return;
    }
    Player player = event.getPlayer();
    if (BotSentryAPI.isWhitelisted(player)) {
      return;
    }
    if (event.getMessage().isEmpty() || event.getMessage().charAt(0) != '/') {
      return;
    }
    // A player's first slash command after login drops their loginTimes entry and resets the
    // shared slowAttackCount to zero.
    if (BotSentryConfig.loginTimes.containsKey(player.getUniqueId())) {
      BotSentryConfig.loginTimes.remove(player.getUniqueId());
      BotSentryConfig.slowAttackCount = 0;
    }
    if (!BotSentryConfig.commandTrackingEnabled) {
      return;
    }
    // arr[0] is the command name and rest rejoins the remaining pieces, so rest is empty when
    // there are no arguments.
    String[] arr = event.getMessage().substring(1).split(BotLogFile.xorString(""));
    String commandName = arr[0];
    String rest = String.join(BotSentryAPI.xorDecode(""), Arrays.copyOfRange(arr, 1, arr.length));
    // Only commands that carry arguments and match one of the listed names, ignoring case, are
    // tracked.
    if (arr.length > 1 && (commandName.equalsIgnoreCase(BotLogFile.xorString("")) ||
        commandName.equalsIgnoreCase(BotSentryAPI.xorDecode("")) ||
        commandName.equalsIgnoreCase(BotLogFile.xorString("")) ||
        commandName.equalsIgnoreCase(BotSentryAPI.xorDecode("")) ||
        commandName.equalsIgnoreCase(BotLogFile.xorString("")))) {
      // The key is the lowercased command name, a separator and the arguments, so the same
      // arguments from different players share one list.
      if (!BotSentryConfig.commandSenders.containsKey(new StringBuilder(0).append(commandName.toLowerCase()).append(BotSentryAPI.xorDecode("")).append(rest).toString())) {
        BotSentryConfig.commandSenders.put(new StringBuilder(0).append(commandName.toLowerCase()).append(BotLogFile.xorString("")).append(rest).toString(), new ArrayList<>(Arrays.asList(new AbstractMap.SimpleEntry<String, String>(player.getName(), player.getAddress().getAddress().getHostAddress()))));
      } else {
        boolean isInList = false;
        List<AbstractMap.SimpleEntry<String, String>> accounts = BotSentryConfig.commandSenders.get(new StringBuilder(0).append(commandName.toLowerCase()).append(BotSentryAPI.xorDecode("")).append(rest).toString());
        // Names are compared ignoring case, and the loop has no break, so it visits every entry.
        for (Map.Entry<String, String> entry : accounts) {
          if (entry.getKey().equalsIgnoreCase(player.getName())) {
            isInList = true;
          }
        }
        if (!isInList && BotSentryConfig.samePlayerCheckEnabled) {
          GeneralLogFile.log(new StringBuilder(0).append(BotLogFile.xorString("")).append(player.getAddress().getAddress().getHostAddress()).append(BotSentryAPI.xorDecode("")).toString());
          // Example with samePlayerLimit 3 and one stored sender: the second new name sees 1+1<3
          // and is only added; the third sees 2+1==3, is added, and all three addresses are
          // blacklisted; a fourth sees 3+1>3, is not stored, and only its own address is
          // blacklisted.
          if (accounts.size() + 1 < BotSentryConfig.samePlayerLimit) {
            accounts.add(new AbstractMap.SimpleEntry<>(player.getName(), player.getAddress().getAddress().getHostAddress()));
            GeneralLogFile.log(new StringBuilder(0).append(player.getAddress().getAddress().getHostAddress()).append(BotLogFile.xorString("")).toString());
          } else if (accounts.size() + 1 == BotSentryConfig.samePlayerLimit) {
            accounts.add(new AbstractMap.SimpleEntry<>(player.getName(), player.getAddress().getAddress().getHostAddress()));
            GeneralLogFile.log(new StringBuilder(0).append(player.getAddress().getAddress().getHostAddress()).append(BotSentryAPI.xorDecode("")).toString());
            BotSentryAPI.enableAntiBot(true, BotSentryCheck.SAME_PLAYER);
            for (Map.Entry<String, String> e : accounts) {
              SamePlayerLogFile.log(e.getValue());
              BotSentryAPI.blacklist(e.getValue(), BotSentryCheck.SAME_PLAYER);
            }
          } else {
            GeneralLogFile.log(new StringBuilder(0).append(player.getAddress().getAddress().getHostAddress()).append(BotLogFile.xorString("")).toString());
            SamePlayerLogFile.log(player.getAddress().getAddress().getHostAddress());
            BotSentryAPI.enableAntiBot(true, BotSentryCheck.SAME_PLAYER);
            BotSentryAPI.blacklist(player.getAddress().getAddress().getHostAddress(), BotSentryCheck.SAME_PLAYER);
          }
        }
      }
    }
  }
}

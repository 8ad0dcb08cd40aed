/*
 * Screens each asynchronous pre-login through a fixed sequence of checks: the blacklist, a burst
 * test over recent connections while anti-bot mode is off, distinct names per address, a lockdown
 * period, repeat connections within a window, players already online from the address, and finally
 * a ping-count verification or ping-chain test. The first failing check refuses the login with a
 * kick message and counts it as aborted, and most failing checks also switch anti-bot mode on and
 * blacklist the address. All counters and collections live in statically imported configuration
 * fields, and the handler is synchronized on its listener instance. Kicks of players who are
 * already online are handed to the server scheduler with runTask.
 */
package unnamed;

import static unnamed.BotSentryConfig.*;

import dev.zalderel.bot_sentry_spigot.BotSentrySpigotPlugin;
import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class BotSentryListener implements Listener {

  /**
   * Instances are created only through register.
   */
  private BotSentryListener() {
  }

  /**
   * Each call registers a new listener instance, and the handler's lock belongs to that instance.
   */
  public static void register(JavaPlugin plugin) {
    Bukkit.getPluginManager().registerEvents(new BotSentryListener(), plugin);
  }

  /**
   * LOWEST priority makes this handler run before the others on the event; synchronized because
   * pre-login events arrive on several threads and the handler mutates shared counters and
   * collections.
   */
  @EventHandler(priority = EventPriority.LOWEST)
  public synchronized void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
    // Counted before the result check, so attempts that another handler already refused are
    // included too.
    ++connectionsPerSecond;
    if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
      return;
    }
    String ipAddress;
    // A blacklisted address is refused before any per-address state is touched.
    if (BotSentryAPI.isBlacklisted(event.getAddress().getHostAddress())) {
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.kickMessage));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    // Burst detection runs only while anti-bot mode is off, and it timestamps each allowed,
    // non-blacklisted connection.
    if (!antiBotEnabled) {
      recentConnections.add(new AbstractMap.SimpleEntry<String, Long>(event.getAddress().getHostAddress(), System.currentTimeMillis()));
      // With a sample size of 5, the loop runs i=1..4 and sums four gaps. For timestamps 1000,
      // 1100, 1150, 1300 and 1400 the gaps are 100+50+150+100=400, which equals newest minus
      // oldest. The list collects only the four newer addresses.
      if (recentConnections.size() >= connectionSampleSize) {
        ipAddress = event.getAddress().getHostAddress();
        List<String> recentAddresses = new ArrayList<>(connectionSampleSize);
        long timeDifferenceMillis = 0L;
        // Sum the gaps between the most recent connections
        for (int i = 1; i <= connectionSampleSize - 1; ++i) {
          Map.Entry<String, Long> newerConnection = recentConnections.get(recentConnections.size() - i);
          Map.Entry<String, Long> olderConnection = recentConnections.get(recentConnections.size() - i - 1);
          recentAddresses.add(newerConnection.getKey());
          timeDifferenceMillis += (newerConnection.getValue() - olderConnection.getValue());
        }
        // Clearing the list means consecutive samples never overlap, so the next test needs a full
        // new sample.
        recentConnections.clear();
        GeneralLogFile.log(StringDecoder.decode("").concat(ipAddress).concat(BotSentryAPI.xorDecode("")));
        // If the sampled connections arrived within fastAttackWindow milliseconds, online players
        // from the sampled addresses are kicked on the main thread. A duplicate address schedules
        // its own task. Anti-bot mode is then enabled and this login is refused.
        if (timeDifferenceMillis <= fastAttackWindow) {
          GeneralLogFile.log(ipAddress.concat(StringDecoder.decode("")));
          for (String address : recentAddresses) {
            if (address.equals(event.getAddress().getHostAddress())) continue;
            Bukkit.getScheduler().runTask(BotSentrySpigotPlugin.getInstance(), () -> {
              for (Player player : Bukkit.getOnlinePlayers()) {
                if (!player.getAddress().getAddress().getHostAddress().equals(address)) continue;
                player.kickPlayer(ChatColorUtil.colorize(Messages.fastAttackKick));
                BotSentryAPI.incrementAbortedConnections();
              }
            });
          }
          BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_ATTACK);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.fastAttackKick));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
      }
    }

    pingRecords.remove(event.getAddress().getHostAddress());
    // Distinct lowercase names are counted per address, and the counter rises only when a new name
    // joins the list, so it matches the list size. With strangePlayerLimit 3, names a, b, A, c, d
    // give counts 1, 2, 2, 3, 4. The fourth distinct name exceeds the limit and the address is
    // blacklisted.
    if (antiBotEnabled && !BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress()) && strangePlayerCheckEnabled) {
      Pair<List<String>, Integer> currentPair;
      if (hostNames.containsKey(event.getAddress().getHostAddress())) {
        currentPair = hostNames.get(event.getAddress().getHostAddress());
      } else {
        currentPair = new Pair<>(new ArrayList<>(strangePlayerLimit), 0);
      }
      if (!currentPair.getFirst().contains(event.getName().toLowerCase())) {
        currentPair.getFirst().add(event.getName().toLowerCase());
        currentPair.setSecond(currentPair.getSecond() + 1);
      }
      hostNames.put(event.getAddress().getHostAddress(), currentPair);
      GeneralLogFile.log(StringDecoder.decode("").concat(event.getAddress().getHostAddress()).concat(BotSentryAPI.xorDecode("")));
      if (currentPair.getSecond() > strangePlayerLimit) {
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
        StrangePlayerLogFile.log(event.getAddress().getHostAddress());
        BotSentryAPI.enableAntiBot(true, BotSentryCheck.STRANGE_PLAYER);
        BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.STRANGE_PLAYER);
        event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
        event.setKickMessage(ChatColorUtil.colorize(Messages.botDetectedKick));
        BotSentryAPI.incrementAbortedConnections();
        return;
      }
      GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
    }

    // Remaining lockdown time is passed to the format in seconds: 2500 ms left gives 2.5.
    if (antiBotEnabled && !BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress()) && lockdownEnd > System.currentTimeMillis()) {
      String timeLeftFormatted = String.format(StringDecoder.decode(""), ((double) (lockdownEnd - System.currentTimeMillis()) / 1000));
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.lockdownKick.replace(BotSentryAPI.xorDecode(""), timeLeftFormatted)));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    // Each address keeps a window start and a count, and counted connections never move the start.
    // With a 5000 ms window and a limit of 3, connections at t=0, 1000 and 2000 give 1, then 2,
    // then 2+1=3. The third reaches the limit, so the address is blacklisted. A connection at
    // t=5000 or later restarts the window at 1.
    if (!connectionCounts.containsKey(event.getAddress().getHostAddress())) {
      connectionCounts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), 1));
    } else {
      Map.Entry<Long, Integer> currentEntry = connectionCounts.get(event.getAddress().getHostAddress());
      if (currentEntry.getKey() + fastConnectionWindow <= System.currentTimeMillis()) {
        connectionCounts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), 1));
      } else {
        GeneralLogFile.log(StringDecoder.decode("")
            .concat(event.getAddress().getHostAddress())
            .concat(BotSentryAPI.xorDecode("")));
        if (currentEntry.getValue() + 1 >= fastConnectionLimit) {
          GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
          FastConnectionLogFile.write(event.getAddress().getHostAddress());
          BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_CONNECTION);
          BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.FAST_CONNECTION);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.botDetectedKick));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
        connectionCounts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(currentEntry.getKey(), currentEntry.getValue() + 1));
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
      }
    }

    GeneralLogFile.log(StringDecoder.decode("") + event.getAddress().getHostAddress() + BotSentryAPI.xorDecode(""));

    // This check is not gated by anti-bot mode or the whitelist. With alreadyConnectedLimit 2, an
    // address that already has two online players is refused and blacklisted.
    int count = 0;
    for (Player player : Bukkit.getOnlinePlayers()) {
      if (!player.getAddress().getAddress().getHostAddress().equals(event.getAddress().getHostAddress())) continue;
      ++count;
    }
    if (count >= alreadyConnectedLimit) {
      GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
      AlreadyConnectedLogFile.writeLine(event.getAddress().getHostAddress());
      BotSentryAPI.enableAntiBot(true, BotSentryCheck.ALREADY_CONNECTED);
      BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.ALREADY_CONNECTED);
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.botDetectedKick));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));

    if (antiBotEnabled) {
      if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
        // The first time an address is seen in anti-bot mode, its requirement is set to its
        // recorded ping count (0 if none) plus 3.
        if (!requiredPings.containsKey(event.getAddress().getHostAddress())) {
          requiredPings.put(event.getAddress().getHostAddress(), pingCounts.getOrDefault(event.getAddress().getHostAddress(), 0) + 3);
          // A session chain counts consecutive new addresses that received the same requirement,
          // and the host set keeps one address from counting twice. A different value restarts the
          // chain at 1.
          if (!sessionChainHosts.contains(event.getAddress().getHostAddress())) {

            if (sessionChainValue == requiredPings.get(event.getAddress().getHostAddress())) {
              ++sessionChainLength;
            } else {
              sessionChainLength = 1;
              sessionChainValue = requiredPings.get(event.getAddress().getHostAddress());
              sessionChainHosts.clear();
            }
            sessionChainHosts.add(event.getAddress().getHostAddress());
            // On the tenth address in a chain, this login is refused and the other chain hosts
            // still online are kicked on the main thread. The current host was removed from the
            // set first, so it is not on that list. The chain then resets, and this address's
            // requirement rises by 2.
            if (sessionChainLength >= 10) {
              sessionChainHosts.remove(event.getAddress().getHostAddress());
              event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
              event.setKickMessage(ChatColorUtil.colorize(Messages.fastAttackKick));
              List<String> kickedHosts = new ArrayList<>(sessionChainHosts);
              Bukkit.getScheduler().runTask(BotSentrySpigotPlugin.getInstance(), () -> {
                for (Player player : Bukkit.getOnlinePlayers()) {
                  if (!kickedHosts.contains(player.getAddress().getAddress().getHostAddress())) continue;
                  player.kickPlayer(ChatColorUtil.colorize(Messages.fastAttackKick));
                }
              });
              sessionChainLength = 0;
              sessionChainValue = 0;
              sessionChainHosts.clear();
              requiredPings.put(event.getAddress().getHostAddress(), requiredPings.get(event.getAddress().getHostAddress()) + 2);
            }
          }
        }

        // The login passes only when the recorded ping count equals the requirement. Otherwise the
        // recorded count is dropped and a new requirement is drawn in [minRange, maxRange], and
        // the kick message shows it.
        if (!pingCounts.getOrDefault(event.getAddress().getHostAddress(), 0).equals(requiredPings.get(event.getAddress().getHostAddress()))) {
          pingCounts.remove(event.getAddress().getHostAddress());
          // Pick a new random value that differs from the current one when the range allows it
          int randomNumber = ((minRange == maxRange) ? minRange : ThreadLocalRandom.current().nextInt(minRange, maxRange + 1));
          while (randomNumber == requiredPings.get(event.getAddress().getHostAddress()) && minRange != maxRange) {
            randomNumber = ThreadLocalRandom.current().nextInt(minRange, maxRange + 1);
          }
          requiredPings.put(event.getAddress().getHostAddress(), randomNumber);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.verificationKick.replace(StringDecoder.decode(""), String.valueOf(requiredPings.get(event.getAddress().getHostAddress())))));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
      }
    } else if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())
        && pingCounts.containsKey(event.getAddress().getHostAddress()) && pingChainCheckEnabled && !pingChainHosts.contains(event.getAddress().getHostAddress())) {
      if (pingChainValue == pingCounts.get(event.getAddress().getHostAddress())) {
        ++pingChainLength;
      } else {
        pingChainLength = 1;
        pingChainValue = pingCounts.get(event.getAddress().getHostAddress());
        pingChainHosts.clear();
      }
      pingChainHosts.add(event.getAddress().getHostAddress());
      // Ten in a row enables anti-bot mode and resets the chain, but this login itself still
      // proceeds.
      if (pingChainLength >= 10) {
        BotSentryAPI.enableAntiBot(true, BotSentryCheck.CHAIN2);
        pingChainLength = 0;
        pingChainValue = 0;
        pingChainHosts.clear();
      }
    }
  }
}

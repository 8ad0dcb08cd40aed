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

  private BotSentryListener() {
  }

  public static void register(JavaPlugin plugin) {
    Bukkit.getPluginManager().registerEvents(new BotSentryListener(), plugin);
  }

  @EventHandler(priority = EventPriority.LOWEST)
  public synchronized void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
    ++protectedLimit;
    if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
      return;
    }
    String ipAddress;
    if (BotSentryAPI.isBlacklisted(event.getAddress().getHostAddress())) {
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.kickMessage));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    if (!interfaceEnabled) {
      ipList.add(new AbstractMap.SimpleEntry<String, Long>(event.getAddress().getHostAddress(), System.currentTimeMillis()));
      if (ipList.size() >= nativeLimit) {
        ipAddress = event.getAddress().getHostAddress();
        List<String> checker = new ArrayList<>(nativeLimit);
        long timeDifferenceMillis = 0L;
        // Sum the gaps between the most recent connections
        for (int i = 1, separator = 1; i <= nativeLimit - 1; ++separator) {
          Map.Entry<String, Long> newerConnection = ipList.get(ipList.size() - separator);
          Map.Entry<String, Long> olderConnection = ipList.get(ipList.size() - separator - 1);
          checker.add(newerConnection.getKey());
          timeDifferenceMillis += (newerConnection.getValue() - olderConnection.getValue());
          ++i;
        }
        ipList.clear();
        GeneralLogFile.log(StringDecoder.decode("").concat(ipAddress).concat(BotSentryAPI.xorDecode("")));
        if (timeDifferenceMillis <= shortWindow) {
          GeneralLogFile.log(ipAddress.concat(StringDecoder.decode("")));
          for (String address : checker) {
            if (address.equals(event.getAddress().getHostAddress())) continue;
            Bukkit.getScheduler().runTask(BotSentrySpigotPlugin.getInstance(), () -> {
              for (Player player : Bukkit.getOnlinePlayers()) {
                if (!player.getAddress().getAddress().getHostAddress().equals(address)) continue;
                player.kickPlayer(ChatColorUtil.colorize(Messages.extendedKick));
                BotSentryAPI.incrementAbortedConnections();
              }
            });
          }
          BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_ATTACK);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.extendedKick));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
      }
    }

    pingRecords.remove(event.getAddress().getHostAddress());
    if (interfaceEnabled && !BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress()) && byteEnabled) {
      Pair<List<String>, Integer> currentPair;
      if (hostPairs.containsKey(event.getAddress().getHostAddress())) {
        currentPair = hostPairs.get(event.getAddress().getHostAddress());
      } else {
        currentPair = new Pair<>(new ArrayList<>(staticLimit), 0);
      }
      if (!currentPair.getFirst().contains(event.getName().toLowerCase())) {
        currentPair.getFirst().add(event.getName().toLowerCase());
        currentPair.setSecond(currentPair.getSecond() + 1);
      }
      hostPairs.put(event.getAddress().getHostAddress(), currentPair);
      GeneralLogFile.log(StringDecoder.decode("").concat(event.getAddress().getHostAddress()).concat(BotSentryAPI.xorDecode("")));
      if (currentPair.getSecond() > staticLimit) {
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
        StrangePlayerLogFile.log(event.getAddress().getHostAddress());
        BotSentryAPI.enableAntiBot(true, BotSentryCheck.STRANGE_PLAYER);
        BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.STRANGE_PLAYER);
        event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
        event.setKickMessage(ChatColorUtil.colorize(Messages.longKick));
        BotSentryAPI.incrementAbortedConnections();
        return;
      }
      GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
    }

    if (interfaceEnabled && !BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress()) && abstractWindow > System.currentTimeMillis()) {
      String timeLeftFormatted = String.format(StringDecoder.decode(""), ((double) (abstractWindow - System.currentTimeMillis()) / 1000));
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.charKick.replace(BotSentryAPI.xorDecode(""), String.valueOf(timeLeftFormatted))));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    if (!finalHosts.containsKey(event.getAddress().getHostAddress())) {
      finalHosts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), 1));
    } else {
      Map.Entry<Long, Integer> currentEntry = finalHosts.get(event.getAddress().getHostAddress());
      if (currentEntry.getKey() + switchWindow <= System.currentTimeMillis()) {
        finalHosts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(System.currentTimeMillis(), 1));
      } else {
        GeneralLogFile.log(StringDecoder.decode("")
            .concat(event.getAddress().getHostAddress())
            .concat(BotSentryAPI.xorDecode("")));
        if (currentEntry.getValue() + 1 >= throwsLimit) {
          GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
          FastConnectionLogFile.write(event.getAddress().getHostAddress());
          BotSentryAPI.enableAntiBot(true, BotSentryCheck.FAST_CONNECTION);
          BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.FAST_CONNECTION);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.longKick));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
        finalHosts.put(event.getAddress().getHostAddress(), new AbstractMap.SimpleEntry<>(currentEntry.getKey(), currentEntry.getValue() + 1));
        GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));
      }
    }

    GeneralLogFile.log(StringDecoder.decode("") + event.getAddress().getHostAddress() + BotSentryAPI.xorDecode(""));

    int count = 0;
    for (Player player : Bukkit.getOnlinePlayers()) {
      if (!player.getAddress().getAddress().getHostAddress().equals(event.getAddress().getHostAddress())) continue;
      ++count;
    }
    if (count >= maxJoinsPerMinute) {
      GeneralLogFile.log(event.getAddress().getHostAddress().concat(StringDecoder.decode("")));
      AlreadyConnectedLogFile.writeLine(event.getAddress().getHostAddress());
      BotSentryAPI.enableAntiBot(true, BotSentryCheck.ALREADY_CONNECTED);
      BotSentryAPI.blacklist(event.getAddress().getHostAddress(), BotSentryCheck.ALREADY_CONNECTED);
      event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage(ChatColorUtil.colorize(Messages.longKick));
      BotSentryAPI.incrementAbortedConnections();
      return;
    }

    GeneralLogFile.log(event.getAddress().getHostAddress().concat(BotSentryAPI.xorDecode("")));

    if (interfaceEnabled) {
      if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())) {
        if (!hostSessions.containsKey(event.getAddress().getHostAddress())) {
          hostSessions.put(event.getAddress().getHostAddress(), verifiedHosts.getOrDefault(event.getAddress().getHostAddress(), 0) + 3);
          if (!voidList.contains(event.getAddress().getHostAddress())) {

            if (connectionLimit == hostSessions.get(event.getAddress().getHostAddress())) {
              ++enumLimit;
            } else {
              enumLimit = 1;
              connectionLimit = hostSessions.get(event.getAddress().getHostAddress());
              voidList.clear();
            }
            voidList.add(event.getAddress().getHostAddress());
            if (enumLimit >= 10) {
              voidList.remove(event.getAddress().getHostAddress());
              event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
              event.setKickMessage(ChatColorUtil.colorize(Messages.extendedKick));
              List<String> kickedHosts = new ArrayList<>(voidList);
              Bukkit.getScheduler().runTask(BotSentrySpigotPlugin.getInstance(), () -> {
                for (Player player : Bukkit.getOnlinePlayers()) {
                  if (!kickedHosts.contains(player.getAddress().getAddress().getHostAddress())) continue;
                  player.kickPlayer(ChatColorUtil.colorize(Messages.extendedKick));
                }
              });
              enumLimit = 0;
              connectionLimit = 0;
              voidList.clear();
              hostSessions.put(event.getAddress().getHostAddress(), hostSessions.get(event.getAddress().getHostAddress()) + 2);
            }
          }
        }

        if (!verifiedHosts.getOrDefault(event.getAddress().getHostAddress(), 0).equals(hostSessions.get(event.getAddress().getHostAddress()))) {
          verifiedHosts.remove(event.getAddress().getHostAddress());
          // Pick a new random value that differs from the current one when the range allows it
          int randomNumber = ((minRange == maxRange) ? minRange : ThreadLocalRandom.current().nextInt(minRange, maxRange + 1));
          while (randomNumber == hostSessions.get(event.getAddress().getHostAddress()) && minRange != maxRange) {
            randomNumber = ThreadLocalRandom.current().nextInt(minRange, maxRange + 1);
          }
          hostSessions.put(event.getAddress().getHostAddress(), randomNumber);
          event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
          event.setKickMessage(ChatColorUtil.colorize(Messages.continueKick.replace(StringDecoder.decode(""), String.valueOf(hostSessions.get(event.getAddress().getHostAddress())))));
          BotSentryAPI.incrementAbortedConnections();
          return;
        }
      }
    } else if (!BotSentryAPI.isWhitelisted(event.getAddress().getHostAddress())
        && verifiedHosts.containsKey(event.getAddress().getHostAddress()) && floatEnabled && !blockedHosts.contains(event.getAddress().getHostAddress())) {
      if (falseLimit == verifiedHosts.get(event.getAddress().getHostAddress())) {
        ++delayTicks;
      } else {
        delayTicks = 1;
        falseLimit = verifiedHosts.get(event.getAddress().getHostAddress());
        blockedHosts.clear();
      }
      blockedHosts.add(event.getAddress().getHostAddress());
      if (delayTicks >= 10) {
        BotSentryAPI.enableAntiBot(true, BotSentryCheck.CHAIN2);
        delayTicks = 0;
        falseLimit = 0;
        blockedHosts.clear();
      }
    }
  }
}

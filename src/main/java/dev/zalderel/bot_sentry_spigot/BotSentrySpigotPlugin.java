/*
 * Serves as the Spigot plugin's lifecycle entry point for an anti-bot system built on static state
 * kept in BotSentryConfig. onLoad first stores the instance, then loads the blacklist, settings,
 * messages and verified addresses in that order and creates the log files; in BOTH blacklisting
 * mode it also runs check commands and may fall back to FILE mode. onEnable registers the command
 * and listeners, schedules the repeating tasks chosen by the loaded settings, and installs a
 * shutdown hook that saves data and works through the pending blacklist command queues.
 * enableAntiBot and disableAntiBot switch attack mode on and off, reset the shared counters and
 * notify players who hold the permission. onDisable saves, then takes back the shutdown hook and
 * runs it at once.
 */
package dev.zalderel.bot_sentry_spigot;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;
import dev.zalderel.bot_sentry_spigot.api.blacklist.BotSentryBlacklistDroppingMode;
import dev.zalderel.bot_sentry_spigot.api.blacklist.BotSentryBlacklistingMode;
import dev.zalderel.bot_sentry_spigot.api.logs.BotSentryLogsDroppingMode;
import dev.zalderel.bot_sentry_spigot.metrics.Metrics;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import unnamed.CacheClearTask;
import unnamed.UnblacklistAllTask;
import unnamed.AdminAlertTask;
import unnamed.ProcessRunner;
import unnamed.PendingConnectionTask;
import unnamed.UnblacklistCommandTask;
import unnamed.FastConnectionLogFile;
import unnamed.Messages;
import unnamed.VerifiedAddressStore;
import unnamed.AntiBotDisableTask;
import unnamed.BlacklistCommandTask;
import unnamed.GeneralLogFile;
import unnamed.LoginBlacklistListener;
import unnamed.MessageSender;
import unnamed.ConsoleAlertTask;
import unnamed.CounterResetTask;
import unnamed.AlreadyConnectedLogFile;
import unnamed.ConnectionCheckTask;
import unnamed.QuitListener;
import unnamed.CounterResetTask2;
import unnamed.PermissionMessageTask;
import unnamed.ToggleTask;
import unnamed.BotSentryListener;
import unnamed.BotSentryCommand;
import unnamed.SamePlayerLogFile;
import unnamed.StrangePlayerLogFile;
import unnamed.LogDropTask;
import unnamed.BotSentryConfig;
import unnamed.ChatColorUtil;
import unnamed.PlayerJoinListener;
import unnamed.BlacklistManager;
import unnamed.PingListener;
import unnamed.AntiBotChatListener;
import unnamed.BotLogFile;
import unnamed.LineReader;

public final class BotSentrySpigotPlugin extends JavaPlugin {

    /**
     * Set in onLoad, so getInstance returns null before the server has loaded this plugin.
     */
    private static BotSentrySpigotPlugin instance;
    /**
     * The thread registered with the runtime in onEnable; onDisable unregisters it and runs its
     * body directly.
     */
    private Thread shutdownHook;

    public static BotSentrySpigotPlugin getInstance() {
        return instance;
    }

    @Override
    public void onDisable() {
        // The shutdown hook saves these same two stores again before it processes the pending
        // command queues.
        BlacklistManager.save();
        VerifiedAddressStore.save();
        try {
            // Hand the shutdown work over now, so that a later enable does not add a second hook
            if (shutdownHook != null && Runtime.getRuntime().removeShutdownHook(shutdownHook)) {
                // removeShutdownHook returns false when the hook is not registered, so the body
                // runs here at most once per registration. run() executes it on the calling thread
                // instead of starting it as a new thread.
                shutdownHook.run();
            }
        } catch (IllegalStateException e) {
            // The virtual machine is already shutting down and runs the hook itself
        }
    }

    /**
     * Synchronized on the plugin instance together with enableAntiBot, so the two switches never
     * interleave. The reset, notifications and dropping happen only when attack mode is on. The
     * last two assignments always run, so calling this while already off just sets
     * antiBotEnabledSince to zero again. forceDisable chooses the force messages over the
     * automatic ones.
     */
    public synchronized void disableAntiBot(boolean forceDisable) {
        if (BotSentryConfig.antiBotEnabled) {
            for (String message : Messages.antiBotDisabledConsoleMessages) {
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(message));
            }
            GeneralLogFile.log(CounterResetTask2.decode(""));
            // Clears the same chain counters as enableAntiBot, and also resets slowAttackCount,
            // pingCounts and recentPings, which enableAntiBot leaves alone.
            BotSentryConfig.sessionChainLength = 0;
            BotSentryConfig.sessionChainValue = 0;
            BotSentryConfig.sessionChainHosts.clear();
            BotSentryConfig.pingChainLength = 0;
            BotSentryConfig.pingChainValue = 0;
            BotSentryConfig.pingChainHosts.clear();
            BotSentryConfig.abortedConnections = 0;
            BotSentryConfig.commandSenders.clear();
            BotSentryConfig.slowAttackCount = 0;
            BotSentryConfig.blacklistedCount = 0;
            BotSentryConfig.zeroBlacklistedReported = false;
            BotSentryConfig.showConnectionStats = false;
            BotSentryConfig.pingCounts.clear();
            BotSentryConfig.hostNames.clear();
            BotSentryConfig.recentPings.clear();
            BotSentryConfig.requiredPings.clear();
            // Zero puts the lockdown end in the past, unlike the future timestamp that
            // enableAntiBot stores.
            BotSentryConfig.lockdownEnd = 0L;
            // Each online player with the permission gets exactly one notice: an action bar if
            // their UUID is in alertReceivers, otherwise a chat message. Players without the
            // permission get nothing.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission(ConsoleAlertTask.decode(""))) {
                    if (BotSentryConfig.alertReceivers.contains(player.getUniqueId())) {
                        if (forceDisable) {
                            MessageSender.sendActionBar(player, Messages.antiBotForceDisabledActionBar);
                        } else {
                            MessageSender.sendActionBar(player, Messages.antiBotAutoDisabledActionBar);
                        }
                        continue;
                    }
                    if (forceDisable) {
                        MessageSender.sendMessage(player, Messages.antiBotForceDisabledMessage);
                    } else {
                        MessageSender.sendMessage(player, Messages.antiBotAutoDisabledMessage);
                    }
                }
            }
            // In AFTER_ATTACK dropping mode the whole blacklist is cleared when attack mode ends.
            // The size is read into the console message before unblacklistAll runs, so with 42
            // entries the message reports 42.
            if (BotSentryConfig.blacklistDroppingEnabled && BotSentryConfig.droppingMode == BotSentryBlacklistDroppingMode.AFTER_ATTACK) {
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(Messages.unblacklistAllMessage.replace(CounterResetTask2.decode(""), String.valueOf(BlacklistManager.blacklist.size()))));
                BotSentryAPI.unblacklistAll();
            }
            // Logs are dropped here only in AFTER_ATTACK mode; TIME mode is handled by a task that
            // onEnable schedules instead.
            if (BotSentryConfig.logsDroppingEnabled && BotSentryConfig.logsDroppingMode == BotSentryLogsDroppingMode.AFTER_ATTACK) {
                BotSentryAPI.dropAllLogs();
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(Messages.logsDroppedMessage));
            }
        }
        BotSentryConfig.antiBotEnabled = false;
        BotSentryConfig.antiBotEnabledSince = 0L;
    }

    @Override
    public void onLoad() {
        // Assigned before any other step, so getInstance returns this plugin for the rest of
        // loading and after it.
        BotSentrySpigotPlugin.instance = this;
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
        String pluginName = this.getDescription().getName();
        String pluginVersion = this.getDescription().getVersion();
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(new StringBuilder().insert(0, CounterResetTask2.decode("")).append(pluginName).append(ConsoleAlertTask.decode("")).append(pluginVersion).toString()));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
        // init must come before load, and the size printed next reflects the entries that load
        // read.
        BlacklistManager.init(this);
        BlacklistManager.load();
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(new StringBuilder().insert(0, CounterResetTask2.decode("")).append(BlacklistManager.blacklist.size()).append(ConsoleAlertTask.decode("")).toString()));
        // Settings are loaded here; the blacklistingMode test below and every conditional schedule
        // in onEnable read these values, so this must run before both.
        BotSentryConfig.init(this);
        BotSentryConfig.loadSettings();
        Messages.initialize(this);
        Messages.loadValues();
        VerifiedAddressStore.loadFile(this);
        VerifiedAddressStore.loadAddresses();
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(new StringBuilder().insert(0, CounterResetTask2.decode("")).append(VerifiedAddressStore.addresses.size()).append(ConsoleAlertTask.decode("")).toString()));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
        Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
        // All log files are set up during load, so they exist before onEnable registers anything.
        AlreadyConnectedLogFile.extractResource(this);
        FastConnectionLogFile.setup(this);
        GeneralLogFile.create(this);
        BotLogFile.createLogFile(this);
        SamePlayerLogFile.create(this);
        StrangePlayerLogFile.create(this);
        BotSentryConfig.systemName = System.getProperty(ConsoleAlertTask.decode("")).toLowerCase();
        // Only BOTH mode runs the checks below; they can downgrade the mode to FILE, which
        // onEnable then sees.
        if (BotSentryConfig.blacklistingMode == BotSentryBlacklistingMode.BOTH) {
            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
            // When systemName contains none of the three substrings, no command runs and
            // blacklistingMode stays BOTH.
            if (!BotSentryConfig.systemName.contains(ConsoleAlertTask.decode("")) && !BotSentryConfig.systemName.contains(CounterResetTask2.decode("")) && !BotSentryConfig.systemName.contains(ConsoleAlertTask.decode(""))) {
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                try {
                    // Each command runs only if the previous one wrote nothing to its error stream;
                    // otherwise blacklisting falls back to file mode.
                    ProcessRunner.execute(BotSentryConfig.firstCheckCommand, process -> {
                        // Any line at all on the first command's error stream counts as failure.
                        if (!LineReader.readLines(process.getErrorStream()).isEmpty()) {
                            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                            // With FILE set here, onEnable skips scheduling BlacklistCommandTask
                            // and UnblacklistCommandTask, because it schedules them only in BOTH
                            // mode.
                            BotSentryConfig.blacklistingMode = BotSentryBlacklistingMode.FILE;
                            return;
                        }
                        ProcessRunner.execute(BotSentryConfig.secondCheckCommand, process2 -> {
                            if (!LineReader.readLines(process2.getErrorStream()).isEmpty()) {
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                                BotSentryConfig.blacklistingMode = BotSentryBlacklistingMode.FILE;
                                return;
                            }
                            // The setup command's output is not inspected; its callback only
                            // prints console messages.
                            ProcessRunner.execute(BotSentryConfig.setupCommand, process3 -> {
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(""));
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                            });
                        });
                    });
                } catch (Exception e) {
                    // Any exception from the three runs also falls back to FILE, after the
                    // exception's class name and message are printed.
                    Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                    Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(new StringBuilder().insert(0, CounterResetTask2.decode("")).append(e.getClass().getName()).append(ConsoleAlertTask.decode("")).append(e.getMessage()).toString()));
                    Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
                    Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(ConsoleAlertTask.decode("")));
                    BotSentryConfig.blacklistingMode = BotSentryBlacklistingMode.FILE;
                }
            }
            Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(CounterResetTask2.decode("")));
        }
    }

    /**
     * Mirrors disableAntiBot: the reset and notifications happen only when attack mode is off.
     * triggerCheck's name is logged on that path, so it must not be null then. Calling it while
     * already on skips all of that but still moves antiBotEnabledSince to the current time.
     */
    public synchronized void enableAntiBot(boolean forceEnable, BotSentryCheck triggerCheck) {
        if (!BotSentryConfig.antiBotEnabled) {
            for (String message : Messages.antiBotEnabledConsoleMessages) {
                Bukkit.getConsoleSender().sendMessage(ChatColorUtil.colorize(message));
            }
            GeneralLogFile.log(new StringBuilder().insert(0, ConsoleAlertTask.decode("")).append(triggerCheck.getName()).append(CounterResetTask2.decode("")).toString());
            BotSentryConfig.sessionChainLength = 0;
            BotSentryConfig.sessionChainValue = 0;
            BotSentryConfig.sessionChainHosts.clear();
            BotSentryConfig.pingChainLength = 0;
            BotSentryConfig.pingChainValue = 0;
            BotSentryConfig.pingChainHosts.clear();
            BotSentryConfig.abortedConnections = 0;
            BotSentryConfig.commandSenders.clear();
            BotSentryConfig.blacklistedCount = 0;
            BotSentryConfig.zeroBlacklistedReported = false;
            BotSentryConfig.showConnectionStats = false;
            BotSentryConfig.hostNames.clear();
            // The lockdown ends lockdownDuration milliseconds from now; for example, a duration of
            // 30000 set at time T ends at T + 30000.
            BotSentryConfig.lockdownEnd = System.currentTimeMillis() + BotSentryConfig.lockdownDuration;
            BotSentryConfig.requiredPings.clear();
            // Uses the same notice rule as disableAntiBot, with the force or automatic enable
            // texts.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission(ConsoleAlertTask.decode(""))) {
                    if (BotSentryConfig.alertReceivers.contains(player.getUniqueId())) {
                        if (forceEnable) {
                            MessageSender.sendActionBar(player, Messages.antiBotForceEnabledActionBar);
                        } else {
                            MessageSender.sendActionBar(player, Messages.antiBotAutoEnabledActionBar);
                        }
                        continue;
                    }
                    if (forceEnable) {
                        MessageSender.sendMessage(player, Messages.antiBotForceEnabledMessage);
                    } else {
                        MessageSender.sendMessage(player, Messages.antiBotAutoEnabledMessage);
                    }
                }
            }
        }
        BotSentryConfig.antiBotEnabled = true;
        // Refreshed on every call, including calls made while attack mode is already on.
        BotSentryConfig.antiBotEnabledSince = System.currentTimeMillis();
    }

    @Override
    public void onEnable() {
        // Everything below depends on the settings that onLoad read, including a blacklistingMode
        // that onLoad may have lowered to FILE.
        BotSentryCommand.register(this);
        AntiBotChatListener.register(this);
        QuitListener.register(this);
        LoginBlacklistListener.register(this);
        PlayerJoinListener.register(this);
        BotSentryListener.register(this);
        PingListener.register(this);
        AdminAlertTask.schedule(this);
        AntiBotDisableTask.schedule(this);
        ConsoleAlertTask.schedule(this);
        // The command-queue tasks are needed only when blacklisting also goes through external
        // commands.
        if (BotSentryConfig.blacklistingMode == BotSentryBlacklistingMode.BOTH) {
            BlacklistCommandTask.schedule(this);
            UnblacklistCommandTask.schedule(this);
        }
        // TIME dropping is periodic, while AFTER_ATTACK dropping happens in disableAntiBot; at
        // most one of the two paths applies for a given mode.
        if (BotSentryConfig.blacklistDroppingEnabled && BotSentryConfig.droppingMode == BotSentryBlacklistDroppingMode.TIME) {
            UnblacklistAllTask.schedule(this);
        }
        CounterResetTask.schedule(this);
        // The remaining optional tasks are scheduled only when their feature flag is set; the
        // others start unconditionally.
        if (BotSentryConfig.pingChainCheckEnabled) {
            CounterResetTask2.schedule(this);
        }
        if (BotSentryConfig.logsDroppingEnabled && BotSentryConfig.logsDroppingMode == BotSentryLogsDroppingMode.TIME) {
            LogDropTask.schedule(this);
        }
        ToggleTask.schedule(this);
        PermissionMessageTask.schedule(this);
        if (BotSentryConfig.commandTrackingEnabled) {
            CacheClearTask.schedule(this);
        }
        if (BotSentryConfig.slowAttackCheckEnabled) {
            ConnectionCheckTask.schedule(this);
        }
        PendingConnectionTask.schedule(this);
        try {
            // On shutdown or disable, save data and run the configured command for every remaining entry.
            Runtime.getRuntime().addShutdownHook(shutdownHook = new Thread(() -> {
                BlacklistManager.save();
                VerifiedAddressStore.save();
                if (!BotSentryConfig.pendingBlacklistAdditions.isEmpty()) {
                    // Collects the hosts to drop from the queue; they are removed after the loop
                    // because the loop iterates over a copy of the shared collection.
                    List<String> toRemove = new ArrayList<>(BotSentryConfig.pendingBlacklistAdditions.size());
                    for (String host : new ArrayList<>(BotSentryConfig.pendingBlacklistAdditions)) {
                        try {
                            // The placeholder in blacklistCommand is replaced with the host, so
                            // one command runs per queued host.
                            ProcessRunner.execute(BotSentryConfig.blacklistCommand.replace(ConsoleAlertTask.decode(""), host), p -> {
                                toRemove.add(host);
                            });
                        } catch (Exception ex) {
                            // A host whose command throws is dropped from the queue as well, so it
                            // is not retried on a later run of the hook.
                            toRemove.add(host);
                        }
                    }

                    // Hosts for which execute neither invoked the callback nor threw remain in
                    // pendingBlacklistAdditions.
                    for (String host : toRemove) {
                        BotSentryConfig.pendingBlacklistAdditions.remove(host);
                    }
                }
                // Handles queued removals the same way, using unblacklistCommand and its own
                // placeholder.
                if (!BotSentryConfig.pendingBlacklistRemovals.isEmpty()) {
                    List<String> toRemove = new ArrayList<>(BotSentryConfig.pendingBlacklistRemovals.size());
                    for (String host : new ArrayList<>(BotSentryConfig.pendingBlacklistRemovals)) {
                        try {
                            ProcessRunner.execute(BotSentryConfig.unblacklistCommand.replace(CounterResetTask2.decode(""), host), p -> {
                                toRemove.add(host);
                            });
                        } catch (Exception ex) {
                            toRemove.add(host);
                        }
                    }

                    for (String host : toRemove) {
                        BotSentryConfig.pendingBlacklistRemovals.remove(host);
                    }
                }
            }));
        } catch (Exception e) {
            // addShutdownHook throws when the hook is already registered or shutdown is in
            // progress; the exception is rethrown unchecked, which aborts onEnable at this point.
            throw new RuntimeException(CounterResetTask2.decode(""), e);
        }
        if (BotSentryConfig.metricsEnabled) {
            // The charts return the current blacklist and verified-address sizes each time the
            // metrics library queries them, not the sizes at enable time.
            Metrics metrics = new Metrics(this);
            metrics.addCustomChart(new Metrics.SingleLineChart(ConsoleAlertTask.decode(""), () -> {
                return BlacklistManager.blacklist.size();
            }));
            metrics.addCustomChart(new Metrics.SingleLineChart(CounterResetTask2.decode(""), () -> {
                return VerifiedAddressStore.addresses.size();
            }));
        }
    }
}

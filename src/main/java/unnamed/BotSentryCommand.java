/*
 * Handles every subcommand of the plugin's main command by checking `args[0]` against a series of
 * keywords in a fixed order, where the first branch that matches handles the call. Branches report
 * statistics, toggle a player's alert subscription, add or remove a blacklist entry, page through
 * the blacklist or the verified-address store, clear either collection or drop logs, and turn the
 * anti-bot mode on or off. Shared state lives in static fields: `BlacklistManager.blacklist`,
 * `VerifiedAddressStore.addresses`, `BotSentryConfig.antiBotEnabled` and
 * `BotSentryConfig.alertReceivers`. Changes go through `BotSentryAPI` except the verified-address
 * clear and the alert toggle, which edit those fields directly. Every path returns true, so Bukkit
 * never prints the command's own usage text.
 */
package unnamed;

import dev.zalderel.bot_sentry_spigot.api.BotSentryAPI;
import dev.zalderel.bot_sentry_spigot.api.BotSentryCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds no instance state, so `register` can create one instance with no setup and hand it to
 * Bukkit.
 */
public final class BotSentryCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// With no arguments the sender gets the help lines if they hold the help permission, and
		// otherwise gets the no-permission message.
		if (args.length == 0) {
			if (sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessages(sender, Messages.help);
				return true;
			}
			MessageSender.sendMessage(sender, Messages.noPermission);
			return true;
		}
		// Statistics branch: either of two permissions is enough, and each statistics line has its
		// two placeholders filled with the current blacklist size and verified-address count.
		if (args[0].equalsIgnoreCase(BotLogFile.xorString(""))
			|| args[0].equalsIgnoreCase(MessageSender.decode(""))) {
			if (!sender.hasPermission(BotLogFile.xorString(""))
				&& !sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			for (final String line : Messages.statistics) {
				MessageSender.sendMessage(sender, line
					.replace(BotLogFile.xorString(""), String.valueOf(BlacklistManager.blacklist.size()))
					.replace(MessageSender.decode(""), String.valueOf(VerifiedAddressStore.addresses.size()))
				);
			}
			return true;
		}
		// Alert-toggle branch: it is player-only because it stores the sender's UUID, and it is
		// refused while `antiBotEnabled` is true.
		if (args[0].equalsIgnoreCase(BotLogFile.xorString(""))) {
			if (!(sender instanceof Player)) {
				MessageSender.sendMessage(sender, Messages.playerOnly);
				return true;
			}
			final Player player = (Player) sender;
			if (!player.hasPermission(MessageSender.decode(""))
				&& !player.hasPermission(BotLogFile.xorString(""))) {
				MessageSender.sendMessage(player, Messages.noPermission);
				return true;
			}
			if (BotSentryConfig.antiBotEnabled) {
				MessageSender.sendMessage(player, Messages.verificationActive);
				return true;
			}
			if (args.length < 2) {
				MessageSender.sendMessages(player, Messages.whitelistUsage);
				return true;
			}
			// The contains check keeps the same UUID from being added twice when the player turns
			// alerts on repeatedly.
			if (args[1].equalsIgnoreCase(MessageSender.decode(""))) {
				if (!BotSentryConfig.alertReceivers.contains(player.getUniqueId())) {
					BotSentryConfig.alertReceivers.add(player.getUniqueId());
				}
				MessageSender.sendMessage(player, Messages.alertsEnabled);
				return true;
			}
			if (args[1].equalsIgnoreCase(BotLogFile.xorString(""))) {
				BotSentryConfig.alertReceivers.remove(player.getUniqueId());
				MessageSender.sendMessage(player, Messages.alertsDisabled);
				return true;
			}
			MessageSender.sendMessages(player, Messages.whitelistUsage);
			return true;
		}
		// Blacklist-add branch: `args[1]` is compared as given with no normalisation, so the
		// duplicate check is an exact string match.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))
			|| args[0].equalsIgnoreCase(BotLogFile.xorString(""))) {
			if (!sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (args.length < 2) {
				MessageSender.sendMessage(sender, Messages.usageBlacklist);
				return true;
			}
			if (BlacklistManager.blacklist.contains(args[1])) {
				MessageSender.sendMessage(sender, Messages.alreadyBlacklisted);
				return true;
			}
			// The entry is tagged with `BotSentryCheck.COMMAND` so the API can tell a manual
			// blacklist from an automatic one.
			BotSentryAPI.blacklist(args[1], BotSentryCheck.COMMAND);
			MessageSender.sendMessage(sender, Messages.blacklisted.replace(BotLogFile.xorString(""), args[1]));
			return true;
		}
		// Blacklist-removal branch, the mirror of the add branch, which refuses entries not
		// currently in the blacklist.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))
			|| args[0].equalsIgnoreCase(BotLogFile.xorString(""))) {
			if (!sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (args.length < 2) {
				MessageSender.sendMessage(sender, Messages.missingArgument);
				return true;
			}
			if (!BlacklistManager.blacklist.contains(args[1])) {
				MessageSender.sendMessage(sender, Messages.notBlacklisted);
				return true;
			}
			BotSentryAPI.unblacklist(args[1]);
			MessageSender.sendMessage(sender, Messages.unblacklisted.replace(BotLogFile.xorString(""), args[1]));
			return true;
		}
		// Listing branch: it needs a list keyword in `args[1]` and a page number in `args[2]`, so
		// fewer than three arguments shows the usage lines.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))) {
			if (!sender.hasPermission(BotLogFile.xorString(""))
				&& !sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (args.length < 3) {
				MessageSender.sendMessages(sender, Messages.invalidUsage);
				return true;
			}
			if (args[1].equalsIgnoreCase(BotLogFile.xorString(""))
				|| args[1].equalsIgnoreCase(MessageSender.decode(""))) {
				// Copying into an `ArrayList` gives indexed access for paging and keeps the
				// listing stable while it is sent.
				final List<String> entries = new ArrayList<>(BlacklistManager.blacklist);
				final int page;
				try {
					// `parseInt` rejects non-numeric text and values beyond the int range, and
					// both cases give the invalid-number message.
					page = Integer.parseInt(args[2]);
				} catch (final NumberFormatException exception) {
					MessageSender.sendMessage(sender, Messages.invalidNumber);
					return true;
				}
				// Ten entries per page, rounded up: 25 entries give ceil(2.5) = 3 pages. An empty
				// list gives 0 pages, so every page number is rejected by the range check below.
				final int pages = (int) Math.ceil(entries.size() / 10.0);
				if (page < 1 || page > pages) {
					MessageSender.sendMessage(sender, Messages.blacklistPageInvalid);
					return true;
				}
				final int lines = 10;
				final int start = (page - 1) * lines;
				int end = start + lines;
				// Clamps the last page: with 25 entries, page 3 gives start 20 and end 30, which
				// is cut to 25, so positions 21 to 25 are shown.
				if (end >= entries.size()) {
					end = entries.size();
				}
				for (final String line : Messages.blacklistHeader) {
					MessageSender.sendMessage(sender, line
						.replace(BotLogFile.xorString(""), String.valueOf(entries.size()))
						.replace(MessageSender.decode(""), String.valueOf(page))
						.replace(BotLogFile.xorString(""), String.valueOf(pages))
					);
				}
				IntStream.range(start, end).boxed().forEach(index -> {
					// Positions shown are one-based, so index 0 is displayed as 1.
					final String position = String.valueOf(index + 1);
					final String address = entries.get(index);
					MessageSender.sendMessage(sender, Messages.blacklistEntry.replace(BotLogFile.xorString(""), position).replace(MessageSender.decode(""), address));
				});
				for (final String line : Messages.blacklistFooter) {
					MessageSender.sendMessage(sender, line
						.replace(MessageSender.decode(""), String.valueOf(entries.size()))
						.replace(BotLogFile.xorString(""), String.valueOf(page))
						.replace(MessageSender.decode(""), String.valueOf(pages))
					);
				}
				return true;
			}
			if (args[1].equalsIgnoreCase(BotLogFile.xorString(""))
				|| args[1].equalsIgnoreCase(MessageSender.decode(""))) {
				// Same paging as the blacklist listing, applied to a copy of the verified-address
				// store with its own header, entry and footer messages.
				final List<String> entries = new ArrayList<>(VerifiedAddressStore.addresses);
				final int page;
				try {
					page = Integer.parseInt(args[2]);
				} catch (final NumberFormatException exception) {
					MessageSender.sendMessage(sender, Messages.invalidNumber);
					return true;
				}
				final int pages = (int) Math.ceil(entries.size() / 10.0);
				if (page < 1 || page > pages) {
					MessageSender.sendMessage(sender, Messages.whitelistPageInvalid);
					return true;
				}
				final int lines = 10;
				final int start = (page - 1) * lines;
				int end = start + lines;
				if (end >= entries.size()) {
					end = entries.size();
				}
				for (final String line : Messages.whitelistHeader) {
					MessageSender.sendMessage(sender, line
						.replace(BotLogFile.xorString(""), String.valueOf(entries.size()))
						.replace(MessageSender.decode(""), String.valueOf(page))
						.replace(BotLogFile.xorString(""), String.valueOf(pages))
					);
				}
				IntStream.range(start, end).boxed().forEach(index -> {
					final String position = String.valueOf(index + 1);
					final String address = entries.get(index);
					MessageSender.sendMessage(sender, Messages.whitelistEntry.replace(MessageSender.decode(""), position).replace(BotLogFile.xorString(""), address));
				});
				for (final String line : Messages.whitelistFooter) {
					MessageSender.sendMessage(sender, line
						.replace(MessageSender.decode(""), String.valueOf(entries.size()))
						.replace(BotLogFile.xorString(""), String.valueOf(page))
						.replace(MessageSender.decode(""), String.valueOf(pages))
					);
				}
				return true;
			}
			MessageSender.sendMessages(sender, Messages.invalidUsage);
			return true;
		}
		// Clearing branch: `args[1]` picks between emptying the blacklist, emptying the
		// verified-address store or dropping logs. Anything else shows the log usage lines.
		if (args[0].equalsIgnoreCase(BotLogFile.xorString(""))) {
			if (!sender.hasPermission(MessageSender.decode(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (args.length < 2) {
				MessageSender.sendMessages(sender, Messages.logUsage);
				return true;
			}
			if (args[1].equalsIgnoreCase(BotLogFile.xorString(""))
				|| args[1].equalsIgnoreCase(MessageSender.decode(""))) {
				// The message is built before `unblacklistAll` runs, so the count it reports is
				// the size before clearing.
				MessageSender.sendMessage(sender, Messages.unblacklistAllMessage.replace(BotLogFile.xorString(""), String.valueOf(BlacklistManager.blacklist.size())));
				BotSentryAPI.unblacklistAll();
				return true;
			}
			if (args[1].equalsIgnoreCase(MessageSender.decode(""))
				|| args[1].equalsIgnoreCase(BotLogFile.xorString(""))) {
				// As above, the count is read before `clear` empties the store.
				MessageSender.sendMessage(sender, Messages.allCleared.replace(MessageSender.decode(""), String.valueOf(VerifiedAddressStore.addresses.size())));
				VerifiedAddressStore.addresses.clear();
				return true;
			}
			if (args[1].equalsIgnoreCase(BotLogFile.xorString(""))) {
				BotSentryAPI.dropAllLogs();
				MessageSender.sendMessage(sender, Messages.logsDroppedMessage);
				return true;
			}
			MessageSender.sendMessages(sender, Messages.logUsage);
			return true;
		}
		// Enable branch: it refuses when the mode is already on and sends no confirmation of its
		// own after calling the API.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))) {
			if (!sender.hasPermission(BotLogFile.xorString(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (BotSentryConfig.antiBotEnabled) {
				MessageSender.sendMessage(sender, Messages.alreadyEnabled);
				return true;
			}
			BotSentryAPI.enableAntiBot(false, BotSentryCheck.CUSTOM);
			return true;
		}
		// Disable branch: it refuses when the mode is already off and, like enable, sends no
		// confirmation of its own.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))) {
			if (!sender.hasPermission(BotLogFile.xorString(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			if (!BotSentryConfig.antiBotEnabled) {
				MessageSender.sendMessage(sender, Messages.notEnabled);
				return true;
			}
			BotSentryAPI.disableAntiBot(false);
			return true;
		}
		// Replies with a fixed message only and changes no state.
		if (args[0].equalsIgnoreCase(MessageSender.decode(""))) {
			if (!sender.hasPermission(BotLogFile.xorString(""))) {
				MessageSender.sendMessage(sender, Messages.noPermission);
				return true;
			}
			MessageSender.sendMessage(sender, Messages.antiBotEnabled);
			return true;
		}
		// An unmatched first argument falls back to the help lines under the same permission check
		// as the no-argument case.
		if (!sender.hasPermission(MessageSender.decode(""))) {
			MessageSender.sendMessage(sender, Messages.noPermission);
			return true;
		}
		MessageSender.sendMessages(sender, Messages.help);
		return true;
	}

	/**
	 * The command must be declared in the plugin descriptor, because `getPluginCommand` returns
	 * null for an undeclared name and `setExecutor` would then throw.
	 */
	public static void register(final JavaPlugin plugin) {
		Bukkit.getPluginCommand(BotLogFile.xorString("")).setExecutor(new BotSentryCommand());
	}
}

// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.command;

/**
 * Runs a command.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

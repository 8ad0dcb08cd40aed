// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.command;

/**
 * Whoever can send a command and be sent messages.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);
}

// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.command;

/**
 * The server's console: it prints what it is sent and, as the server's operator, holds every permission.
 */
public final class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}

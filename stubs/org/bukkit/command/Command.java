// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.command;

/**
 * A command known to the server.
 */
public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

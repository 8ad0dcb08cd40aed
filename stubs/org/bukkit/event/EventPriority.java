// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.event;

/**
 * The order in which handlers receive an event: the lowest first.
 */
public enum EventPriority {
    LOWEST,
    HIGHEST
}

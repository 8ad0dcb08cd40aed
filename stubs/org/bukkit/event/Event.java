// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.event;

/**
 * Something that happens on the server and is handed to the listeners.
 */
public abstract class Event {
}

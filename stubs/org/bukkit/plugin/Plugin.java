// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;

/**
 * A plug-in that the server has loaded.
 */
public interface Plugin {

    File getDataFolder();
}

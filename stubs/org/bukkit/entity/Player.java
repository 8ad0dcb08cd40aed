// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
// The stand-in server has no network, so no player ever joins it and nothing implements this type.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

/**
 * A player on the server.
 */
public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    Spigot spigot();

    /**
     * The player's Spigot additions.
     */
    interface Spigot {

        void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}

// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

/**
 * A player is logging in.
 */
public final class PlayerLoginEvent extends PlayerEvent {

    private final InetAddress address;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public PlayerLoginEvent(Player player, InetAddress address) {
        super(player);
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setKickMessage(String kickMessage) {
        this.kickMessage = kickMessage;
    }

    /**
     * Whether the login may go on.
     */
    public enum Result {
        ALLOWED,
        KICK_OTHER
    }
}

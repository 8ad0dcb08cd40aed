// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.event.Event;

/**
 * Someone is logging in, before the player exists; handed to the listeners off the server's main thread.
 */
public final class AsyncPlayerPreLoginEvent extends Event {

    private final String name;
    private final InetAddress address;
    private Result loginResult = Result.ALLOWED;
    private String kickMessage = "";

    public AsyncPlayerPreLoginEvent(String name, InetAddress address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public InetAddress getAddress() {
        return address;
    }

    public Result getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(Result loginResult) {
        this.loginResult = loginResult;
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

// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;

/**
 * Someone has asked for the server's entry in a server list.
 */
public final class ServerListPingEvent extends Event {

    private final InetAddress address;
    private String motd;

    public ServerListPingEvent(InetAddress address, String motd) {
        this.address = address;
        this.motd = motd;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }
}

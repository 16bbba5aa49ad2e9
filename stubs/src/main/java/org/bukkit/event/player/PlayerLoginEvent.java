// Bukkit API stand-in: a login goes through unless a handler disallows it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
    public enum Result { KICK_OTHER }

    private final Player player;
    private String message;

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public String getKickMessage() {
        return message;
    }

    public void disallow(Result result, String message) {
        this.message = message;
    }
}

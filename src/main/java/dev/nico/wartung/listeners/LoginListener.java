/*
 * Refuses logins while the shared maintenance flag is set, unless the joining player has the
 * bypass permission, and uses the stored kick reason as the message.
 */
package dev.nico.wartung.listeners;

import dev.nico.wartung.Main;
import dev.nico.wartung.commands.WartungCommand;
import dev.nico.wartung.stuff.ConfigFile;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class LoginListener implements Listener {
    /**
     * HIGHEST runs after the lower priorities, so lower-priority handlers have already run when
     * this result is set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerLoginEvent event){
        Player p = event.getPlayer();
        if(WartungCommand.isInWartung) {
            if(!p.hasPermission("wartung.bypass")) {
                // The player is not connected yet at login, so the login itself is refused
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.getPrefix() + ChatColor.translateAlternateColorCodes('&', ConfigFile.yamlConfiguration.getString("Wartung Grund")));
            }
        }
    }
}

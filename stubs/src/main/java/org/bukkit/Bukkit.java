// Bukkit API stand-in: the stand-in server fills in its fields.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    public static PluginManager pluginManager;
    public static final List<Player> players = new ArrayList<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    // A copy, so that a kick may take a player offline while the caller walks them.
    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }
}

// Bukkit API stand-in: reads the plugin.yml of its own jar.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        ((Map<String, Map<String, String>>) description.yaml.get("commands")).forEach((name, c) -> commands.put(name, new PluginCommand(c.get("usage"))));
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /**
     * A plain named logger here; Bukkit's plugin logger also puts the plugin's name before each
     * message.
     */
    public Logger getLogger() {
        return Logger.getLogger((String) description.yaml.get("name"));
    }
}

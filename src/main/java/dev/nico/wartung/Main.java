/*
 * Plugin entry point: on enable it compares the local version with a remote one, loads the shared
 * YAML store, fills in missing defaults and registers the command, tab completer and login
 * listener. The static prefix and instance serve the other classes, and reload() disables then
 * enables the plugin, so state is saved and the file is read again.
 */
package dev.nico.wartung;

import dev.nico.wartung.commands.WartungCommand;
import dev.nico.wartung.listeners.LoginListener;
import dev.nico.wartung.stuff.ConfigFile;
import dev.nico.wartung.stuff.WartungTabCompleter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    private static String prefix = "§8[§6WARTUNG§8] §e";
    private ConfigFile configFile;
    private static Main instance;
    @Override
    public void onEnable() {
        System.out.println("-----------------------");
        System.out.println("        Wartung        ");
        System.out.println("    by exampledev      ");
        System.out.println("                       ");
        System.out.println("     Plugin geladen!   ");
        System.out.println("-----------------------");

        // Runs synchronously, so enabling can wait through both 20-second timeouts when the
        // connection is slow.
        updateChecker(98050);
        // Must come before new WartungCommand() below, because that class's static field reads
        // ConfigFile.yamlConfiguration when the class is initialised; the store lands in
        // ./plugins/Wartung/data.yml.
        configFile = new ConfigFile("data", "Wartung");
        checkconfig();
        instance = this;

        PluginManager pluginManager = Bukkit.getPluginManager();
        getCommand("wartung").setExecutor(new WartungCommand());
        getCommand("wartung").setTabCompleter(new WartungTabCompleter());
        pluginManager.registerEvents(new LoginListener(), this);

    }


    @Override
    public void onDisable() {
        // Writes the live maintenance flag to disk; during reload this runs before onEnable reads
        // the file again.
        ConfigFile.save();
    }

    public static String getPrefix() {
        return prefix;
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * disablePlugin calls onDisable, which saves, and enablePlugin reruns onEnable, which replaces
     * the static YAML with the file just read.
     */
    public void reload() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.disablePlugin(this);
        pluginManager.enablePlugin(this);
    }

    /**
     * These defaults exist only in memory until ConfigFile.save writes them on disable.
     */
    private void checkconfig() {
        if (ConfigFile.yamlConfiguration.get("Wartung") == null) {
            ConfigFile.yamlConfiguration.set("Wartung", false);
        }
        if(ConfigFile.yamlConfiguration.get("Wartung Grund") == null) {
            ConfigFile.yamlConfiguration.set("Wartung Grund", "&cYou have been kicked because maintenance mode has been activated!");
        }
    }
    public void updateChecker(int resourceID) {
        try {
            HttpsURLConnection con = (HttpsURLConnection) new URL(
                    "https://api.spigotmc.org/legacy/update.php?resource=" + resourceID).openConnection();

            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);

            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String version = br.readLine();

            br.close();
            con.disconnect();

            if (version == null) {
                throw new IOException("Empty response");
            }
            // Any difference triggers the warning, not only a newer remote version; a null body
            // goes to the catch instead.
            if (!version.equalsIgnoreCase(getDescription().getVersion())) {
                getLogger().warning(prefix + "A new version is available. Please download it here: https://www.spigotmc.org/resources/" + resourceID + "/");
            }

        } catch (IOException e) {
            getLogger().warning(prefix + "Couldn't check for updates");
            e.printStackTrace();
        }

    }

}

/*
 * Opens a YAML store at ./plugins/<folder>/<name>.yml, creating the folder and an empty file when
 * they are missing. It keeps both the file and the parsed YAML in static fields that the other
 * classes read and write directly.
 */
package dev.nico.wartung.stuff;

import dev.nico.wartung.commands.WartungCommand;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {
    public static File file;
    public static YamlConfiguration yamlConfiguration;

    /**
     * Each construction replaces both static fields, so the most recent ConfigFile decides what
     * save writes and where.
     */
    public ConfigFile(String FileName, String FolderName) {
        File dir = new File("./plugins/" + FolderName + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, FileName + ".yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        yamlConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public static void save() {
        // The flag is copied in first, so the saved file holds the live state rather than the
        // value loaded at start.
        yamlConfiguration.set("Wartung", WartungCommand.isInWartung);
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

// Bukkit API stand-in: a jar's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    public final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    public String getVersion() {
        // A missing version yields the text null; Bukkit rejects such a plugin.yml.
        return String.valueOf(yaml.get("version"));
    }
}

// Bukkit API stand-in (see README): settings read from a YAML file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration() {
        super(new HashMap<>());
    }

    /** Replaces the settings with the file's; on a failure the old ones stay. */
    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader in = new FileReader(file)) {
            Object loaded = new Yaml().load(in);
            values = loaded instanceof Map ? (Map<?, ?>) loaded : new HashMap<>();
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex);
        }
    }
}

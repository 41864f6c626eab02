// Paper API stand-in, with the server's plug-in loading.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private Map<String, Object> description;
    private URL defaultConfig;
    private File configFile;
    private FileConfiguration config;
    private final Logger logger = new Logger(null, null) {
        @Override
        public void log(LogRecord record) { server.print("[" + JavaPlugin.this.getName() + "] " + record.getMessage()); }
    };

    public static JavaPlugin load(Server server, File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.server = server;
        plugin.description = description;
        plugin.defaultConfig = loader.findResource("config.yml");
        plugin.configFile = new File(pluginsFolder, plugin.getName() + "/config.yml");
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> plugin.commands.put(name, new PluginCommand()));
        return plugin;
    }

    public void onEnable() { }
    public void onDisable() { }
    public String getName() { return (String) description.get("name"); }
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    /**
     * Returns null until reloadConfig has run; Bukkit's getConfig loads the file on first use.
     */
    public FileConfiguration getConfig() { return config; }
    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = defaultConfig.openStream()) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public void reloadConfig() {
        try (InputStream in = new FileInputStream(configFile)) {
            // No defaults from the jar's config.yml are attached as in Bukkit, and a missing file
            // throws instead of giving an empty config.
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

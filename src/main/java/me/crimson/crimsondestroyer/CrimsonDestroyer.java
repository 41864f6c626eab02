/*
 * Starts the plugin: on enable it loads the config, builds the weapon manager, binds the crimson
 * command and registers the fire and hit listeners, all of which reach shared state back through
 * this class's getters.
 */
package me.crimson.crimsondestroyer;

import me.crimson.crimsondestroyer.commands.CrimsonCommand;
import me.crimson.crimsondestroyer.config.ConfigManager;
import me.crimson.crimsondestroyer.listeners.CrossbowFireListener;
import me.crimson.crimsondestroyer.listeners.ProjectileHitListener;
import me.crimson.crimsondestroyer.managers.WeaponManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CrimsonDestroyer extends JavaPlugin {

    /**
     * Static handle set in onEnable; it stays null until the server enables the plugin.
     */
    private static CrimsonDestroyer instance;
    private ConfigManager configManager;
    private WeaponManager weaponManager;

    @Override
    public void onEnable() {
        instance = this;

        // Initialize config manager
        configManager = new ConfigManager(this);
        // Loaded before the listeners are registered, since their handlers read settings through
        // getConfigManager on each event.
        configManager.loadConfig();

        // Initialize weapon manager
        weaponManager = new WeaponManager(this);

        // Register command
        getCommand("crimson").setExecutor(new CrimsonCommand(this));

        // Register listeners
        getServer().getPluginManager().registerEvents(new CrossbowFireListener(this), this);
        getServer().getPluginManager().registerEvents(new ProjectileHitListener(this), this);

        getLogger().info("Crimson Destroyer has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("Crimson Destroyer has been disabled!");
    }

    public static CrimsonDestroyer getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public WeaponManager getWeaponManager() {
        return weaponManager;
    }
}

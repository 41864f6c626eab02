/*
 * Wraps the plugin's config file with typed getters, each falling back to a default for a missing
 * key, and turns message text with ampersand color codes into Adventure components. loadConfig
 * must run first, because until then the config field is null and every getter would throw a
 * NullPointerException.
 */
package me.crimson.crimsondestroyer.config;

import java.util.List;
import java.util.stream.Collectors;

import me.crimson.crimsondestroyer.CrimsonDestroyer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final CrimsonDestroyer plugin;
    private FileConfiguration config;

    public ConfigManager(CrimsonDestroyer plugin) {
        this.plugin = plugin;
    }

    public void loadConfig() {
        // Writes the bundled default config only when no file exists yet; reloadConfig then
        // rereads the file from disk so edits are picked up, and the fresh object is cached.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        config = plugin.getConfig();
    }

    public String getWeaponName() {
        // Falls back to a default name written with ampersand color codes when weapon-name is
        // absent.
        return config.getString("weapon-name", "&4&lCRIMSON DESTROYER");
    }

    public List<String> getWeaponLore() {
        return config.getStringList("weapon-lore");
    }

    public double getDamage() {
        // Extra damage that the hit listener adds to the victim's current health; defaults to
        // 1000000.
        return config.getDouble("damage", 1000000);
    }

    public boolean shouldDestroyArmor() {
        return config.getBoolean("destroy-armor", true);
    }

    public boolean shouldDropArmor() {
        return config.getBoolean("drop-armor", false);
    }

    public boolean shouldConsumeCrossbow() {
        return config.getBoolean("consume-crossbow", true);
    }

    public boolean shouldPlayParticles() {
        return config.getBoolean("play-particles", true);
    }

    public boolean shouldPlaySounds() {
        return config.getBoolean("play-sounds", true);
    }

    public boolean shouldPlayBreakSound() {
        return config.getBoolean("break-sound", true);
    }

    public boolean isDebugEnabled() {
        return config.getBoolean("debug", false);
    }

    /**
     * The particles.* flags only take effect when play-particles is on, and the sounds.* flags
     * only when play-sounds is on.
     */
    public boolean shouldShowExplosionParticles() {
        return config.getBoolean("particles.explosion", true);
    }

    public boolean shouldShowSmokeParticles() {
        return config.getBoolean("particles.smoke", true);
    }

    public boolean shouldShowRedstoneParticles() {
        return config.getBoolean("particles.redstone", true);
    }

    public boolean shouldShowSoulFireParticles() {
        return config.getBoolean("particles.soul-fire", true);
    }

    public int getParticleCount() {
        // Applies per particle type, so with the default 20 and all four types on, one hit spawns
        // 80 particles.
        return config.getInt("particles.count", 20);
    }

    public boolean shouldPlayExplosionSound() {
        return config.getBoolean("sounds.explosion", true);
    }

    public boolean shouldPlayItemBreakSound() {
        return config.getBoolean("sounds.item-break", true);
    }

    public boolean shouldPlayWitherShootSound() {
        return config.getBoolean("sounds.wither-shoot", true);
    }

    public boolean shouldPlayEndermanTeleportSound() {
        return config.getBoolean("sounds.enderman-teleport", true);
    }

    public String getMessage(String path) {
        // Keys are looked up under messages., so getMessage("prefix") reads messages.prefix, and a
        // missing key returns an empty string.
        return config.getString("messages." + path, "");
    }

    public Component getMessageComponent(String path) {
        String message = getMessage(path);
        return LegacyComponentSerializer.legacyAmpersand().deserialize(message);
    }

    public List<String> getMessageList(String path) {
        return config.getStringList("messages." + path);
    }

    public List<Component> getMessageComponentList(String path) {
        // Each line is deserialized on its own, so a color code set on one line does not carry
        // over to the next.
        return getMessageList(path).stream()
                .map(line -> LegacyComponentSerializer.legacyAmpersand().deserialize(line))
                .collect(Collectors.toList());
    }

    public Component getPrefix() {
        return getMessageComponent("prefix");
    }
}

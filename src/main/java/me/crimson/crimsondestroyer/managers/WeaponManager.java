/*
 * Builds the special crossbow item and recognises it again later. createWeapon takes the name and
 * lore from the config manager, turns '&' codes into formatting, and stamps two persistent-data
 * entries: a marker and a random UUID, so every weapon handed out has its own id.
 * isCrimsonDestroyer looks only at the marker, and getWeaponId reads the id back.
 */
package me.crimson.crimsondestroyer.managers;

import java.util.UUID;
import java.util.stream.Collectors;

import me.crimson.crimsondestroyer.CrimsonDestroyer;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class WeaponManager {

    private final CrimsonDestroyer plugin;
    private final NamespacedKey weaponKey;
    private final NamespacedKey weaponIdKey;

    public WeaponManager(CrimsonDestroyer plugin) {
        this.plugin = plugin;
        this.weaponKey = new NamespacedKey(plugin, "crimson_destroyer");
        // The key name that CrossbowFireListener uses on the arrow.
        this.weaponIdKey = new NamespacedKey(plugin, "weapon_uuid");
    }

    public ItemStack createWeapon() {
        // legacyAmpersand parses '&'-prefixed codes into real formatting, so the item shows styled
        // text rather than the raw codes.
        LegacyComponentSerializer serializer = LegacyComponentSerializer.legacyAmpersand();
        ItemStack weapon = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = weapon.getItemMeta();
        meta.displayName(serializer.deserialize(plugin.getConfigManager().getWeaponName()));
        meta.lore(plugin.getConfigManager().getWeaponLore().stream()
                .map(serializer::deserialize).collect(Collectors.toList()));
        // Only the presence of this string entry is checked, by isCrimsonDestroyer; the value
        // itself is not read in the shown code.
        meta.getPersistentDataContainer().set(weaponKey, PersistentDataType.STRING, "true");
        // A new UUID is drawn on each call, so two weapons never share an id even when built from
        // the same config.
        meta.getPersistentDataContainer().set(weaponIdKey, PersistentDataType.STRING, UUID.randomUUID().toString());
        // On Bukkit, getItemMeta hands back a copy, so without this call none of the edits above
        // would reach the item.
        weapon.setItemMeta(meta);
        return weapon;
    }

    /**
     * An item without meta counts as no weapon. The marker must be a string entry under the
     * plugin-scoped key.
     */
    public boolean isCrimsonDestroyer(ItemStack item) {
        return item.hasItemMeta()
                && item.getItemMeta().getPersistentDataContainer().has(weaponKey, PersistentDataType.STRING);
    }

    /**
     * For an item without the id entry the container lookup gives null, so callers get null rather
     * than an exception for ordinary crossbows.
     */
    public String getWeaponId(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().get(weaponIdKey, PersistentDataType.STRING);
    }
}

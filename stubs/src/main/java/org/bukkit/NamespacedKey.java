// Paper API stand-in.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    /**
     * The key is stored as given and never checked; Bukkit rejects keys with invalid characters.
     */
    public NamespacedKey(org.bukkit.plugin.java.JavaPlugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }
}

/*
 * Reacts to a player firing the Crimson Destroyer crossbow: it stamps the launched arrow with
 * persistent data tags, plays a break effect and can empty the firing hand. The hit listener later
 * tests for the crimson_arrow tag, so the key names here must match the ones it builds.
 */
package me.crimson.crimsondestroyer.listeners;

import java.util.UUID;

import me.crimson.crimsondestroyer.CrimsonDestroyer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class CrossbowFireListener implements Listener {

    private final CrimsonDestroyer plugin;
    private final NamespacedKey arrowKey;
    private final NamespacedKey shooterKey;
    private final NamespacedKey weaponKey;
    private final NamespacedKey timestampKey;

    public CrossbowFireListener(CrimsonDestroyer plugin) {
        this.plugin = plugin;
        this.arrowKey = new NamespacedKey(plugin, "crimson_arrow");
        this.shooterKey = new NamespacedKey(plugin, "shooter_uuid");
        this.weaponKey = new NamespacedKey(plugin, "weapon_uuid");
        this.timestampKey = new NamespacedKey(plugin, "timestamp");
    }

    /**
     * ignoreCancelled, so a shot that an earlier handler cancelled is passed over.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCrossbowFire(EntityShootBowEvent event) {
        // Only players are handled; skeletons or other shooters fall through and fire normal
        // arrows.
        if (!(event.getEntity() instanceof Player)) return;

        Player shooter = (Player) event.getEntity();
        ItemStack weapon = event.getBow();

        // Check if it's a Crimson Destroyer
        if (weapon == null || !plugin.getWeaponManager().isCrimsonDestroyer(weapon)) {
            return;
        }

        // Check if projectile is an arrow
        if (!(event.getProjectile() instanceof AbstractArrow)) {
            // Firework rockets fired from a crossbow are not AbstractArrows, so they get no tags.
            return;
        }

        AbstractArrow arrow = (AbstractArrow) event.getProjectile();

        // Tag the arrow with PDC
        String weaponId = plugin.getWeaponManager().getWeaponId(weapon);
        // The tags stay on the arrow entity until it hits. The hit listener checks only that
        // crimson_arrow is present, not its "true" value.
        arrow.getPersistentDataContainer().set(arrowKey, PersistentDataType.STRING, "true");
        arrow.getPersistentDataContainer().set(shooterKey, PersistentDataType.STRING, shooter.getUniqueId().toString());
        // When the weapon has no stored id, a fresh random UUID is written so this tag is never
        // absent.
        arrow.getPersistentDataContainer().set(weaponKey, PersistentDataType.STRING, weaponId != null ? weaponId : UUID.randomUUID().toString());
        arrow.getPersistentDataContainer().set(timestampKey, PersistentDataType.LONG, System.currentTimeMillis());

        // Break the crossbow visually
        if (plugin.getConfigManager().shouldPlayBreakSound()) {
            // The sound goes to the shooter alone through Player.playSound. The 20 crossbow-item
            // particles, spread 0.2 blocks per axis at speed 0.1, are spawned in the world and
            // seen by all nearby players.
            Location loc = shooter.getLocation();
            // Play break sound
            shooter.playSound(loc, Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
            // Spawn crossbow break particles
            shooter.getWorld().spawnParticle(Particle.ITEM, loc, 20, 0.2, 0.2, 0.2, 0.1,
                    new ItemStack(Material.CROSSBOW));
        }

        // Consume the crossbow if configured (shatter)
        if (plugin.getConfigManager().shouldConsumeCrossbow()) {
            // Only the hand that held the weapon is emptied.
            shooter.getInventory().setItem(event.getHand(), null);
        }

        // Runs after tagging and consumption, so the log line appears only for shots that passed
        // every check above.
        if (plugin.getConfigManager().isDebugEnabled()) {
            plugin.getLogger().info("Crimson Destroyer fired by " + shooter.getName());
        }
    }
}

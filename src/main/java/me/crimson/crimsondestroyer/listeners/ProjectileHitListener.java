/*
 * Turns a hit by a tagged arrow on a player into an instant kill. It recognizes the arrow by the
 * crimson_arrow key written when the crossbow fires, plays configurable particles and sounds at
 * the victim, optionally strips or drops the armor, then deals the victim's full health plus the
 * configured damage. Hits on non-players and by untagged arrows leave the event untouched.
 */
package me.crimson.crimsondestroyer.listeners;

import me.crimson.crimsondestroyer.CrimsonDestroyer;

import org.bukkit.Color;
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
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class ProjectileHitListener implements Listener {

    private final CrimsonDestroyer plugin;
    private final NamespacedKey arrowKey;

    public ProjectileHitListener(CrimsonDestroyer plugin) {
        this.plugin = plugin;
        this.arrowKey = new NamespacedKey(plugin, "crimson_arrow");
    }

    /**
     * Listens to the damage event rather than a projectile-hit event, so it runs only when the
     * arrow actually damages an entity; ignoreCancelled skips hits that another handler already
     * blocked.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onProjectileHit(EntityDamageByEntityEvent event) {
        // Check if damager is an arrow
        if (!(event.getDamager() instanceof AbstractArrow)) return;

        AbstractArrow arrow = (AbstractArrow) event.getDamager();

        // Check if it's a Crimson Arrow
        if (!arrow.getPersistentDataContainer().has(arrowKey, PersistentDataType.STRING)) {
            return;
        }

        // Check if victim is a player
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player victim = (Player) event.getEntity();
        // The location is captured before armor removal and damage, so the effects appear where
        // the hit landed.
        Location hitLocation = victim.getLocation();

        // Play particle effects
        playEffects(hitLocation);

        // Destroy armor if enabled
        if (plugin.getConfigManager().shouldDestroyArmor()) {
            // Armor is removed before damage is applied, so the pieces are already off the victim
            // when the lethal hit is dealt.
            destroyArmor(victim);
        }

        // Deal massive damage
        double damage = plugin.getConfigManager().getDamage();
        double currentHealth = victim.getHealth();

        // Instakill by dealing more than max health
        victim.damage(currentHealth + damage);

        if (plugin.getConfigManager().isDebugEnabled()) {
            // The shooter key is rebuilt here under the same name the fire listener uses; a
            // missing tag gives null in the log line.
            String shooterUUID = arrow.getPersistentDataContainer().get(
                    new NamespacedKey(plugin, "shooter_uuid"),
                    PersistentDataType.STRING);
            plugin.getLogger().info("Crimson Arrow hit " + victim.getName() +
                    " (Shooter UUID: " + shooterUUID + ")");
        }
    }

    /**
     * Each effect needs both its master switch and its own flag: particles need play-particles
     * plus the matching particles.* key, and sounds need play-sounds plus the matching sounds.*
     * key.
     */
    private void playEffects(Location location) {
        // Play particle effects if enabled
        if (plugin.getConfigManager().shouldPlayParticles()) {
            int count = plugin.getConfigManager().getParticleCount();

            if (plugin.getConfigManager().shouldShowExplosionParticles()) {
                // Explosion particles
                location.getWorld().spawnParticle(Particle.EXPLOSION, location, count, 0.5, 0.5, 0.5, 0.1);
            }

            if (plugin.getConfigManager().shouldShowSmokeParticles()) {
                // Smoke particles
                location.getWorld().spawnParticle(Particle.SMOKE, location, count, 0.5, 0.5, 0.5, 0.05);
            }

            if (plugin.getConfigManager().shouldShowRedstoneParticles()) {
                // Redstone particles (dark red)
                Particle.DustOptions dustOptions = new Particle.DustOptions(Color.fromRGB(139, 0, 0), 2.0f);
                // For DUST the trailing argument is the color and size data rather than a speed,
                // with a size of 2.0.
                location.getWorld().spawnParticle(Particle.DUST, location, count, 0.5, 0.5, 0.5, dustOptions);
            }

            if (plugin.getConfigManager().shouldShowSoulFireParticles()) {
                // Soul fire particles
                location.getWorld().spawnParticle(Particle.SOUL_FIRE_FLAME, location, count, 0.5, 0.5, 0.5, 0.05);
            }
        }

        // Play sound effects if enabled
        if (plugin.getConfigManager().shouldPlaySounds()) {
            if (plugin.getConfigManager().shouldPlayExplosionSound()) {
                location.getWorld().playSound(location, Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 1.0f);
            }

            if (plugin.getConfigManager().shouldPlayItemBreakSound()) {
                location.getWorld().playSound(location, Sound.ENTITY_ITEM_BREAK, 1.0f, 0.5f);
            }

            if (plugin.getConfigManager().shouldPlayWitherShootSound()) {
                location.getWorld().playSound(location, Sound.ENTITY_WITHER_SHOOT, 1.0f, 0.8f);
            }

            if (plugin.getConfigManager().shouldPlayEndermanTeleportSound()) {
                location.getWorld().playSound(location, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.5f);
            }
        }
    }

    /**
     * Every slot is read before any is cleared, so the original stacks can still be dropped after
     * their slot is emptied.
     */
    private void destroyArmor(Player victim) {
        ItemStack helmet = victim.getInventory().getHelmet();
        ItemStack chestplate = victim.getInventory().getChestplate();
        ItemStack leggings = victim.getInventory().getLeggings();
        ItemStack boots = victim.getInventory().getBoots();

        boolean shouldDrop = plugin.getConfigManager().shouldDropArmor();

        // Empty slots can come back as null or AIR, so both are skipped and nothing is dropped for
        // them.
        if (helmet != null && helmet.getType() != Material.AIR) {
            victim.getInventory().setHelmet(null);
            if (shouldDrop) {
                // dropItemNaturally scatters the stack slightly around the victim; with drop-armor
                // off, the piece is simply deleted.
                victim.getWorld().dropItemNaturally(victim.getLocation(), helmet);
            }
        }

        if (chestplate != null && chestplate.getType() != Material.AIR) {
            victim.getInventory().setChestplate(null);
            if (shouldDrop) {
                victim.getWorld().dropItemNaturally(victim.getLocation(), chestplate);
            }
        }

        if (leggings != null && leggings.getType() != Material.AIR) {
            victim.getInventory().setLeggings(null);
            if (shouldDrop) {
                victim.getWorld().dropItemNaturally(victim.getLocation(), leggings);
            }
        }

        if (boots != null && boots.getType() != Material.AIR) {
            victim.getInventory().setBoots(null);
            if (shouldDrop) {
                victim.getWorld().dropItemNaturally(victim.getLocation(), boots);
            }
        }

        if (plugin.getConfigManager().isDebugEnabled()) {
            plugin.getLogger().info("Destroyed armor for " + victim.getName());
        }
    }
}

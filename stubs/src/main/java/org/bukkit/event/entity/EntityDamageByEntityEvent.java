// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent {
    private final Entity damager;
    /**
     * The damage is final here, so listeners cannot change it as Bukkit's setDamage allows.
     */
    private final double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        super(entity);
        this.damager = damager;
        this.damage = damage;
    }
    public Entity getDamager() { return damager; }
    public double getDamage() { return damage; }
}

// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.*;

public class EntityShootBowEvent extends EntityEvent {
    private final ItemStack bow;
    /**
     * Bukkit's version also carries the force and consumable item and lets listeners choose
     * whether the item is consumed.
     */
    private final Entity projectile;
    private final EquipmentSlot hand;

    public EntityShootBowEvent(Entity entity, ItemStack bow, Entity projectile, EquipmentSlot hand) {
        super(entity);
        this.bow = bow;
        this.projectile = projectile;
        this.hand = hand;
    }
    public ItemStack getBow() { return bow; }
    public Entity getProjectile() { return projectile; }
    public EquipmentSlot getHand() { return hand; }
}

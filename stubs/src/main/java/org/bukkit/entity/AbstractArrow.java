// Paper API stand-in.
package org.bukkit.entity;

public class AbstractArrow extends Entity {
    public AbstractArrow(org.bukkit.Location location) { super(location); }
    /**
     * This is always 2.0 with no setter; in Bukkit the arrow's damage can be changed.
     */
    public double getDamage() { return 2.0; }
}

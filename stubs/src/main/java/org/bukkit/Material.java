// Paper API stand-in.
package org.bukkit;

public enum Material {
    AIR, CROSSBOW, SHIELD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}

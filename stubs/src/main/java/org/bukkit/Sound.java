// Paper API stand-in.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK, ENTITY_GENERIC_EXPLODE, ENTITY_WITHER_SHOOT, ENTITY_ENDERMAN_TELEPORT
}

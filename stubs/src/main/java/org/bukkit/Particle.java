// Paper API stand-in.
package org.bukkit;

public enum Particle {
    ITEM, EXPLOSION, SMOKE, DUST, SOUL_FIRE_FLAME;

    public record DustOptions(Color color, float size) {
    }
}

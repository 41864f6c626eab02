// Paper API stand-in.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public record World(Server server) {
    public void print(String line) { server.print(line); }
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double extra) {
        print("particle " + particle + " x" + count + " at " + at);
    }
    /**
     * The data argument is dropped; Bukkit uses it, for example DustOptions for DUST.
     */
    public <T> void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, T data) {
        spawnParticle(particle, at, count, dx, dy, dz, 0);
    }
    public <T> void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double extra, T data) {
        spawnParticle(particle, at, count, dx, dy, dz, extra);
    }
    public void playSound(Location at, Sound sound, float volume, float pitch) { print("sound " + sound + " at " + at); }
    public void dropItemNaturally(Location at, ItemStack item) { print("drop " + item + " at " + at); }
    @Override
    public String toString() { return "world"; }
}

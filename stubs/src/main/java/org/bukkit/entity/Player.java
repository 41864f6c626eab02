// Paper API stand-in.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private double health = 20;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public double getHealth() { return health; }
    /**
     * This only lowers health, floored at 0. Bukkit also raises a damage event and kills the
     * player at 0.
     */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
        getWorld().print(name + " takes " + amount + " damage, health " + health);
    }
    public void playSound(Location at, Sound sound, float volume, float pitch) { getWorld().print("sound " + sound + " to " + name); }
    @Override
    public void sendMessage(Component message) {
        getWorld().print("[to " + name + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }
}

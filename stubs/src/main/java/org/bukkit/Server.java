// Paper server stand-in: runs the jars in plugins/ and turns console lines into commands and events.
package org.bukkit;

import static org.bukkit.inventory.EquipmentSlot.*;

import java.io.File;
import java.util.*;
import java.util.stream.Stream;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Map<String, EquipmentSlot> SLOTS = Map.of("hold", HAND, "offhand", OFF_HAND,
            "_HELMET", HEAD, "_CHESTPLATE", CHEST, "_LEGGINGS", LEGS, "_BOOTS", FEET);
    public final List<String> output = new ArrayList<>();
    private final File root;
    private final World world = new World(this);
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server(File root) { this.root = root; }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) server.enable(jar);
        for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
            try {
                server.console(in.nextLine());
            } catch (RuntimeException e) {
                server.print("Error: " + e);
            }
        }
        server.disable();
    }

    public JavaPlugin enable(File file) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, file, new File(root, "plugins"));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }
    public void disable() { plugins.forEach(JavaPlugin::onDisable); }
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }
    public PluginManager getPluginManager() { return pluginManager; }
    /**
     * The lookup is a case-sensitive map get, while Bukkit's getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }
    public Player player(String name) {
        return players.computeIfAbsent(name, newName -> {
            print(newName + " joined");
            return new Player(newName, new Location(world, 0, 64, 0));
        });
    }

    public void console(String line) {
        List<String> words = List.of(line.trim().split("\\s+"));
        if (line.isBlank()) return;
        if (line.startsWith("/")) {
            dispatch(message -> print("[to console] " + PlainTextComponentSerializer.plainText().serialize(message)), words);
            return;
        }
        Player player = player(words.get(0));
        String action = words.get(1);
        if (action.equals("shoot")) {
            shoot(player, player(words.get(2)));
        } else if (action.startsWith("/")) {
            dispatch(player, words.subList(1, words.size()));
        } else {
            for (String name : words.subList(2, words.size())) {
                String slot = action.equals("wear") ? name.substring(name.lastIndexOf('_')) : action;
                player.getInventory().setItem(SLOTS.get(slot), new ItemStack(Material.valueOf(name)));
            }
            print(player.getName() + ": health " + player.getHealth() + ", " + player.getInventory());
        }
    }

    private void dispatch(CommandSender sender, List<String> words) {
        String label = words.get(0).substring(1);
        plugins.stream().map(plugin -> plugin.getCommand(label)).filter(Objects::nonNull).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + label))
                .execute(sender, label, words.subList(1, words.size()).toArray(new String[0]));
    }

    /**
     * The damage event follows straight after the shoot event when it is not cancelled. A real
     * server raises it only when a fired arrow lands on an entity.
     */
    public AbstractArrow shoot(Player shooter, Player victim) {
        PlayerInventory inventory = shooter.getInventory();
        EquipmentSlot hand = Stream.of(HAND, OFF_HAND).filter(slot -> inventory.getItem(slot) != null
                && inventory.getItem(slot).getType() == Material.CROSSBOW).findFirst()
                .orElseThrow(() -> new IllegalStateException(shooter.getName() + " holds no crossbow"));
        AbstractArrow arrow = new AbstractArrow(shooter.getLocation());
        EntityShootBowEvent shot = new EntityShootBowEvent(shooter, inventory.getItem(hand), arrow, hand);
        print(shooter.getName() + " shoots " + victim.getName());
        pluginManager.callEvent(shot);
        if (shot.isCancelled()) return arrow;
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, victim, arrow.getDamage());
        pluginManager.callEvent(hit);
        if (!hit.isCancelled()) victim.damage(hit.getDamage());
        return arrow;
    }
}

/*
 * Handles one command with a reload and a give subcommand; anything else, including no arguments,
 * prints the help lines. Every reply is a config message with the config manager's prefix in
 * front. give builds a fresh weapon through the weapon manager and messages both the sender and
 * the receiver.
 */
package me.crimson.crimsondestroyer.commands;

import me.crimson.crimsondestroyer.CrimsonDestroyer;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CrimsonCommand implements CommandExecutor {

    private final CrimsonDestroyer plugin;

    public CrimsonCommand(CrimsonDestroyer plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // reload needs exactly one argument, so "reload extra" gets the help lines instead.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            plugin.getConfigManager().loadConfig();
            send(sender, plugin.getConfigManager().getMessageComponent("reloaded"));
        } else if (args.length >= 1 && args[0].equalsIgnoreCase("give") && (args.length > 1 || sender instanceof Player)) {
            Player target = args.length > 1 ? plugin.getServer().getPlayerExact(args[1]) : (Player) sender;
            // getPlayerExact gives null when no player has that name, and nothing is handed out.
            if (target == null) {
                send(sender, plugin.getConfigManager().getMessageComponent("player-not-found"));
                return true;
            }
            target.getInventory().addItem(plugin.getWeaponManager().createWeapon());
            send(sender, playerMessage("weapon-given", target));
            send(target, playerMessage("weapon-received", target));
        } else {
            plugin.getConfigManager().getMessageComponentList("help").forEach(line -> send(sender, line));
        }
        // Every branch returns true, so Bukkit never adds the command's usage text.
        return true;
    }

    /**
     * Replaces each literal %player% with the given player's name. Both give replies pass the
     * target here, not the sender.
     */
    private Component playerMessage(String path, Player player) {
        return plugin.getConfigManager().getMessageComponent(path)
                .replaceText(builder -> builder.matchLiteral("%player%").replacement(player.getName()));
    }

    private void send(CommandSender sender, Component message) {
        sender.sendMessage(plugin.getConfigManager().getPrefix().append(message));
    }
}

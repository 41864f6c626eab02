// Paper API stand-in.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(net.kyori.adventure.text.Component message);
}

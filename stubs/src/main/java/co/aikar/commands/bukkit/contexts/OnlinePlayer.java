// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.bukkit.contexts.OnlinePlayer.
package co.aikar.commands.bukkit.contexts;

import org.bukkit.entity.Player;

/** A command argument naming a player who is online. */
public class OnlinePlayer {

    public final Player player;

    public OnlinePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}

/*
 * Handles /enchants. With no subcommand it opens a preview menu that is built once, when the
 * command object is created. The relive subcommand starts a ReliveTask for the player, and debug
 * toggles the global EnchantDebug flag.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Subcommand;

import org.bukkit.entity.Player;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.menu.EnchantPreviewMenu;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.struct.ReliveTask;

@CommandAlias("enchants|customenchants")
public class EnchantsCommand extends BaseCommand {

    private final EnchantPreviewMenu menu;

    public EnchantsCommand() {
        this.menu = new EnchantPreviewMenu();
    }

    @Default
    public void onEnchants(Player player) {
        this.menu.openEnchants(player);
    }

    @Subcommand("relive")
    @CommandPermission("infused.admin")
    public void onRelive(Player player) {
        // The task starts with no delay and repeats every 2 ticks until it is cancelled.
        new ReliveTask(player).runTaskTimer(Enchants.getInstance(), 0, 2L);
    }

    @Subcommand("debug")
    @CommandPermission("infused.admin")
    public void onDebug(Player player) {
        // The flag is static, so toggling it affects every player; the reply shows the new state.
        EnchantDebug.ENABLED = !EnchantDebug.ENABLED;
        player.sendMessage(Enchants.prefix("You have {0} &7enchants debugging!", EnchantDebug.ENABLED ? "&a&lENABLED" : "&c&lDISABLED"));
    }
}

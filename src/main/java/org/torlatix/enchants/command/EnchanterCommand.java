/*
 * Opens the enchants menu held statically by EnchantsMenu for the player who runs /ench,
 * /enchanter or /ce.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.Default;

import org.bukkit.entity.Player;
import org.torlatix.enchants.menu.EnchantsMenu;

@CommandAlias("ench|enchanter|ce")
public class EnchanterCommand extends BaseCommand {

    @Default
    public void onEnchanter(Player player) {
        EnchantsMenu.getInventory().open(player);
    }
}

/*
 * Sets an "armorStuff" metadata value of true on the calling player, owned by this plugin, and
 * then opens a newly built armor specialist menu for them through /blacksmith or /armorspecialist.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.Default;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.menu.ArmorSpecialMenu;

@CommandAlias("blacksmith|armorspecialist")
public class BlackSmithCommand extends BaseCommand {

    @Default
    public void onCommand(Player player){
       player.setMetadata("armorStuff", new FixedMetadataValue(Enchants.getInstance(), true));
       new ArmorSpecialMenu().getInventory().open(player);

    }
}

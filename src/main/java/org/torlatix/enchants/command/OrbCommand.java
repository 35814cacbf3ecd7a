/*
 * Lets admins give armor or weapon orbs to an online player with /giveorb <armor|weapon> <player>
 * (amount), and then tells both the target and the sender.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.orbs.ArmorOrb;
import org.torlatix.enchants.item.orbs.WeaponOrb;

@CommandAlias("orb|giveorb")
@CommandPermission("enforced.admin")
public class OrbCommand extends BaseCommand {

    @HelpCommand
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("&cUsage: /giveorb <armor|weapon> <player> (amount=1)"));
    }

    @Default
    @CommandCompletion("armor|weapon @players")
    public void onOrb(CommandSender sender, String orbType, OnlinePlayer targetPlayer, @Default("1") Integer amount) {
        // The type is lowercased so that ARMOR or Weapon also match; any other type shows the
        // usage text instead.
        orbType = orbType.toLowerCase();
        if (!orbType.equals("armor") && !orbType.equals("weapon")) {
            onHelp(sender);
            return;
        }
        ItemStack orb;
        // Any type other than weapon is armor at this point, because all other values have already
        // returned.
        if (orbType.equals("weapon")) orb = WeaponOrb.get().getItem().clone();
        else orb = ArmorOrb.get().getItem().clone();
        // The cloned template takes the requested amount, which defaults to 1, before being handed
        // over with giveOrDropProtectedItem.
        orb.setAmount(amount);
        Player target = targetPlayer.getPlayer();
        PlayerUtils.giveOrDropProtectedItem(target, orb, -1);
        target.updateInventory();
        // Both messages add an "s" for any amount other than 1, so an amount of 3 reads "Orbs".
        target.sendMessage(Enchants.prefix("You've received {0}x {1} Orb{2}.", amount, orbType.equals("armor") ? "Armor" : "Weapon", amount == 1 ? "" : "s"));
        sender.sendMessage(Enchants.prefix("You gave {0} {1}x {2} Orb{3}.", target.getName(), amount, orbType.equals("armor") ? "Armor" : "Weapon", amount == 1 ? "" : "s"));
    }
}

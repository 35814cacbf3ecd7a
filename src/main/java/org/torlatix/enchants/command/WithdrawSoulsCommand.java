/*
 * Moves a chosen number of souls off the Soul Gem in the player's hand onto a new gem. The held
 * gem is rebuilt with the souls that remain, and a second gem holding the withdrawn count goes
 * through PlayerUtils.giveOrDropProtectedItem.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.souls.SoulGem;

@CommandAlias("withdrawsouls")
@CommandPermission("command.withdrawsouls")
public class WithdrawSoulsCommand extends BaseCommand {

    @Default
    public void onWithdrawSouls(Player player, Integer amount) {
        final ItemStack itemStack = player.getItemInHand();

        if (!SoulGem.isSoulGem(itemStack)) {
            player.sendMessage(Enchants.prefix("&cYou must be holding a &4&lSoul Gem &cto use this command."));
            return;
        }

        if (amount <= 0) {
            player.sendMessage(Enchants.prefix("&cThe amount '{0}' is an invalid amount.", amount));
            return;
        }

        final int currentAmount = SoulGem.getSoulAmount(itemStack);

        // The withdrawal must leave at least one soul on the held gem; e.g. with 10 souls, 9 is
        // allowed and 10 is refused.
        if (amount >= currentAmount) {
            player.sendMessage(Enchants.prefix("&cYou must enter an amount less than the current amount of souls on your &4&lSoul Gem&c. ({0})", currentAmount));
            return;
        }

        // The held gem is replaced first, then the new gem is given; e.g. withdrawing 3 from 10
        // leaves 7 in hand and gives a gem of 3.
        player.setItemInHand(SoulGem.getSoulGem(currentAmount - amount));
        PlayerUtils.giveOrDropProtectedItem(player, SoulGem.getSoulGem(amount), -1);
        player.updateInventory();

        player.sendMessage(Enchants.prefix("You have withdrawn {0}{1} &7souls from your &4&lSoul Gem&7.", SoulGem.getColor(amount), amount));
    }
}

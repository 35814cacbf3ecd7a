/*
 * Splits the Soul Gem in the player's hand into several smaller gems, 2 by default and at most 10.
 * The souls are divided evenly, any remainder goes onto one extra gem, and the held gem is
 * replaced with one share. The soul total and the requested gem count are both kept.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import java.util.stream.IntStream;

import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.souls.SoulGem;

/**
 * A command used to split Soul Gems into smaller ones
 *
 * @Command /splitsouls
 */

@CommandAlias("splitsouls")
@CommandPermission("command.splitsouls")
public class SplitSoulsCommand extends BaseCommand {

    @Default
    public void onSplitSouls(Player player, @Default("2") Integer amountToSplit) {
        final ItemStack itemStack = player.getItemInHand();

        if (!SoulGem.isSoulGem(itemStack)) {
            player.sendMessage(Enchants.prefix("&cYou must be holding a &6&lSoul Gem &cto use this command."));
            return;
        }

        // Zero or negative input is refused. An input of 1 passes this check and is raised to 2 by
        // the Math.max below.
        if (amountToSplit <= 0) {
            player.sendMessage(Enchants.prefix("&cUsage: /splitsouls <amount>"));
            return;
        }

        // toSplit is the number of gems after splitting, counting the held gem; e.g. an input of 1
        // becomes 2.
        final int toSplit = Math.max(2, amountToSplit), maxSplit = 10;

        if (toSplit > maxSplit) {
            player.sendMessage(Enchants.prefix("&cYou can only split a &6&lSoul Gem &cinto a maximum of &c&n10&r&c separate gems."));
            return;
        }

        int amount = SoulGem.getSoulAmount(itemStack);

        // The gem must hold more souls than gems requested, so every share gets at least one. With
        // 5 souls, splitting into 5 is refused while 4 gives shares of 1.
        if (amount <= toSplit) {
            player.sendMessage(Enchants.prefix("&cYou must have more than {0} souls on a &4&lSoul Gem &cto split it into {0} separate gems.", toSplit));
            return;
        }

        // Example: 23 souls split into 5 gives splitAmount 4 and remainder 3.
        final int splitAmount = amount / toSplit;
        final int remainder = (amount % toSplit);

        if (remainder > 0) {
            // The last given gem also carries the remainder; the held gem makes up the final one
            IntStream.range(1, toSplit - 1).forEach(i -> PlayerUtils.giveOrDropProtectedItem(player, SoulGem.getSoulGem(splitAmount), -1));
            // With 23 into 5, this gives three gems of 4 and one gem of 7, and the held gem
            // becomes 4. That makes 23 souls across 5 gems.
            PlayerUtils.giveOrDropProtectedItem(player, SoulGem.getSoulGem(splitAmount + remainder), -1);
        } else {
            // With no remainder, range(1, toSplit) gives toSplit - 1 equal gems; e.g. 20 into 4
            // gives three gems of 5 plus the held one.
            IntStream.range(1, toSplit).forEach(i -> PlayerUtils.giveOrDropProtectedItem(player, SoulGem.getSoulGem(splitAmount), -1));
        }

        // The held gem is rebuilt through getSoulGem with one share rather than edited in place.
        player.getInventory().setItemInHand(SoulGem.getSoulGem(splitAmount));
        player.updateInventory();
        player.playSound(player.getLocation(), Sound.NOTE_PLING, 1.0f, 1.0f);
        player.playEffect(EntityEffect.VILLAGER_HAPPY);

        player.sendMessage(Enchants.prefix("Your &4&lSoul Gem &7has been split into {0} separate gems.", toSplit));
    }
}

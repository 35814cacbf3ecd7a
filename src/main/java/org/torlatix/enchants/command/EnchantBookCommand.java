/*
 * Lets admins give enchant books and slot crystals through the enchant and crystal subcommands.
 * Each item is handed over with PlayerUtils.giveOrDropProtectedItem. The player and enchant
 * arguments are resolved by ACF and by the contexts registered in the plugin class.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Optional;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.crystals.SlotCrystal;

@CommandAlias("enchantbook|giveenchant")
@CommandPermission("enforced.admin")
public class EnchantBookCommand extends BaseCommand {

    @HelpCommand
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("&cUsage: /giveenchant <enchant|crystal> <player> (amount=1|enchant) (level=max) (successChance=100) (destroyChance=0) (expedition=false)"));
    }

    @Subcommand("enchant")
    @CommandCompletion("@players @enchants")
    public void onEnchant(OnlinePlayer targetPlayer, InfusedEnchant enchant, @Optional Integer enchantLevel, @Default("100") Integer successChance, @Default("0") Integer destroyChance, @Default("false") Boolean expedition) {
        // The level starts at the enchant's max and is replaced only by a positive value. With no
        // level, 0 or a negative level, the book is max level; for a max-5 enchant, 3 yields 3 and
        // -1 yields 5. A value above the max is kept as given.
        int level = enchant.getInfo().maxLevel();
        if (enchantLevel != null) {
            if (enchantLevel > 0) level = enchantLevel;
        }
        Player target = targetPlayer.getPlayer();
        PlayerUtils.giveOrDropProtectedItem(target, EnchantBook.get().getEnchantBook(enchant, level, successChance, destroyChance, expedition), -1);
    }

    @Subcommand("crystal")
    @CommandCompletion("@players @nothing")
    public void onCrystal(CommandSender sender, OnlinePlayer targetPlayer, @Default("1") Integer toGive) {
        // The amount defaults to 1 and only a positive value replaces it, so 0 or -4 still gives
        // one crystal.
        int amount = 1;
        if (toGive != null) if (toGive > 0) amount = toGive;
        Player target = targetPlayer.getPlayer();
        // Cloning keeps the amount change off the item returned by getItem().
        ItemStack crystal = SlotCrystal.get().getItem().clone();
        crystal.setAmount(amount);
        PlayerUtils.giveOrDropProtectedItem(target, crystal, -1);
        target.updateInventory();
        // The plural "s" is added for any amount other than 1.
        target.sendMessage(Enchants.prefix("You've received {0}x Slot Crystal{1}.", amount, amount == 1 ? "" : "s"));
        sender.sendMessage(Enchants.prefix("You gave {0} {1}x Slot Crystal{2}.", target.getName(), amount, amount == 1 ? "" : "s"));
    }
}

/*
 * Gives one random enchant book of a chosen rarity to an online player. The optional flag defaults
 * to false and is passed to the book factory along with the rarity.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import org.bukkit.command.CommandSender;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;

/**
 * A command designed to be a dispenser for random enchant books
 *
 * @Command randomenchant
 */

@CommandAlias("randomenchant")
@CommandPermission("command.randomenchant")
public class RandomEnchantCommand extends BaseCommand {

    @Default
    @CommandCompletion("@players @rarities true|false")
    public void onCommand(CommandSender sender,
                          OnlinePlayer player,
                          Rarity rarity,
                          @Default("false") Boolean max) {

        // The book goes through PlayerUtils.giveOrDropProtectedItem with -1. Every give call in
        // these commands passes that same value.
        PlayerUtils.giveOrDropProtectedItem(player.getPlayer(), EnchantBook.get().getRandomEnchantBook(rarity, max), -1);
    }
}

/*
 * Sets the held enchant book's stack to 64 for holders of command.dupe. It first checks that an
 * item is held, that the item is an enchant book, that its enchant maps to a known type, and that
 * the book's rarity and level are allowed.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.ItemNames;

@CommandAlias("dupe")
@CommandPermission("command.dupe")
public class DupeCommand extends BaseCommand {

    @Default
    public void onDupe(Player sender) {
        ItemStack item = sender.getItemInHand();

        if(item == null || item.getType() == Material.AIR) {
            sender.sendMessage(Enchants.prefix("&cYou must be holding an item to use this command."));
            return;
        }

        if(!EnchantBook.get().isItem(item)) {
            sender.sendMessage(Enchants.prefix("&cThis command can only be used on enchant books."));
            return;
        }

        // The book's enchant name is resolved back to an EnchantType to reach its rarity and max
        // level. If no type matches, the command stops without sending a message.
        EnchantType enchantType = EnchantType.fromName(EnchantBook.get().getEnchant(item).name());

        if(enchantType == null) {
            return;
        }

        Rarity rarity = enchantType.getRarity();

        // Heroic, cursed and soul books are refused, and the message names the rarity.
        if(rarity == Rarity.HEROIC || rarity == Rarity.CURSED || rarity == Rarity.SOUL) {
            sender.sendMessage(Enchants.prefix("&cYou cannot dupe {0} &citems.", rarity.getDisplayName()));
            return;
        }

        int runeLevel = EnchantBook.get().getLevel(item);
        // A book whose stored level is above the enchant's max level is refused. A book exactly at
        // the max, such as level 5 of a max-5 enchant, passes.
        if(runeLevel > enchantType.getEnchant().getInfo().maxLevel()) {
            sender.sendMessage(Enchants.prefix("&CYou cannot dupe this rune because of it is above maxed level!"));
            return;
        }

        // The same stack object is resized and set back into the hand, and updateInventory pushes
        // the change to the client.
        item.setAmount(64);

        sender.setItemInHand(item);
        sender.updateInventory();

        sender.sendMessage(Enchants.prefix("Your {0}&r&7 has been duped to its max stack size. ({1})", ItemNames.lookup(item), item.getMaxStackSize()));
    }
}

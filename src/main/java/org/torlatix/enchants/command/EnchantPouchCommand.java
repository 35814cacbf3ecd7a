/*
 * Lets admins give a number of enchant pouches to an online player, either of a given rarity or of
 * the special name "halloween", and then messages both sides. The rarity name is checked first,
 * then looked up again for each pouch and once more for the display text.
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
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.pouch.EnchantPouch;
import org.torlatix.enchants.struct.Rarity;

@CommandAlias("givepouch|enchantpouch")
@CommandPermission("enforced.admin")
public class EnchantPouchCommand extends BaseCommand {

    @HelpCommand
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("Usage: /givepouch <rarity> <player> (amount=1)"));
    }

    @Default
    @CommandCompletion("@rarities @players @nothing")
    public void onEnchantPouch(CommandSender sender, String rarityName, OnlinePlayer targetPlayer, @Default("1") Integer amount) {
        // An unknown rarity name would otherwise hand out halloween pouches
        if (!rarityName.equalsIgnoreCase("halloween") && Rarity.getByName(rarityName) == null) {
            sender.sendMessage(Enchants.prefix("The rarity '{0}' does not exist.", rarityName));
            return;
        }
        Player target = targetPlayer.getPlayer();
        for (int i = 0; i < amount; i++) {
            // The halloween name passes a null rarity to getEnchantPouch; any other name passes
            // its looked-up Rarity. Each pouch is a separate give call, so an amount of 0 or less
            // gives nothing but still sends both messages.
            PlayerUtils.giveOrDropProtectedItem(target, EnchantPouch.getEnchantPouch(rarityName.equalsIgnoreCase("halloween") ? null : Rarity.getByName(rarityName)), -1);
        }
        target.updateInventory();
        // At this point the name is either halloween or a known rarity, so getByName does not
        // return null here.
        String rarityDisplay = rarityName.equalsIgnoreCase("halloween") ? "&6Halloween" : Rarity.getByName(rarityName).getDisplayName();
        // The placeholders are numbered so that the rarity sits at {2}, or {3} in the sender
        // message, while the "es" plural suffix, added for any amount other than 1, fills the slot
        // before it.
        target.sendMessage(Enchants.prefix(StringUtil.format("You've received {0}x {2} &7Enchant Pouch{1}.", new Object[]{amount, amount == 1 ? "" : "es", rarityDisplay})));
        sender.sendMessage(Enchants.prefix(StringUtil.format("You gave {0} {1}x {3} &7Enchant Pouch{2}.", new Object[]{target.getName(), amount, amount == 1 ? "" : "es", rarityDisplay})));
    }
}

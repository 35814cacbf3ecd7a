/*
 * Admin command that gives an online player one Soul Gem holding a chosen number of souls. Both
 * the receiver and the sender are told the count, coloured with SoulGem.getColor.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.struct.Rarity;

/**
 * A dispenser command used to give players Soul Gems, Soul Trackers, etc
 *
 * @Command /givesoul
 */

@CommandAlias("soul|givesoul")
@CommandPermission("enforced.admin")
public class SoulCommand extends BaseCommand {

    @HelpCommand
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("&cUsage: /givesoul <gem|tracker> <player> (amount=1|rarity)"));
    }

    @Subcommand("gem")
    @CommandCompletion("@players @nothing")
    public void onGem(CommandSender sender, OnlinePlayer targetPlayer, @Default("1") Integer amount) {
        final Player target = targetPlayer.getPlayer();

        PlayerUtils.giveOrDropProtectedItem(target, SoulGem.getSoulGem(amount), -1);
        target.updateInventory();

        // The colour from getColor(amount) is placed just before the number so the count shows in
        // it. The trailing &7 switches back to gray for the rest of the message.
        target.sendMessage(Enchants.prefix("You've received a &6&lSoul Gem&7 with {0}{1} soul{2}&7.", SoulGem.getColor(amount), amount, (amount == 1 ? "" : "s")));
        sender.sendMessage(Enchants.prefix("You gave {0} a &6&lSoul Gem&7 with {1}{2} soul{3}&7.", target.getName(), SoulGem.getColor(amount), amount, (amount == 1 ? "" : "s")));
    }

    @Subcommand("tracker")
    @CommandCompletion("@players @rarities")
    public void onTracker(CommandSender sender, OnlinePlayer targetPlayer, Rarity rarity) {

    }


}

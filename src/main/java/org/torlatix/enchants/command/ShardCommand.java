/*
 * Admin command that gives an online player a stack of Depth Strider shards. The command framework
 * resolves the player argument through its OnlinePlayer context before the handler runs.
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
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.shard.DepthStriderShard;

/**
 * A command for giving players Enchant Shards
 *
 * @Command /giveshard
 */

@CommandAlias("shard|giveshard")
@CommandPermission("enforced.admin")
public class ShardCommand extends BaseCommand {

    @HelpCommand
    @Subcommand("help")
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("&cUsage: /giveshard <depth> <player> (amount=1)"));
    }

    @Subcommand("depth")
    @CommandCompletion("@players @nothing")
    public void onShard(CommandSender sender, OnlinePlayer targetPlayer, @Default("1") Integer amount) {
        final Player target = targetPlayer.getPlayer();

        // Cloned before its amount is changed, so setting the stack size below works on a separate
        // copy.
        final ItemStack shard = DepthStriderShard.get().getItem().clone();
        // Amount defaults to 1 when left out. Zero or negative values are refused with a message,
        // and nothing is given.
        if (amount <= 0) {
            sender.sendMessage(Enchants.prefix("&cThe amount '{0}' is an invalid amount.", amount));
            return;
        }
        shard.setAmount(amount);
        PlayerUtils.giveOrDropProtectedItem(target, shard, -1);
        target.updateInventory();

        // The whole amount arrives as one stack; e.g. 5 reads "You've received 5x Depth Strider
        // Shards."
        target.sendMessage(Enchants.prefix("You've received {0}x Depth Strider Shard{1}.", amount, (amount == 1 ? "" : "s")));
        sender.sendMessage(Enchants.prefix("You gave {0} {1}x Depth Strider Shard{2}.", target.getName(), amount, (amount == 1 ? "" : "s")));
    }
}

/*
 * Admin command that gives a named online player one of several scroll items or holy water. The
 * default handler reads raw arguments in order: item type, player name, optional amount and
 * optional heroic flag. It resolves the player through getTarget, then switches on the type to
 * build the item, give it and message both the receiver and the sender. Too few arguments or an
 * unknown type falls back to the usage message. A separate testsound subcommand plays a sound to
 * the caller.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.misc.HolyWater;
import org.torlatix.enchants.item.scroll.BlackScroll;
import org.torlatix.enchants.item.scroll.CleanseScroll;
import org.torlatix.enchants.item.scroll.FounderScroll;
import org.torlatix.enchants.item.scroll.HolyWhiteScroll;
import org.torlatix.enchants.item.scroll.RenameScroll;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;
import org.torlatix.enchants.item.scroll.TransmogScroll;
import org.torlatix.enchants.item.scroll.WhiteScroll;

/**
 * The command used to give a player scrolls and holy water
 *
 * @Command /givescroll
 */

@CommandAlias("scroll|givescroll")
@CommandPermission("enforced.admin")
public class ScrollCommand extends BaseCommand {

    /**
     * Also called directly from onScroll when arguments are missing or the item type matches no
     * branch.
     */
    @HelpCommand
    public void onHelp(CommandSender sender) {
        sender.sendMessage(Enchants.prefix("&cUsage: /givescroll <white|black|rename|founder|cleanse|transmog|holywhite|holywater|stattracker> <player> (amount=1) (heroic=false)"));
    }

    @Default
    @CommandCompletion("white|black|rename|transmog|holywhite|founder|cleanse|holywater|starextractor|stattracker @players @nothing true|false")
    public void onScroll(CommandSender sender, String[] args) {
        // The item type and the player name are both required; everything after them is optional.
        if (args.length < 2) {
            onHelp(sender);
            return;
        }

        // Lower-cased so the switch matches regardless of case, e.g. "White" selects the white
        // branch.
        String argument = args[0].toLowerCase();
        // getTarget has already told the sender when it returns null, so this handler just stops.
        Player target = getTarget(sender, args[1]);

        if (target == null) {
            return;
        }

        // Amount defaults to 1. A non-numeric third argument leaves it at 1, a negative number is
        // reset to 1, and 0 is kept as 0.
        int amount = 1;

        if (args.length > 2)
            if (StringUtil.isInt(args[2])) {
                amount = Integer.parseInt(args[2]);

                if (amount < 0)
                    amount = 1;
            }

        // Only the exact string "true" turns heroic on; "TRUE" or a missing fourth argument gives
        // false. Only the black scroll uses the flag.
        boolean heroic = args.length > 3 && args[3].equals("true");
        switch (argument) {
            case "black":
            case "white":
                // Black and white scrolls are built and given one item per loop pass, so an amount
                // of 3 makes three separate give calls. The other branches instead set the stack
                // size once and give a single stack.
                for (int i = 0; i < amount; i++) {
                    ItemStack itemStack;

                    if (argument.equals("black")) {
                        itemStack = BlackScroll.get().getBlackScroll(heroic);
                    } else {
                        itemStack = WhiteScroll.get().getItem();
                    }

                    PlayerUtils.giveOrDropProtectedItem(target, itemStack, -1);
                }

                // Sends the updated inventory to the client once, after all the gives.
                target.updateInventory();
                // Name used in both messages, e.g. black with heroic true becomes "Heroic Black".
                // White ignores the flag.
                final String name = argument.equals("black") ? (heroic ? "Heroic " : "") + "Black" : "White";

                // The arguments are passed as amount, suffix, name, matching placeholders {0}, {1}
                // and {2} rather than their order in the text.
                target.sendMessage(Enchants.prefix("You've received {0}x {2} Scroll{1}.",
                        amount, (amount == 1 ? "" : "s"), name));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x {3} Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s"), name));
                break;
            case "transmog":
                // Builds one ItemStack, sets its stack size to the amount and gives it in a single
                // call.
                final ItemStack transmogScroll = TransmogScroll.get().getItem();
                transmogScroll.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, transmogScroll, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Transmog Scroll{1}.",
                        amount, (amount == 1 ? "" : "s")));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Transmog Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s")));
                break;
            case "rename":
                // RenameScroll is reached through a static getter instead of get(), but otherwise
                // follows the same steps as the transmog branch.
                final ItemStack renameScroll = RenameScroll.getRenameScroll();
                renameScroll.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, renameScroll, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Rename Scroll{1}.",
                        amount, (amount == 1 ? "" : "s")));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Rename Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s")));
                break;
            case "holywhite":
                final ItemStack holyWhiteScroll = HolyWhiteScroll.get().getItem();
                holyWhiteScroll.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, holyWhiteScroll, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Holy White Scroll{1}.",
                        amount, (amount == 1 ? "" : "s")));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Holy White Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s")));
                break;
            case "founder":
                final ItemStack founderScroll = FounderScroll.get().getItem();
                founderScroll.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, founderScroll, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Founder Scroll{1}.",
                        amount, (amount == 1 ? "" : "s")));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Founder Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s")));
                break;
            case "cleanse":
                final ItemStack cleanseScroll = CleanseScroll.get().getItem();
                cleanseScroll.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, cleanseScroll, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Cleanse Scroll{1}.",
                        amount, (amount == 1 ? "" : "s")));

                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Cleanse Scroll{2}.",
                        target.getName(), amount, (amount == 1 ? "" : "s")));
                break;
            case "holywater":
                // For any amount other than 1, the stack comes from getItem(amount) instead of
                // having its stack size set.
                ItemStack holyWater = HolyWater.get().getItem();

                if (amount != 1)
                    holyWater = HolyWater.get().getItem(amount);

                PlayerUtils.giveOrDropProtectedItem(target, holyWater, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Holy Water.", 1));
                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Holy Water.", target.getName(), amount));
                break;
            case "stattracker":
                final ItemStack statTracker = StatTrackerScroll.get().getItem();
                statTracker.setAmount(amount);

                PlayerUtils.giveOrDropProtectedItem(target, statTracker, -1);
                target.updateInventory();

                target.sendMessage(Enchants.prefix("You've received {0}x Stat Tracker Scroll.", amount));
                sender.sendMessage(Enchants.prefix("You gave {0} {1}x Stat Tracker Scroll.", target.getName(), amount));
                break;
            // An unknown item type shows the usage message and gives nothing.
            default:
                onHelp(sender);
                break;
        }
    }

    /**
     * Looks up an online player by name with Bukkit.getPlayer. On failure it sends "Player not
     * found." to the sender itself, so callers only need a null check.
     */
    private Player getTarget(final CommandSender sender, final String name) {
        final Player target = Bukkit.getPlayer(name);
        if (target == null || !target.isOnline()) {
            sender.sendMessage(ChatColor.RED + "Player not found.");
            return null;
        }

        return target;
    }

    /**
     * Plays a sound to the calling player only; nothing is given.
     */
    @Subcommand("testsound")
    public void testSound(Player player) {
        player.playSound(player.getLocation(), Sound.BURP, 1.0f, 1.0f);
    }
}

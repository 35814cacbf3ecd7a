/*
 * Runs a chat-driven renaming flow that starts when a player right-clicks a rename scroll. The
 * click uses up one scroll and sets "renaming_pending" metadata. Chat from that player is then
 * intercepted: a valid proposed name is colored and stored under "renaming_confirming", and the
 * next message either applies it to the held item ("confirm") or ends the flow with a refunded
 * scroll. Quitting, being kicked, or dropping, switching or taking damage while confirming also
 * ends it through handleLeave, which refunds the scroll. The two metadata keys are the state
 * passed between these events.
 */
package org.torlatix.enchants.listener;

import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.scroll.RenameScroll;
import org.torlatix.enchants.util.ItemNames;
import org.torlatix.enchants.util.material.MaterialUtil;

public class RenameListener implements Listener {

    /*
    Start Item Renaming Process
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onInteract(PlayerInteractEvent event) {
        // The substring test matches both right-click action kinds, on air and on a block.
        if (!event.getAction().name().contains("RIGHT")) return;
        Player player = event.getPlayer();
        ItemStack stack = player.getItemInHand();
        if (!RenameScroll.isRenameScroll(stack)) return;

        // The event is cancelled before the pending check, so the scroll's own right-click use is
        // blocked even when the player only gets the "already renaming" reply.
        event.setCancelled(true);

        if (RenameScroll.isPending(player)) {
            player.sendMessage(Enchants.prefix("&cYou are currently in the renaming process. Type 'cancel' to exit this process."));
            return;
        }

        // The flag is set before the scroll is taken, and each process holds exactly one scroll.
        // That scroll is given back on cancel or leave, and it stays used up after a confirm.
        player.setMetadata("renaming_pending", new FixedMetadataValue(Enchants.getInstance(), true));

        // A stack of 3 scrolls drops to 2; a lone scroll clears the hand.
        if (stack.getAmount() > 1) {
            stack.setAmount(stack.getAmount() - 1);
            player.setItemInHand(stack);
        } else player.setItemInHand(null);
        player.updateInventory();

        player.sendMessage(Enchants.prefix("&fYou have begun the item renaming process. Here are the directions to rename an item:"));
        player.sendMessage(StringUtil.color("  &5&l1. &7Hold the item you wish to rename."));
        player.sendMessage(StringUtil.color("  &5&l2. &7Type the new name of the item in chat."));
        player.sendMessage(StringUtil.color("  &5&l3. &7Confirm the name and voila, your item will be renamed."));
        player.sendMessage(StringUtil.color("  &5&l4. &7Type 'cancel' at any time to cancel this process."));
    }

    /**
     * LOWEST runs this first among chat listeners, so a pending player's message is cancelled
     * before the others handle it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (!RenameScroll.isPending(player)) return;
        event.setCancelled(true);

        // Read once here, and every branch below uses this value.
        boolean confirming = RenameScroll.isConfirming(player);

        String message = event.getMessage().trim();
        // Trimmed and compared case-insensitively, so " CANCEL " also cancels. Once a name has
        // been proposed, any reply other than "confirm" cancels too: typing "Sword" at that stage
        // refunds the scroll and does not propose a new name.
        if (message.equalsIgnoreCase("cancel") || (confirming && !message.equalsIgnoreCase("confirm"))) {
            // Chat runs off the main thread, so the refund moves onto it and is made only while
            // still pending: a quit, switch or damage there may have ended it and refunded first.
            RunnableBuilder.bind(() -> {
                if (!RenameScroll.isPending(player)) return;
                player.removeMetadata("renaming_pending", Enchants.getInstance());
                player.removeMetadata("renaming_confirming", Enchants.getInstance());
                PlayerUtils.giveOrDropProtectedItem(player, RenameScroll.getRenameScroll(), -1);
                player.updateInventory();

                player.playSound(player.getLocation(), Sound.NOTE_BASS, 1, 1);
                player.playEffect(EntityEffect.VILLAGER_ANGRY);
            }).runSync();
            return;
        }

        // This check covers both a new proposal and a confirm. A non-equipment hand only gets a
        // message, and the process stays pending.
        ItemStack stack = player.getItemInHand();
        if (stack == null || !MaterialUtil.isEquipment(stack)) {
            player.sendMessage(Enchants.prefix("&cInvalid item to rename. You can only rename valid equipment."));
            return;
        }

        // Reaching here while confirming means the message is "confirm", because every other reply
        // returned in the cancel branch.
        if (confirming && message.equalsIgnoreCase("confirm")) {
            // On the main thread and only while still pending, as a cancel is.
            RunnableBuilder.bind(() -> {
                if (!RenameScroll.isPending(player)) return;
                // Looked up before the meta changes, so the message can show both names.
                String oldName = ItemNames.lookup(stack);
                // This is the already-colored name stored when it was proposed.
                String newName = player.getMetadata("renaming_confirming").get(0).asString();

                ItemMeta meta = stack.getItemMeta();
                meta.setDisplayName(newName);
                stack.setItemMeta(meta);

                // Writes back the stack captured when the chat arrived.
                player.setItemInHand(stack);
                player.sendMessage(Enchants.prefix("You have renamed your item from '{0}&7' to '{1}&7'!", oldName, newName));

                player.removeMetadata("renaming_pending", Enchants.getInstance());
                player.removeMetadata("renaming_confirming", Enchants.getInstance());
                player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                player.playEffect(EntityEffect.VILLAGER_HAPPY);
            }).runSync();
            return;
        }

        // Length is measured on the raw trimmed text before color translation, so codes count:
        // "&cSword" is 7 characters. An all-space message trims to 0 and fails.
        if (message.length() < 1 || message.length() > 70) {
            player.sendMessage(Enchants.prefix("&cYour name must be between 1 and 70 characters."));
            return;
        }
        // Lowercasing makes "&K" fail as well as "&k".
        if (message.toLowerCase().contains("&k") || message.toLowerCase().contains("\ufffdk")) {
            player.sendMessage(Enchants.prefix("&cYou cannot use the magic (") + "&k) color code.");
            return;
        }
        // Any message containing this character is refused.
        if (message.contains("\ufffd")) {
            player.sendMessage(Enchants.prefix("&cYou cannot use those arrows in your name."));
            return;
        }

        // This colored form is the one shown here, stored, and later applied on confirm.
        String friendlyName = StringUtil.color(message);

        player.sendMessage(Enchants.prefix("New item name: {0}", friendlyName));
        player.sendMessage(StringUtil.color("  &fType 'confirm' to confirm this name change."));
        player.sendMessage(StringUtil.color("  &fType 'cancel' to cancel this name change."));
        // From now on the next chat message is taken as the confirm-or-cancel reply.
        player.setMetadata("renaming_confirming", new FixedMetadataValue(Enchants.getInstance(), friendlyName));
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onQuit(PlayerQuitEvent event) {
        handleLeave(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onKick(PlayerKickEvent event) {
        handleLeave(event.getPlayer());
    }

    /**
     * Shared by the leave and interruption handlers. It does nothing unless pending, so a kick
     * followed by a quit refunds only once. It hands back the scroll and clears both keys.
     */
    private void handleLeave(Player player) {
        if (!RenameScroll.isPending(player)) return;

        PlayerUtils.giveOrDropProtectedItem(player, RenameScroll.getRenameScroll(), -1);
        player.removeMetadata("renaming_pending", Enchants.getInstance());
        player.removeMetadata("renaming_confirming", Enchants.getInstance());
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        // Drops end the process only at the confirming stage. Before a name is proposed, the
        // player can still change what they hold.
        if (!RenameScroll.isConfirming(player)) return;

        handleLeave(player);
        player.sendMessage(Enchants.prefix("&cYour renaming process has been cancelled due to dropping your item."));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onChangeItem(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        if (!RenameScroll.isConfirming(player)) return;

        handleLeave(player);
        player.sendMessage(Enchants.prefix("&cYour renaming process has been cancelled due to switching items."));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player)event.getEntity();

        // As with drops and switches, damage only interrupts the confirming stage.
        if (!RenameScroll.isConfirming(player)) return;

        handleLeave(player);
        player.sendMessage(Enchants.prefix("&cYour renaming process has been cancelled due to taking damage."));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        ItemStack stack = player.getItemInHand();
        if (!RenameScroll.isRenameScroll(stack)) return;

        // Stops the scroll being used on entities when right-clicked at one.
        event.setCancelled(true);
    }
}

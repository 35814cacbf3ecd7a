/*
 * Paper scroll that protects gear through death by appending a fixed colored lore line. On death
 * the listener takes items bearing that line out of the drops and keeps them in the items map
 * under the player's UUID. Respawn, quit and kick each hand them back a second later. A Golden
 * Knife or Death Note mark on the victim (metadata "knifed" or "death_noted"), or a killer with
 * the group.infused permission who wins a chance roll, puts the items back into the drops.
 * isFoundered, tryToApply and updateLore all compare against the colored LORE_LINE, so that string
 * must match exactly.
 */
package org.torlatix.enchants.item.scroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.RandomUtil;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;

public class FounderScroll extends ApplicableItem implements Listener {


    private final String display = StringUtil.color("&8» &4&lFounder White Scroll &8«");
    /**
     * Kept uncolored and colored on each use, so every comparison goes through StringUtil.color to
     * match the stored lore.
     */
    private final static String LORE_LINE = "&f&lPROTECTED (&4&l*FOUNDER*&f&l)";
    /**
     * Items held back from each player's last death; an entry is replaced by a later death and
     * taken out by handleRemoval.
     */
    private final Map<UUID, List<ItemStack>> items = new HashMap<>();

    public String getDisplay() {
        return display;
    }


    public static String getLoreLine() {
        return LORE_LINE;
    }


    public FounderScroll() {
        super("Founder");
    }

    public static FounderScroll get() {
        return ItemManager.founderScroll();
    }

    @Override
    public ItemStack createItem() {
        return new ItemBuilder(Material.PAPER)
                .name(display)
                .lore(
                        "",
                        "&fThis scroll can be applied to any piece",
                        "&fof equipment and gives a 100% chance",
                        "&fof not losing the item on death forever.",
                        "&fOnly a &6&lGolden Knife &fhas the powers,",
                        "&fto remove this scroll.",
                        "",
                        "&7&oPlace this on an item to protect it.",
                        ""
                );
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // Lore index 4 is the "Golden Knife has the powers," line written by createItem, so the
        // lore needs more than four lines.
        return itemStack.getType() == Material.PAPER && itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().hasLore() && itemStack.getItemMeta().getLore().size() > 4 && itemStack.getItemMeta().getLore().get(4).endsWith("has the powers,");
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // A Founder scroll can only go on an item that already has a White Scroll, and only once.
        if (!WhiteScroll.get().hasScroll(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item needs a &a&lWhite Scroll &capplied."));
            return false;
        }
        if (isFoundered(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item already has a {0} &capplied.", display));
            return false;
        }
        return true;
    }

    @Override
    public void removeFromItem(ItemStack itemStack) {
        // Removal only takes the protection line back off the lore.
        updateLore(itemStack);
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        ItemMeta meta = itemStack.getItemMeta();
        List<String> lore = meta.getLore();
        // The protection line is appended at the end, and isFoundered finds it anywhere in the
        // lore.
        lore.add(StringUtil.color(LORE_LINE));
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        player.updateInventory();
        return true;
    }

    public boolean isFoundered(ItemStack stack) {
        return stack.hasItemMeta() && stack.getItemMeta().hasLore() && stack.getItemMeta().getLore().stream().anyMatch(s -> s.equals(StringUtil.color(LORE_LINE)));
    }

    /**
     * Runs at LOWEST so the drops are changed before later handlers see them; with keepInventory
     * nothing drops, so there is nothing to hold.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onDeath(PlayerDeathEvent event) {
        if (event.getKeepInventory())
            return;
        boolean didWhiteScroll = false;
        Player player = event.getEntity();



        // Deaths in the "arenas" and "warp_koth" worlds, or any world whose name contains "sn",
        // leave founder items in the drops.
        if (player.getWorld().getName().equalsIgnoreCase("arenas") || player.getWorld().getName().contains("sn") || player.getWorld().getName().equalsIgnoreCase("warp_koth")) {
            return;
        }
        Player killer;
        if (player.hasMetadata("knifed")) {
            // The mark holds a player name, so the killer is null when that player is not online.
            killer = Bukkit.getPlayer(player.getMetadata("knifed").get(0).asString());
        } else if (player.hasMetadata("death_noted")) {
            killer = Bukkit.getPlayer(player.getMetadata("death_noted").get(0).asString());
        } else {
            killer = player.getKiller();
        }

        List<ItemStack> itemStacks = new ArrayList<>();
        // The iterator lets protected items be removed from the drops while they are scanned.
        Iterator<ItemStack> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemStack itemStack = iterator.next();
            if (isFoundered(itemStack)) {
                iterator.remove();
                itemStacks.add(itemStack);
                didWhiteScroll = true;
            }
        }

        if (didWhiteScroll && !itemStacks.isEmpty()) {
            Iterator<ItemStack> it = itemStacks.iterator();
            while (it.hasNext()) {
                ItemStack itemStack = it.next();
                boolean isKnifed = player.hasMetadata("knifed");
                boolean isNoted = player.hasMetadata("death_noted");
                // The chance roll runs separately for each item, so an Infused killer can negate
                // some protected items and not others.
                boolean isInfused = killer != null && killer.hasPermission("group.infused") && RandomUtil.getChance(1.0);
                if (isKnifed) {
                    // The knife holder may have logged off, so the name comes from the mark.
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &4&lFounder White Scrolls &7with their &8» &6&lThe Golden Knife &8«&7.", player.getMetadata("knifed").get(0).asString()));
                    if (killer != null) killer.sendMessage(Enchants.prefix("You negated one of &c{0} &4&lFounder White Scrolls &7with your &8» &6&lThe Golden Knife &8«&7.", player.getName()));
                    // A negated item goes back into the drops and is taken off the list returned
                    // later.
                    event.getDrops().add(itemStack);
                    it.remove();
                } else if (isNoted) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &4&lFounder White Scrolls &7with their &8» &8&lDeath Note &8«&7.", player.getMetadata("death_noted").get(0).asString()));
                    if (killer != null) killer.sendMessage(Enchants.prefix("You negated one of &c{0} &4&lFounder White Scrolls &7with your &8» &8&lDeath Note &8«&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    it.remove();
                } else if (isInfused) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &4&lFounder White Scrolls &7with their &2&lInfused &7Rank&7.", killer.getName()));
                    killer.sendMessage(Enchants.prefix("You negated one of &c{0} &4&lFounder White Scrolls &7with your &2&lInfused &7Rank&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    it.remove();
                }
            }
            // Whatever is left, even an empty list, is stored until the player respawns, quits or
            // is kicked.
            items.put(player.getUniqueId(), itemStacks);
        }

    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onRespawn(PlayerRespawnEvent event) {
        handleRemoval(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent event) {
        handleRemoval(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onKick(PlayerKickEvent event) {
        handleRemoval(event.getPlayer());
    }

    private void handleRemoval(Player player) {
        // Taking the entry out right away means a later respawn, quit or kick finds nothing, so
        // the items are returned once.
        List<ItemStack> itemStacks = items.remove(player.getUniqueId());
        RunnableBuilder.bind(() -> {
            if (itemStacks == null || itemStacks.isEmpty())
                return;
            itemStacks.forEach(item -> PlayerUtils.giveOrDropProtectedItem(player, item, -1));
        }).runSyncLater(20L);
    }
    private void updateLore(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        // List.remove takes off only the first matching line.
        lore.remove(StringUtil.color(LORE_LINE));
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
    }
}

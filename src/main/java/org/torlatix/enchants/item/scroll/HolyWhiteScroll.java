/*
 * Defines a scroll that marks equipment as protected with a holy lore line, and keeps marked items
 * from dropping when their owner dies. When a player dies, onDeath takes marked items out of the
 * drops and raises each item's corruption level in its lore. It then puts an item back into the
 * drops if the killer's metadata or world calls for it, and stores the rest in the items map under
 * the player's UUID. The first respawn, quit or kick event for that player takes the list out of
 * the map and schedules its return. canApply and isCorrupt read the same lore lines that
 * updateLore writes, so the colour prefixes and the words PROTECTED, SEMI-CORRUPT and CORRUPT must
 * stay in step across them.
 */
package org.torlatix.enchants.item.scroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.metadata.MetadataValue;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialUtil;

public class HolyWhiteScroll extends ApplicableItem implements Listener {
    private final Material ITEM_MATERIAL = Material.PAPER;
    private final String ITEM_NAME = StringUtil.color("&8» &6&lHoly White Scroll &8«");
    private final String LORE_LINE = StringUtil.color("&f&lPROTECTED (&6&l*HOLY*&f&l)");
    private final String CORRUPTED_LORE = StringUtil.color("&4&lCORRUPT (&7{0}&4&l/&7{1}&4&l)");
    /**
     * Unlike the other templates, this one is public and not final. Its {0}/{1} slots take the
     * current and maximum corruption levels.
     */
    public String SEMI_LORE = StringUtil.color("&c&lSEMI-CORRUPT (&7{0}&c&l/&7{1}&c&l)");

    // Protected items kept back on death, returned on respawn, quit or kick
    private final Map<UUID, List<ItemStack>> items = new HashMap<>();

    public HolyWhiteScroll() {
        super("HolyWhiteScroll");
    }

    public static HolyWhiteScroll get() {
        return ItemManager.holyWhiteScroll();
    }

    /**
     * Only equipment can carry the mark. A lore line must equal LORE_LINE exactly, colour codes
     * included, so any change to LORE_LINE stops older items from matching.
     */
    public boolean hasScroll(ItemStack itemStack) {
        if (itemStack == null || !MaterialUtil.isEquipment(itemStack.getType())) {
            return false;
        }
        ItemMeta itemMeta = itemStack.getItemMeta();
        return itemMeta != null && itemMeta.hasLore() &&
                itemMeta.getLore().stream().anyMatch(line -> line.equals(LORE_LINE));
    }

    /**
     * With add true, the holy line goes directly above the first line that mentions PROTECTED or
     * is a red SEMI-CORRUPT line. If the lore has neither, nothing is inserted.
     */
    private void updateLore(ItemStack itemStack, boolean add) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.hasLore() ? itemMeta.getLore() : new ArrayList<>();
        if (add) {
            for (int i = 0; i < lore.size(); i++) {
                String line = lore.get(i);
                if (line.contains("PROTECTED") || (line.startsWith(ChatColor.RED.toString()) && line.contains("SEMI-CORRUPT"))) {
                    // Inserting shifts the matched line down one place, so the break stops the
                    // loop from finding it again at i + 1.
                    lore.add(i, LORE_LINE);
                    break;
                }
            }
        } else {
            // Consuming the scroll raises the corruption level, or starts it at 1/3
            int index = lore.indexOf(LORE_LINE);
            lore.remove(LORE_LINE);
            boolean foundLine = false;
            // Scans from the bottom, so only the last semi-corrupt line is raised.
            for (int i = lore.size() - 1; i >= 0; i--) {
                String semiLine = lore.get(i);
                if (semiLine.startsWith(ChatColor.RED.toString()) && semiLine.contains("SEMI-CORRUPT")) {
                    semiLine = StringUtil.strip(semiLine);
                    // Levels are read between the brackets beside the slash, so "SEMI-CORRUPT
                    // (2/3)" gives 2 and 3.
                    int currentLevel = Integer.parseInt(semiLine.substring(semiLine.indexOf("(") + 1, semiLine.indexOf("/")));
                    int maxLevel = Integer.parseInt(semiLine.substring(semiLine.indexOf("/") + 1, semiLine.indexOf(")")));
                    // For example, (1/3) becomes SEMI-CORRUPT (2/3). From (2/3), 2 + 1 >= 3, so
                    // the line is replaced by CORRUPT (3/3), which isCorrupt then detects.
                    lore.set(i, StringUtil.format(currentLevel + 1 >= maxLevel ? CORRUPTED_LORE : SEMI_LORE, currentLevel + 1, maxLevel));
                    foundLine = true;
                    break;
                }
            }
            if (!foundLine) {
                lore.add(index, StringUtil.format(SEMI_LORE, 1, 3));
            }
        }
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        // Called after every lore change in either direction.
        StatTrackerScroll.get().invalidate(itemStack);
    }

    /**
     * Looks for a dark-red line containing CORRUPT, which is how CORRUPTED_LORE is written. A red
     * SEMI-CORRUPT line does not count, because its colour prefix differs.
     */
    public boolean isCorrupt(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null && itemMeta.hasLore()) {
            for (int i = itemMeta.getLore().size() -1; i >= 0; i--) {
                String line = itemMeta.getLore().get(i);
                if (line.startsWith(ChatColor.DARK_RED.toString()) && line.contains("CORRUPT")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isSemiCorrupt(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null && itemMeta.hasLore()) {
            for (int i = itemMeta.getLore().size() -1; i >= 0; i--) {
                String line = itemMeta.getLore().get(i);
                if (line.startsWith(ChatColor.RED.toString()) && line.contains("SEMI-CORRUPT")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Reads the number after the slash on the last red SEMI-CORRUPT line. Returns -1 when there is
     * no lore or no such line, so an item that only shows CORRUPT also gives -1.
     */
    public int getMaxLevel(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta != null && itemMeta.hasLore()) {
            for (int i = itemMeta.getLore().size() -1; i >= 0; i--) {
                String line = itemMeta.getLore().get(i);
                if (line.startsWith(ChatColor.RED.toString()) && line.contains("SEMI-CORRUPT")) {
                    line = StringUtil.strip(line);
                    return Integer.parseInt(line.substring(line.indexOf("/") + 1, line.indexOf(")")));
                }
            }
            return -1;
        }
        return -1;
    }

    @Override
    public ItemStack createItem() {
        // The empty first lore line is what isItem checks for.
        return new ItemBuilder(ITEM_MATERIAL).name(ITEM_NAME).lore("",
                "&fThis scroll can be applied to any piece",
                "&fof equipment and gives a 100% chance",
                "&fof not losing the item on death.", "",
                "&fThe item must have a &a&lWhite Scroll",
                "&fapplied on it already.", "",
                "&7&oPlace this on an item to protect it.", "");
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // The display name is compared ignoring case, and the first lore line must be empty.
        return itemStack.getType() == ITEM_MATERIAL
                && itemStack.hasItemMeta()
                && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(ITEM_NAME)
                && itemStack.getItemMeta().hasLore() && (itemStack.getItemMeta().getLore().get(0).isEmpty() || itemStack.getItemMeta().getLore().get(0).isEmpty());
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        if (FounderScroll.get().isFoundered(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item is already protected by a {0}&c.", FounderScroll.get().getDisplay()));
            return false;
        }
        if (hasScroll(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item is already protected by a &6&lHoly White Scroll&c."));
            return false;
        }
        if (!WhiteScroll.get().hasScroll(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item is not protected by a &a&lWhite Scroll&c."));
            return false;
        }
        if (isCorrupt(itemStack)) {
            player.sendMessage(Enchants.prefix("&cThis item is &4&lCORRUPT &cand cannot have anymore &6&lHoly White Scroll &capplied to it."));
            return false;
        }
        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        this.updateLore(itemStack, true);
        return true;
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onDeath(PlayerDeathEvent event) {
        if (event.getKeepInventory()) return;
        boolean didWhiteScroll = false;
        Player player = event.getEntity();
        // Worlds named arenas or warp_koth (any case), or whose name contains sn (case-sensitive),
        // get no protection at all and drop items normally.
        if (player.getWorld().getName().equalsIgnoreCase("arenas") || player.getWorld().getName().equalsIgnoreCase("warp_koth") || player.getWorld().getName().contains("sn")) return;
        Player killer;
        // Killer lookup order: a name stored under knifed, then one under death_noted, then the
        // vanilla killer. A name lookup gives null when that player is offline.
        if (player.hasMetadata("knifed")) {
            killer = Bukkit.getPlayer(player.getMetadata("knifed").get(0).asString());
        } else if (player.hasMetadata("death_noted")) {
            killer = Bukkit.getPlayer(player.getMetadata("death_noted").get(0).asString());
        } else {
            killer = player.getKiller();
        }
        List<ItemStack> itemStacks = new ArrayList<>();
        Iterator<ItemStack> iterator = event.getDrops().iterator();
        // The iterator's remove is used, so protected items can be taken out of the live drops
        // list while it is being walked.
        while (iterator.hasNext()) {
            ItemStack itemStack = iterator.next();
            if (this.hasScroll(itemStack)) {
                iterator.remove();
                itemStacks.add(itemStack);
                didWhiteScroll = true;
            }
        }
        if (!didWhiteScroll) return;
        List<Player> nearbyPlayers = this.getNearbyPlayers(player);
        if (!itemStacks.isEmpty()) {
            Iterator<ItemStack> stackIterator = itemStacks.iterator();
            while (stackIterator.hasNext()) {
                ItemStack itemStack = stackIterator.next();
                // Corruption rises before any negation check, so an item that is dropped anyway
                // still carries the higher level.
                this.updateLore(itemStack, false);
                // The chance is rolled again for every item, so with several protected items only
                // some may be negated.
                boolean davyJonesMask = killer != null && killer.hasMetadata("davyJonesMask") && RandomUtil.getChance(33.0);
                boolean isKnifed = player.hasMetadata("knifed");
                boolean isNoted = player.hasMetadata("death_noted");
                boolean isBansheed = killer != null && killer.hasMetadata("hahahayourabouttogetbansheed");
                boolean chroma = killer != null && killer.hasMetadata("chromaStarItem");
                boolean isRestrictedWorld = killer != null && (killer.getWorld().getName().contains("arcade") || killer.getWorld().getName().contains("nether"));
                if (isKnifed) {
                    // killer comes from metadata here and is null if that player is offline, so
                    // the name comes from the mark.
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &6&lHoly White Scrolls &7with their &8» &6&lThe Golden Knife &8«&7.", player.getMetadata("knifed").get(0).asString()));
                    if (killer != null) killer.sendMessage(Enchants.prefix("You negated one of &c{0} &6&lHoly White Scrolls &7with your &8» &6&lThe Golden Knife &8«&7.", player.getName()));
                    // Returning an item to the drops and removing it from itemStacks leaves only
                    // kept items in the list stored below.
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                if (isNoted) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &6&lHoly White Scrolls &7with their &8» &8&lDeath Note &8«&7.", player.getMetadata("death_noted").get(0).asString()));
                    if (killer != null) killer.sendMessage(Enchants.prefix("You negated one of &c{0} &6&lHoly White Scrolls &7with your &8» &8&lDeath Note &8«&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                if (davyJonesMask) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &6&lHoly White Scrolls &7with their &5&lDavy Jones Mask&7.", killer.getName()));
                    killer.sendMessage(Enchants.prefix("You negated one of &c{0} &6&lHoly White Scrolls &7with your &5&lDavy Jones Mask&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                if (isBansheed) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &6&lHoly White Scrolls &7with their &4&lHell Hound Pet&7.", killer.getName()));
                    killer.sendMessage(Enchants.prefix("You negated one of &c{0} &6&lHoly White Scrolls &7with your &4&lHell Hound Pet&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                if (chroma) {
                    player.sendMessage(Enchants.prefix("&c{0} &7negated one of your &6&lHoly White Scrolls &7with their &c&lC&6&lH&e&lR&a&lO&b&lM&d&lA&7.", killer.getName()));
                    killer.sendMessage(Enchants.prefix("You negated one of &c{0} &6&lHoly White Scrolls &7with your &c&lC&6&lH&e&lR&a&lO&b&lM&d&lA&7.", player.getName()));
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                if (isRestrictedWorld) {
                    player.sendMessage(Enchants.prefix("&cYour &6&lHoly White Scroll &chas been negated for being in a denied Holy White Scroll region."));
                    event.getDrops().add(itemStack);
                    stackIterator.remove();
                    continue;
                }
                Collections.shuffle(nearbyPlayers);
            }
            // Replaces any list already stored for this UUID. The list may be empty if every item
            // was negated, and handleRemoval ignores an empty list.
            items.put(player.getUniqueId(), itemStacks);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onRespawn(PlayerRespawnEvent event) {
        this.handleRemoval(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent event) {
        this.handleRemoval(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onKick(PlayerKickEvent event) {
        this.handleRemoval(event.getPlayer());
    }

    private void handleRemoval(Player player) {
        // The entry is taken out at once, so of respawn, kick and quit, only the first event to
        // run returns the items. A later one finds null.
        List<ItemStack> itemStacks = items.remove(player.getUniqueId());
        // The items are handed back in a task scheduled with a delay of 20 rather than
        // immediately. The null or empty check runs inside that task.
        RunnableBuilder.bind(() -> {
            if(itemStacks == null || itemStacks.isEmpty()) return;
            itemStacks.forEach(item -> {
                PlayerUtils.giveOrDropProtectedItem(player, item, -1);
            });

        }).runSyncLater(20);
     }

    private List<Player> getNearbyPlayers(Player player) {
        // Gathers players within 7 blocks on each axis who are visible to the dead player and are
        // not faction allies.
        return player.getNearbyEntities(7, 7, 7)
                .stream()
                .filter(Player.class::isInstance)
                .map(Player.class::cast)
                .filter(other -> {
                    if (!player.canSee(other)) {
                        return false;
                    }
                    return !FactionUtil.isAlly(player, other);
                }).collect(Collectors.toList());
    }
}

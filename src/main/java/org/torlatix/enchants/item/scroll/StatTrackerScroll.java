/*
 * Tracks kill and damage totals on melee weapons that have had this scroll applied. Applying it
 * tags the weapon with a random UUID in NBT and appends four lore lines. On each later player hit
 * on a living target, the counters are read back from that lore once, kept in an expiring cache
 * keyed by the UUID, and written back into the matching lore line. The lore is the only lasting
 * store, while the cache holds running totals and the lore indexes to write to. Anything that
 * reorders the lore must therefore call invalidate so the next hit parses it again.
 */
package org.torlatix.enchants.item.scroll;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.torlatix.commons.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.material.MaterialUtil;

public class StatTrackerScroll extends ApplicableItem implements Listener {
    private static final Material ITEM_MATERIAL = Material.PAPER;
    /**
     * isItem compares display names exactly, so scrolls already handed out stop being recognised
     * if this text changes.
     */
    private static final String ITEM_NAME = StringUtil.color("&8» &d&lStatistic Tracker Scroll &8«");

    /**
     * Entries are dropped five minutes after their last read or write. The next hit on that weapon
     * rebuilds the entry from its lore, which stays current because every update also rewrites the
     * lore.
     */
    private final Cache<UUID, TrackerData> trackerData = CacheBuilder.newBuilder()
            .expireAfterAccess(5, TimeUnit.MINUTES)
            .build();

    public StatTrackerScroll() {
        super("StatTracker");

        // Clean up expired data
        RunnableBuilder.forPlugin(Enchants.getInstance())
                .with(() -> {
                    try {
                        trackerData.cleanUp();
                    } catch (Exception ignored) {}
                }).runAsyncTimer(6000, 6000);
    }

    /**
     * Rebuilds the counters from the lore and returns null when no line contains Mob Kills. Lines
     * are found by their text rather than by position, so lore added above or below does not
     * matter, and each found index is kept for later writes.
     */
    private static TrackerData fromItemStack(ItemStack itemStack) {
        List<String> lore = itemStack.getItemMeta().getLore();

        // Check if does not have the stat tracker
        int mobLoreLine = IntStream.range(0, lore.size())
                .filter(i -> lore.get(i).contains("Mob Kills"))
                .findFirst()
                .orElse(-1);
        if (mobLoreLine == -1) {
            return null;
        }

        // There isn't any easier way to do this since the lore data is stored in strings
        int playerLoreLine = IntStream.range(0, lore.size())
                .filter(i -> lore.get(i).contains("Player Kills"))
                .findFirst()
                .orElse(-1);
        int lastKilledLoreLine = IntStream.range(0, lore.size())
                .filter(i -> lore.get(i).contains("Last Killed"))
                .findFirst()
                .orElse(-1);

        // Grab the kills / damage from the mob and player lines
        // The format is "Mob Kills: [kills] ([damage] dmg)"
        // Strip removes the color codes from the string
        String mobLine = StringUtil.strip(lore.get(mobLoreLine));
        String playerLine = StringUtil.strip(lore.get(playerLoreLine));

        // Worked example: the stripped line " • Mob Kills: 3 (120 dmg)" gives " 3 " between the
        // colon and the opening parenthesis, which trims to 3. It gives "120" between that
        // parenthesis and the last space, so mobKills is 3 and mobDamage is 120.
        int mobKills = Integer.parseInt(mobLine.substring(mobLine.indexOf(":") + 1, mobLine.indexOf("(")).trim());
        long mobDamage = Long.parseLong(mobLine.substring(mobLine.indexOf("(") + 1, mobLine.lastIndexOf(" ")).trim());
        int playerKills = Integer.parseInt(playerLine.substring(playerLine.indexOf(":") + 1, playerLine.indexOf("(")).trim());
        long playerDamage = Long.parseLong(playerLine.substring(playerLine.indexOf("(") + 1, playerLine.lastIndexOf(" ")).trim());

        return new TrackerData(mobKills, playerKills, mobDamage, playerDamage, mobLoreLine, playerLoreLine, lastKilledLoreLine);
    }

    public static StatTrackerScroll get() {
        return ItemManager.get(StatTrackerScroll.class);
    }

    @Override
    public ItemStack createItem() {
        NBTItem nbtItem = new NBTItem(new ItemBuilder(ITEM_MATERIAL)
                .name(ITEM_NAME)
                .lore(
                        " ",
                        "&fUse this scroll to apply dimensional",
                        "&ftracking powers to keep track of",
                        "&fother beings you have slain.",
                        " "
                ).glow());
        // Stores getName() under applicableItem in the scroll's NBT; isItem does not read this tag
        // and matches on material, name and lore instead.
        nbtItem.setString("applicableItem", getName());
        return nbtItem.getItem();
    }

    @Override
    public boolean isItem(ItemStack itemStack) {
        // Recognised only by the PAPER type, the exact display name and a first lore line that is
        // empty or a single space, which matches the " " that createItem puts first.
        return itemStack != null &&
                itemStack.getType() == ITEM_MATERIAL &&
                itemStack.hasItemMeta() &&
                itemStack.getItemMeta().hasDisplayName() &&
                itemStack.getItemMeta().getDisplayName().equals(ITEM_NAME) &&
                itemStack.getItemMeta().hasLore() && (
                itemStack.getItemMeta().getLore().get(0).isEmpty() ||
                        itemStack.getItemMeta().getLore().get(0).equals(" "));
    }

    @Override
    public boolean canApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // Check to make sure it's a weapon
        if (!MaterialList.MELEE_WEAPONS.hasMaterial(itemStack.getType())) {
            player.sendMessage(Enchants.prefix("&cThis can only be applied to weapons!"));
            return false;
        }

        // Checks if tracker data already exists
        NBTItem nbtItem = new NBTItem(itemStack);
        // onDamage looks for the statTracker key, so refusing a second scroll keeps one UUID and
        // one set of statistic lines per weapon.
        if (nbtItem.hasNBTData() && nbtItem.hasKey("statTracker")) {
            player.sendMessage(Enchants.prefix("&cThis item already has a Stat Tracker Scroll applied!"));
            return false;
        }
        return true;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack itemStack, ItemStack cursor) {
        // Always returns false; the tag and the lore are written in applyToItem instead.
        return false;
    }

    @Override
    public boolean overridesApplication() {
        return true;
    }

    @Override
    public void applyToItem(Player player, ItemStack itemStack, ItemStack cursor, InventoryClickEvent event) {
        // Rechecks the weapon type and the existing tag, and on refusal the player has already
        // been sent the reason.
        if (!canApply(player, itemStack, cursor)) {
            return;
        }
        // Cancelling stops the click's default handling, so the slot ends up holding only the
        // updatedItem set below.
        event.setCancelled(true);

        // Implement nbt data
        NBTItem nbtItem = new NBTItem(itemStack);
        // A fresh random UUID for each application becomes this weapon's cache key.
        nbtItem.setString("statTracker", UUID.randomUUID().toString());

        // Add the item lore
        ItemStack updatedItem = nbtItem.getItem();
        ItemMeta itemMeta = updatedItem.getItemMeta();
        List<String> lore = itemMeta.hasLore() ?
                itemMeta.getLore() : new ArrayList<>();
        // The counter lines start at 0 and N/A, in exactly the format that fromItemStack parses.
        lore.add(StringUtil.color("&d&lStatistics"));
        lore.add(StringUtil.color(" &5• &dMob Kills: &f0 &7(0 dmg)"));
        lore.add(StringUtil.color(" &5• &dPlayer Kills: &f0 &7(0 dmg)"));
        lore.add(StringUtil.color(" &5• &dLast Killed: &fN/A"));
        itemMeta.setLore(lore);
        updatedItem.setItemMeta(itemMeta);
        event.getClickedInventory().setItem(event.getSlot(), updatedItem);

        // Remove from cursor
        if (cursor.getAmount() > 1) {
            cursor.setAmount(cursor.getAmount() - 1);
            player.setItemOnCursor(cursor);
        } else {
            player.setItemOnCursor(null);
        }
        player.updateInventory();
        playSound(player, true);
    }

    /**
     * MONITOR runs after other handlers, and ignoreCancelled skips hits they cancelled, so only
     * hits that go through are counted. This handler changes only the held weapon's lore.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onDamage(EntityDamageByEntityEvent event) {
        // Check if it's actually a player damaging it
        if (!(event.getDamager() instanceof Player)) {
            return;
        }

        // Check if it's living
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        // Check if it's a weapon
        Player player = (Player) event.getDamager();
        ItemStack itemStack = player.getItemInHand();
        // MaterialUtil.isWeapon is a separate check from the MELEE_WEAPONS list used in canApply.
        if (itemStack == null || !MaterialUtil.isWeapon(itemStack)) {
            return;
        }

        // Check if the item has stat tracking
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey("statTracker")) {
            return;
        }

        // Attempt to load the data from cache
        String uuidString = nbtItem.getString("statTracker");
        if (uuidString == null) {
            return;
        }
        UUID uuid = UUID.fromString(uuidString);

        try {
            // On a cache miss the loader parses the lore once, and later hits reuse the same
            // TrackerData with its stored line indexes.
            TrackerData data = trackerData.get(uuid, () -> fromItemStack(itemStack));
            if (data == null) {
                return;
            }

            // Update the custom lore names
            ItemMeta itemMeta = itemStack.getItemMeta();
            List<String> lore = itemMeta.getLore();
            boolean update = false;

            // Determine if it's a player or mob
            LivingEntity entity = (LivingEntity) event.getEntity();
            // Only Monster and Player targets are counted; any other living entity leaves update
            // false and the lore untouched.
            if (entity instanceof Monster) {
                update = true;

                // Gather statistics
                double damage = event.getFinalDamage();
                // A kill is counted when the final damage reaches the target's remaining health: 4
                // health against 5.5 damage gives -1.5. Damage is truncated to int before it is
                // added, so 5.5 adds 5.
                if (entity.getHealth() - event.getFinalDamage() <= 0) {
                    data.mobKills.incrementAndGet();
                }
                lore.set(data.mobLoreLine,
                        StringUtil.colorFormat(" &5• &dMob Kills: &f{0} &7({1} dmg)",
                                data.mobKills.get(),
                                data.mobDamage.addAndGet((int) damage)));
            } else if (entity instanceof Player) {
                update = true;

                // Gather statistics
                double damage = event.getFinalDamage();
                if (entity.getHealth() - event.getFinalDamage() <= 0) {
                    data.playerKills.incrementAndGet();
                    // Last Killed is rewritten only on a player kill, never on a mob kill.
                    lore.set(data.lastKilledLoreLine,
                            StringUtil.colorFormat(" &5• &dLast Killed: &f{0}", entity.getName()));
                }
                lore.set(data.playerLoreLine,
                        StringUtil.colorFormat(" &5• &dPlayer Kills: &f{0} &7({1} dmg)",
                                data.playerKills.get(),
                                data.playerDamage.addAndGet((int) damage)));
            }

            // Update the lore
            if (update) {
                // The meta is set back on the held stack itself, so the new lore shows on the
                // weapon.
                itemMeta.setLore(lore);
                itemStack.setItemMeta(itemMeta);
            }
        } catch (Exception ex) {
            // If the lore line doesn't exist
            if (ex instanceof IndexOutOfBoundsException) {
                // A stored index past the end of the lore means the lore became shorter after it
                // was parsed, so the entry is dropped and the next hit parses again. Other
                // exceptions are swallowed and the entry is kept.
                trackerData.invalidate(uuid);
            }
        }
    }

    /**
     * Drops the cached counters of a tracked item so that the next hit reads its lore again.
     * TransmogScroll calls this after reapplying enchants, which rewrites the lore. Items without
     * the tag are ignored, and a malformed UUID only prints its stack trace.
     */
    public void invalidate(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);
        if (!nbtItem.hasKey("statTracker")) {
            return;
        }
        String uuidString = nbtItem.getString("statTracker");
        if (uuidString == null) {
            return;
        }
        try {
            UUID uuid = UUID.fromString(uuidString);
            trackerData.invalidate(uuid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Running totals for one tracked weapon, plus the lore indexes found at parse time. The
     * indexes stay correct only while no line is inserted above them.
     */
    private static class TrackerData {
        private final AtomicInteger mobKills;
        private final AtomicInteger playerKills;
        private final AtomicLong mobDamage;
        private final AtomicLong playerDamage;
        private final int mobLoreLine;
        private final int playerLoreLine;
        private final int lastKilledLoreLine;

        public TrackerData(int mobKills, int playerKills, long mobDamage, long playerDamage, int mobLoreLine, int playerLoreLine, int lastKilledLoreLine) {
            this.mobKills = new AtomicInteger(mobKills);
            this.playerKills = new AtomicInteger(playerKills);
            this.mobDamage = new AtomicLong(mobDamage);
            this.playerDamage = new AtomicLong(playerDamage);
            this.mobLoreLine = mobLoreLine;
            this.playerLoreLine = playerLoreLine;
            this.lastKilledLoreLine = lastKilledLoreLine;
        }
    }
}

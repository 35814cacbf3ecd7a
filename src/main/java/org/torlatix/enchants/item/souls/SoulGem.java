/*
 * Creates, reads and spends Soul Gems. These are emerald items whose soul count is held only in
 * the colored display name. Each player's Soul Mode is tracked through "soulMode" metadata.
 * updateSoulGem finds the first gem in the inventory, reads its count with getSoulAmount, and
 * either replaces the stack with a fresh gem from getSoulGem or removes it once the count reaches
 * zero. A soul trap, held as a cooldown in the shared soulTrap map, blocks spending and makes
 * isSoulMode report false without removing the metadata. getColor picks the color used in both gem
 * names and spend messages.
 */
package org.torlatix.enchants.item.souls;

import com.torlatix.commons.nbtapi.NBTItem;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.PlayerCooldownMap;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.event.SoulGemActivateEvent;

public class SoulGem {

    /**
     * Shared by every caller through getSoulTrap. An active "soulTrap" cooldown in this map is
     * what isTrapped checks.
     */
    private static final PlayerCooldownMap soulTrap = new PlayerCooldownMap("soulTrap");

    public static Material getBookMaterial() {
        return BOOK_MATERIAL;
    }

    public static PlayerCooldownMap getSoulTrap() {
        return soulTrap;
    }

    private static final Material BOOK_MATERIAL = Material.EMERALD;
    /**
     * {0} receives the ChatColor from getColor and {1} receives the soul count. For example, 750
     * puts a blue 750 between the brackets.
     */
    private static final String ITEM_NAME = StringUtil.color("&8» &6&lSoul Gem [{0}{1}&6&l] &8«");


    public static ItemStack getSoulGem(int souls) {
        ItemBuilder builder = new ItemBuilder(BOOK_MATERIAL)
                .name(StringUtil.format(ITEM_NAME, new Object[]{getColor(souls), souls}))
                .lore("",
                        "&fUse this gem to go into &e&lSoul mode.",
                        "&fWhile in Soul Mode, all your &f&nactive",
                        "&dSoul&f enchants will start proc-ing.",
                        "&fThe amount of souls will drain as",
                        "&fenchants proc successfully.",
                        "",
                        "&7Use &6&n/withdrawsouls&7 with this item",
                        "&7to split souls off of it.",
                        "",
                        "&7&oPlace me on another &6&lSoul Gem&7 to",
                        "&7&ocombine the amount of Souls.",
                        "");

        // The random UUID tag makes each newly built gem differ from the one it replaces, even
        // when the count is the same.
        NBTItem nbtItem = new NBTItem(builder);
        nbtItem.setString("randomId", UUID.randomUUID().toString());
        return nbtItem.getItem();
    }

    public static boolean updateSoulGem(Player player, int subtractValue, boolean shouldMessage) {
        return updateSoulGem(player, subtractValue, shouldMessage, null);
    }

    public static boolean isSoulGem(ItemStack item) {
        if (item == null) {
            return false;
        }

        ItemMeta meta = item.getItemMeta();
        // Matching is loose. Any emerald whose name contains "Soul Gem" and whose lore opens with
        // an empty line qualifies, and the second lore test is reached only when that first line
        // is not empty.
        return item.getType() == BOOK_MATERIAL &&
                meta.hasDisplayName() &&
                meta.getDisplayName().contains("Soul Gem") &&
                meta.hasLore() &&
                (meta.getLore().get(0).isEmpty()
                        || meta.getLore().get(0).endsWith("While in Soul Mode, all your active"));
    }

    public static int getSoulAmount(ItemStack item) {
        try {
            // The count is parsed from the name after its colors are stripped. Any exception while
            // reading the meta or parsing yields -1, which updateSoulGem treats like an empty gem.
            return StringUtil.stringToInt(StringUtil.strip(item.getItemMeta().getDisplayName()));
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Spends souls from the first gem found and returns true only if souls remain afterward. For
     * example, a gem at 1200 that spends 300 is replaced by a new gem at 900, and the message
     * shows 300 in green. Spending 1200 or more removes the gem and returns false. A player with
     * "soulOpener" metadata spends nothing, so the gem is rebuilt at the same count.
     */
    public static boolean updateSoulGem(Player player, int subtractValue, boolean shouldMessage, String extra) {
        if (isTrapped(player)) {
            return false;
        }

        int slot = getSoulGemSlot(player);
        if (slot == -1) {
            return false;
        }

        // Read through getContents, so the index lines up with the one getSoulGemSlot returned.
        ItemStack item = player.getInventory().getContents()[slot];
        int previous = getSoulAmount(item);
        // Covers both a name that cannot be parsed (-1) and a count of zero.
        if (previous <= 0) {
            return false;
        }

        if (player.hasMetadata("soulOpener")) {
            subtractValue = 0;
        }

        int newAmount = previous - subtractValue;

        if (newAmount <= 0) {
            player.getInventory().setItem(slot, null);

            if (shouldMessage) {
                player.sendMessage(Enchants.prefix("You have run out of Souls on your &4&lSoul Gem &7so you have been taken out of &5&lSoul Mode&7."));
            }
        } else {
            player.getInventory().setItem(slot, getSoulGem(newAmount));

            if (shouldMessage) {
                player.sendMessage(Enchants.prefix("You just used {0}{1} &7souls{2}.",
                        getColor(subtractValue), subtractValue,
                        extra != null ? " for " + extra : ""));
            }
        }

        // Resends the inventory so the client shows the replaced or removed gem.
        player.updateInventory();
        return newAmount > 0;
    }

    /**
     * Scans the slots in getContents order and returns the index of the first gem. When a player
     * carries several gems, only the first one is spent.
     */
    public static int getSoulGemSlot(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (isSoulGem(contents[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void toggleSoulMode(Player player, boolean sendMessage) {
        // Flips the soulMode metadata itself, which a soul trap hides from isSoulMode but keeps.
        if (player.hasMetadata("soulMode")) {
            player.removeMetadata("soulMode", Enchants.getInstance());
        } else {
            player.setMetadata("soulMode", new FixedMetadataValue(Enchants.getInstance(), true));
        }

        if (sendMessage) {
            // Checked after the flip and through isSoulMode. A trapped player who has just gained
            // the metadata therefore gets the disable message.
            if (isSoulMode(player)) {
                SoulGemActivateEvent event = new SoulGemActivateEvent(player, player.getItemInHand());
                event.call();

                // A cancelled activation event skips only the message, sound and effect. The
                // soulMode metadata set above stays in place.
                if (event.isCancelled()) {
                    return;
                }

                player.sendMessage(Enchants.prefix("You have &aenabled &5&lSoul Mode&7. &7Your &dactive&7 Soul enchants will now proc."));
                player.playSound(player.getLocation(), Sound.LEVEL_UP, 1f, 1f);
                player.playEffect(EntityEffect.VILLAGER_HAPPY);
            } else {
                player.sendMessage(Enchants.prefix("You have &cdisabled &5&lSoul Mode&7. &7Your &dactive&7 Soul enchants will no longer proc."));
                player.playSound(player.getLocation(), Sound.NOTE_BASS, 1f, 0.9f);
                player.playEffect(EntityEffect.VILLAGER_ANGRY);
            }
        }
    }

    public static boolean isSoulMode(Player player) {
        return !isTrapped(player) && player.hasMetadata("soulMode");
    }

    public static boolean isTrapped(Player player) {
        return soulTrap.isOnCooldown(player, "soulTrap");
    }

    /**
     * The thresholds are lower bounds checked from the highest down. 499 is green, 500 is blue,
     * 1000 is red, 5000 is dark red, and 20000 or more is dark purple. Negative amounts fall
     * through to green.
     */
    public static ChatColor getColor(int amount) {
        if (amount >= 20000) {
            return ChatColor.DARK_PURPLE;
        } else if (amount >= 5000) {
            return ChatColor.DARK_RED;
        } else if (amount >= 1000) {
            return ChatColor.RED;
        } else if (amount >= 500) {
            return ChatColor.BLUE;
        } else {
            return ChatColor.GREEN;
        }
    }
}

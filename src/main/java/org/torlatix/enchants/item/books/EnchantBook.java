/*
 * Emerald "rune" items that each carry one custom enchant are built, recognised and applied here.
 * The enchant name and level go in the display name, and the success rate, destroy rate and level
 * go in the lore. getEnchantBook writes that text plus NBT tags, and getEnchant, getLevel and
 * getRate parse the same text back, so the name and lore formats must stay in step. When a player
 * clicks a book onto an item, applyToItem runs the quick checks, cancels the click and hands off
 * to tryEnchant, whose result decides whether one book is taken from the cursor.
 */
package org.torlatix.enchants.item.books;

import com.torlatix.commons.nbtapi.NBTItem;
import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;
import com.rit.sucy.service.ERomanNumeral;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.event.ApplicableItemApplyEvent;
import org.torlatix.enchants.item.ApplicableItem;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.item.crystals.SlotCrystal;
import org.torlatix.enchants.item.orbs.ArmorOrb;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;
import org.torlatix.enchants.item.scroll.WhiteScroll;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.material.MaterialUtil;

public class EnchantBook extends ApplicableItem {
    /**
     * Every book is built with this material and isItem rejects any other, so changing it also
     * stops existing books from being recognised.
     */
    private final Material BOOK_MATERIAL = Material.EMERALD;

    public EnchantBook() {
        super("Enchant");
    }

    public static EnchantBook get() {
        return ItemManager.enchantBook();
    }

    public int getLevel(ItemStack book) {
        // Finds the first lore line containing "Level", strips colours and parses its second
        // space-separated word, so a line "Level 3" yields 3; the lore holds the level as an
        // Arabic number, unlike the Roman numeral in the name.
        return StringUtil.stringToInt(ChatColor.stripColor(
                book.getItemMeta().getLore().get(book.getItemMeta().getLore().indexOf(book.getItemMeta().getLore().stream().filter(
                        it -> it.contains("Level")).findFirst().orElse(null))))
                .split(" ")[1]);
    }

    public int getRate(ItemStack book, boolean success) {
        // Picks the first lore line with "Success Rate" or "Destroy Rate", depending on success,
        // strips colours and parses the first word; for "45% Success Rate" the token handed to
        // stringToInt is "45%".
        return StringUtil.stringToInt(ChatColor.stripColor(
                book.getItemMeta().getLore().get(book.getItemMeta().getLore().indexOf(book.getItemMeta().getLore().stream().filter(
                        it -> (success && it.contains("Success Rate")) ||
                                (!success && it.contains("Destroy Rate"))).findFirst().orElse(null))))
                .split(" ")[0]);
    }

    public CustomEnchantment getEnchant(ItemStack book) {
        // Returns null for any stack isItem rejects. Otherwise it takes the display name after the
        // underline code, strips colours and drops the last space-separated word, so a name ending
        // in "Frost III" looks up "Frost".
        if (!this.isItem(book)) return null;
        String displayName = book.getItemMeta().getDisplayName();
        String nameWithLevel = ChatColor.stripColor(displayName.split(ChatColor.UNDERLINE.toString())[1]);
        return EnchantmentAPI.getEnchantment(nameWithLevel.substring(0, nameWithLevel.lastIndexOf(' ')));
    }

    public ItemStack getEnchantBook(InfusedEnchant enchant, int level) {
        // Draws a success rate between 20 and 95 and a destroy rate between 10 and 90, and never
        // makes an expedition rune.
        return this.getEnchantBook(enchant, level, RandomUtil.getRandInt(20, 95), RandomUtil.getRandInt(10, 90), false);
    }

    public ItemStack getEnchantBook(InfusedEnchant enchant, int level, int successRate, int destroyRate, boolean expeditionRune) {
        // Levels above the enchant's maximum are clamped down; levels below 1 pass through
        // unchanged, and applyToItem later refuses them.
        if (level > enchant.getInfo().maxLevel()) level = enchant.getInfo().maxLevel();
        Rarity rarity = EnchantType.fromName(enchant.name()).getRarity();
        // The underline code placed right before the enchant name is what getEnchant and isItem
        // split on, and the lore must keep the words Success Rate, Destroy Rate and Level for
        // getRate and getLevel to find them.
        ItemBuilder builder = new ItemBuilder(BOOK_MATERIAL)
                .name(StringUtil.format("&fRune of {0}&l&n{1} {2}&r", rarity.getColor(), enchant.name(),
                        ERomanNumeral.numeralOf(level)))
                .lore(StringUtil.format("&a{0}% Success Rate", successRate))
                .lore(StringUtil.format("&c{0}% Destroy Rate", destroyRate))
                .lore("&eLevel " + level)
                .lore("")
                .lore(StringUtil.formatLore(enchant.getInfo().description()))
                .lore("").lore(ChatColor.GRAY + "" + ChatColor.BOLD + enchant.getMaterialList().getDisplayName() + " &7Enchantment " + (expeditionRune ? "&7&o(Expeditions)" : ""))
                .lore("&7&oPlace this rune on an item that").lore("&7&ois applicable to enchant it.").lore("");
        NBTItem nbtItem = new NBTItem(builder);
        // Tags the stack with this item's name and, for expedition runes, an expeditionRune flag
        // that tryEnchant compares with the target item's tags.
        nbtItem.setString("applicableItem", this.getName());
        if (expeditionRune) {
            nbtItem.setBoolean("expeditionRune", true);
        }
        return nbtItem.getItem();
    }

    public ItemStack getRandomEnchantBook(Rarity rarity) {
        return this.getRandomEnchantBook(rarity, false);
    }

    public ItemStack getRandomEnchantBook(Rarity rarity, boolean maxLevel) {
        // Shuffles the list from fromRarity in place, then picks a random index from it; a
        // disabled type causes a fresh draw by recursion. An empty list makes nextInt throw
        // IllegalArgumentException.
        List<EnchantType> types = EnchantType.fromRarity(rarity);
        Collections.shuffle(types);
        EnchantType type = types.get(ThreadLocalRandom.current().nextInt(types.size()));
        if (type.isEnchantDisabled()) {
            return this.getRandomEnchantBook(rarity, maxLevel);
        }
        InfusedEnchant enchant = type.getEnchant();
        // maxLevel forces the top level; otherwise a level from 1 up to the maximum is drawn.
        return this.getEnchantBook(enchant, maxLevel ? enchant.getInfo().maxLevel() : RandomUtil.getRandInt(1, enchant.getInfo().maxLevel()));
    }

    /**
     * RETURN means the attempt was refused and the book stays on the cursor. SUCCESS and DESTROY
     * both consume one book in applyToItem, and DESTROY is also returned when the roll fails but
     * the item survives.
     */
    public enum EnchantResult {
        SUCCESS, DESTROY, RETURN
    }

    /**
     * Runs the remaining compatibility checks, each of which messages the player and returns
     * RETURN, then rolls for success and, only if that fails, rolls separately for destruction.
     */
    private EnchantResult tryEnchant(Player player, ItemStack item, ItemStack cursor, InfusedEnchant enchant, int level) {
        EnchantType requirement = EnchantType.fromRequirement(enchant);
        // Refuses when the item already holds the enchant type that fromRequirement finds for this
        // enchant.
        if (requirement != null && EnchantmentAPI.itemHasEnchantment(item, requirement.getEnchant().name())) {
            player.sendMessage(Enchants.prefix("&cThis enchantment cannot be applied to this item."));
            return EnchantResult.RETURN;
        }

        if (enchant.getRequirement() == null && !enchant.canEnchantOnto(item)) {
            player.sendMessage(Enchants.prefix("&cThis enchantment cannot be applied to this item."));
            return EnchantResult.RETURN;
        }

        // An item that already has this enchant skips the canEnchantOnto check here, so an upgrade
        // is not blocked by it; enchants without a requirement were already checked above.
        if (!EnchantmentAPI.itemHasEnchantment(item, enchant.name()) && !enchant.canEnchantOnto(item)) {
            player.sendMessage(Enchants.prefix("&cThis enchantment cannot be applied to this item."));
            return EnchantResult.RETURN;
        }

        boolean isExpedition = new NBTItem(cursor).hasKey("expeditionRune");
        boolean isExpeditionPiece = new NBTItem(item).hasKey("expeditionArmor") || new NBTItem(item).hasKey("expeditionArmorSet");

        // Rune and item must agree: an expedition rune needs an item tagged expeditionArmor or
        // expeditionArmorSet, and a normal rune needs an item with neither tag.
        if (isExpedition && !isExpeditionPiece || (!isExpedition && isExpeditionPiece)) {
            player.sendMessage(Enchants.prefix("&cYou may only apply expedition custom enchants to expedition pieces."));
            return EnchantResult.RETURN;
        }

        Map<CustomEnchantment, Integer> enchants = EnchantmentAPI.getEnchantments(item);
        // The requirement is removed only from this local map, so it counts neither as the
        // existing level nor towards the enchant limit below.
        if (enchant.getRequirement() != null) enchants.remove(enchant.getRequirement());
        String itemName = MaterialList.fromItem(item).getDisplayName().toLowerCase();
        int enchantLevel = enchants.getOrDefault(enchant, -1);
        // Only a strictly higher level can be applied: with III on the item, a III book reports
        // the same level, and a II book reports that a higher level is already present.
        if (enchantLevel >= level) {
            player.sendMessage(Enchants.prefix(StringUtil.format("&cYour {0} already has {1}this enchantment applied. ({2} {3})",
                    itemName, level == enchantLevel ? "" : "a higher level of ", enchant.name(), ERomanNumeral.numeralOf(enchantLevel))));
            playSound(player, false);
            return EnchantResult.RETURN;
        }

        boolean isArmor = MaterialUtil.isArmor(item);
        boolean isWeapon = MaterialUtil.isWeapon(item);

        // Applies only when adding a new enchant to an item that already holds 8 others,
        // requirement excluded, and does not carry the requirement enchant. An Armor Orb on the
        // item lifts the limit for this attempt and is removed; without one the attempt is
        // refused.
        if (enchants.size() + 1 > 8 && enchantLevel < 0 && (enchant.getRequirement() == null || !EnchantmentAPI.itemHasEnchantment(item, enchant.getRequirement().name()))) {
            if (!ArmorOrb.get().hasArmorOrb(item)) {
                if (isArmor) {
                    player.sendMessage(Enchants.prefix("&fA piece of armor can only have &c&n{0}&r&f custom enchantments applied at once. Place an &bArmor Orb&f on this item to allow the application of an extra enchantment.", 8));
                } else if (isWeapon) {
                    player.sendMessage(Enchants.prefix("&fA weapon can only have &c&n{0}&r&f custom enchantments applied at once. Place a &bWeapon Orb&f on this item to allow the application of an extra enchantment.", 10));
                } else {
                    player.sendMessage(Enchants.prefix("&fAn item can only have &c&n{0}&r&f custom enchantments applied at once.", 10));
                }
                return EnchantResult.RETURN;
            } else {
                ArmorOrb.get().removeFromItem(item);
            }
        }

        int successRate = getRate(cursor, true);
        int destroyRate = getRate(cursor, false);

        // Adds 10 points, capped at 100, so a 95% book becomes 100.
        if (player.hasPermission("rank.galactic")) {
            successRate = Math.min(100, successRate + 10);
        }

        EnchantType enchantType = EnchantType.fromName(enchant.name());
        boolean isHeroic = enchantType.getRarity() == Rarity.HEROIC;

        if (RandomUtil.getChance(successRate)) {
            // Heroic enchants do not use a slot; instead the requirement enchant of their type is
            // removed from the item, if present, before the new enchant is added.
            if (isHeroic) {
                InfusedEnchant heroicRequirement = enchantType.getEnchant().getRequirement();
                if (heroicRequirement != null && EnchantmentAPI.itemHasEnchantment(item, heroicRequirement.name())) {
                    heroicRequirement.removeFromItem(item);
                }
            } else {
                SlotCrystal.get().decrementSlots(item);
            }
            enchant.addToItem(item, level);
            return EnchantResult.SUCCESS;
        } else if (RandomUtil.getChance(destroyRate)) {
            // A White Scroll absorbs the destruction and is removed itself, leaving the item in
            // place.
            if (WhiteScroll.get().hasScroll(item)) {
                player.sendMessage(Enchants.prefix("Your {0} would have been destroyed by your enchantment book, but your White Scroll saved it. " +
                        "However, your White Scroll was destroyed in the process.", itemName));
                WhiteScroll.get().removeFromItem(item);
            } else {
                player.sendMessage(Enchants.prefix("&cYour {0} {1} destroyed by your enchantment book.", itemName,
                        itemName.endsWith("s") ? "were" : "was"));
                // Removes this one item from the inventory; the item is lost only when no White
                // Scroll is on it.
                player.getInventory().removeItem(item);
                player.updateInventory();
            }
        } else {
            player.sendMessage(Enchants.prefix("Your enchantment book has failed to apply. However, your {0} {1} not destroyed in the process.",
                    itemName, itemName.endsWith("s") ? "were" : "was"));
        }
        return EnchantResult.DESTROY;
    }

    @Override
    public boolean overridesApplication() {
        // Returns true, while canApply and tryToApply return false; the work for this item is done
        // in applyToItem.
        return true;
    }

    @Override
    public ItemStack createItem() {
        // Returns null; books are built through getEnchantBook instead.
        return null;
    }

    @Override
    public boolean isItem(ItemStack item) {
        // A stack counts as a book only when it is this material, has a name and lore, and its
        // name starts with the white code and contains the underline code. The word before the
        // last space after the underline must also be a registered enchant.
        if (item.getType() != BOOK_MATERIAL) return false;
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null || !item.hasItemMeta()) return false;
        if (!itemMeta.hasDisplayName() || !itemMeta.hasLore()) {
            return false;
        }
        String displayName = itemMeta.getDisplayName();
        if (!displayName.startsWith(ChatColor.WHITE.toString()) ||
                !displayName.contains(ChatColor.UNDERLINE.toString())) {
            return false;
        }
        // Only trims, so a trailing reset code stays attached to the numeral and is cut off with
        // it.
        String nameWithLevel = displayName.split(ChatColor.UNDERLINE.toString())[1].trim();
        return EnchantmentAPI.isRegistered(nameWithLevel.substring(0, nameWithLevel.lastIndexOf(' ')));
    }

    @Override
    public boolean canApply(Player player, ItemStack item, ItemStack cursor) {
        return false;
    }

    @Override
    public boolean tryToApply(Player player, ItemStack item, ItemStack cursor) {
        return false;
    }

    @Override
    public void applyToItem(Player player, ItemStack item, ItemStack cursor, InventoryClickEvent event) {

        // A missing or non-equipment target is ignored without a message and without cancelling
        // the click.
        if (item == null || !MaterialUtil.isEquipment(item)) {
            return;
        }

        // getEnchant yields null for a stack that is not a book, which is reported as an unusable
        // enchant.
        InfusedEnchant enchant = (InfusedEnchant) this.getEnchant(cursor);
        if (enchant == null || !enchant.getMaterialList().hasMaterial(item.getType())) {
            player.sendMessage(Enchants.prefix("&cThis enchantment cannot be applied on this item."));
            playSound(player, false);
            return;
        }

        int level = this.getLevel(cursor);
        // Accepts only levels from 1 through the enchant's current maximum.
        if (level <= 0 || level > enchant.getInfo().maxLevel()) {
            player.sendMessage(Enchants.prefix("&cThe level on this enchantment book is invalid."));
            playSound(player, false);
            return;
        }

        String name = MaterialList.fromItem(item).getDisplayName().toLowerCase();
        int slots = SlotCrystal.get().getSlots(item);
        // Only exactly zero slots blocks the attempt here; a slot is used up in tryEnchant on a
        // non-heroic success.
        if (slots == 0) {
            player.sendMessage(Enchants.prefix(StringUtil.format("&cYour {0} {1} run out of enchantment slots. Use Slot Crystals to add more slots.",
                    name, name.endsWith("s") ? "have" : "has")));
            playSound(player, false);
            return;
        }

        // The click is cancelled only after the cheap checks pass, so every earlier return leaves
        // the event uncancelled.
        event.setCancelled(true);

        EnchantResult result = tryEnchant(player, item, cursor, enchant, level);

        boolean success = result == EnchantResult.SUCCESS;
        if (success || result == EnchantResult.DESTROY) {
            if (success) {
                // The apply event fires only on success, after the enchant is already on the item.
                new ApplicableItemApplyEvent(player, this, cursor, item).call();
            }
            // Takes one book from the cursor stack, clearing the cursor when it held the last one.
            if (cursor.getAmount() > 1) {
                cursor.setAmount(cursor.getAmount() - 1);
                player.setItemOnCursor(cursor);
            } else {
                player.setItemOnCursor(null);
            }
            player.updateInventory();
        }
        playSound(player, success);
        // Runs for every outcome, including refusals.
        StatTrackerScroll.get().invalidate(item);
    }
}

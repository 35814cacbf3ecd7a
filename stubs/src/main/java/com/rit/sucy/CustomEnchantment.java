// Stand-in for the EnchantmentAPI framework: com.rit.sucy.CustomEnchantment (an enchant stored as a lore line).
package com.rit.sucy;

import com.rit.sucy.service.ENameParser;
import com.rit.sucy.service.ERomanNumeral;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class CustomEnchantment {

    protected final String enchantName;
    protected final Material[] naturalItems;
    protected boolean stacks;
    protected int maxLevel = 1;

    public CustomEnchantment(String name, Material[] naturalItems) {
        this.enchantName = name;
        this.naturalItems = naturalItems;
    }

    public String name() {
        return enchantName;
    }

    public boolean canStack() {
        return stacks;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchantOnto(ItemStack item) {
        if (item == null || naturalItems == null) {
            return false;
        }
        for (Material material : naturalItems) {
            if (item.getType() == material) {
                return true;
            }
        }
        return false;
    }

    /** Writes "§7Name ROMAN" at the top of the lore, replacing this enchant's old line. */
    public ItemStack addToItem(ItemStack item, int enchantLevel) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = withoutThis(meta);
        lore.add(0, ChatColor.GRAY + enchantName + " " + ERomanNumeral.numeralOf(enchantLevel));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack removeFromItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasLore()) {
            meta.setLore(withoutThis(meta));
            item.setItemMeta(meta);
        }
        return item;
    }

    private List<String> withoutThis(ItemMeta meta) {
        List<String> lore = new ArrayList<>();
        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                if (!(enchantName.equals(ENameParser.parseName(line)) && ENameParser.parseLevel(line) > 0)) {
                    lore.add(line);
                }
            }
        }
        return lore;
    }

    // Hooks, called by EListener; enchants override the ones they use.

    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageEvent event) {
    }

    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
    }

    public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
    }

    public void applyEquipEffect(Player player, int enchantLevel) {
    }

    public void applyUnequipEffect(Player player, int enchantLevel) {
    }
}

// Stand-in for the torlatix commons library: org.torlatix.commons.item.ItemBuilder.
package org.torlatix.commons.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.utils.StringUtil;

/** An ItemStack with fluent setters; each one reads the meta, changes it and writes it back. */
public class ItemBuilder extends ItemStack {

    public ItemBuilder(Material material) {
        super(material);
    }

    /** The data value is the durability (e.g. the colour of a stained glass pane). */
    public ItemBuilder(Material material, byte data) {
        super(material, 1, data);
    }

    public ItemBuilder(ItemStack stack) {
        super(stack);
    }

    public ItemBuilder name(String name) {
        ItemMeta meta = getItemMeta();
        meta.setDisplayName(StringUtil.color(name));
        setItemMeta(meta);
        return this;
    }

    /** Appends the lines, '&' codes translated. */
    public ItemBuilder lore(String... lines) {
        ItemMeta meta = getItemMeta();
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        for (String line : lines) {
            lore.add(StringUtil.color(line));
        }
        meta.setLore(lore);
        setItemMeta(meta);
        return this;
    }

    public ItemBuilder durability(int durability) {
        setDurability((short) durability);
        return this;
    }

    public ItemBuilder flag(ItemFlag... flags) {
        ItemMeta meta = getItemMeta();
        meta.addItemFlags(flags);
        setItemMeta(meta);
        return this;
    }

    /** The enchant glint: a hidden Unbreaking I. */
    public ItemBuilder glow() {
        ItemMeta meta = getItemMeta();
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        setItemMeta(meta);
        return this;
    }
}

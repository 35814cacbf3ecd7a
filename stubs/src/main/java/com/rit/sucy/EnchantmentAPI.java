// Stand-in for the EnchantmentAPI framework: com.rit.sucy.EnchantmentAPI (its plugin and static enchant registry).
package com.rit.sucy;

import com.rit.sucy.enchanting.EListener;
import com.rit.sucy.service.ENameParser;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantmentAPI extends JavaPlugin {

    private static final Map<String, CustomEnchantment> enchantments = new HashMap<>();

    @Override
    public void onEnable() {
        EListener listener = new EListener();
        getServer().getPluginManager().registerEvents(listener, this);
        getServer().getScheduler().runTaskTimer(this, listener::syncArmor, 1L, 1L);
    }

    public static boolean registerCustomEnchantment(CustomEnchantment enchantment) {
        return enchantments.putIfAbsent(enchantment.name(), enchantment) == null;
    }

    public static boolean unregisterCustomEnchantment(String name) {
        return enchantments.remove(name) != null;
    }

    public static boolean isRegistered(String name) {
        return enchantments.containsKey(name);
    }

    public static CustomEnchantment getEnchantment(String name) {
        return enchantments.get(name);
    }

    /** A new map of the registered enchants found in the item's lore, with their levels. */
    public static Map<CustomEnchantment, Integer> getEnchantments(ItemStack item) {
        Map<CustomEnchantment, Integer> found = new HashMap<>();
        ItemMeta meta = item == null ? null : item.getItemMeta();
        if (meta == null || !meta.hasLore()) {
            return found;
        }
        for (String line : meta.getLore()) {
            String name = ENameParser.parseName(line);
            int level = ENameParser.parseLevel(line);
            if (name != null && level > 0 && enchantments.containsKey(name)) {
                found.put(enchantments.get(name), level);
            }
        }
        return found;
    }

    public static boolean itemHasEnchantment(ItemStack item, String name) {
        return getLevelOnEnchant(item, name) > 0;
    }

    /** Level of the enchant with exactly this name on the item, 0 if it has none. */
    public static int getLevelOnEnchant(ItemStack item, String name) {
        for (Map.Entry<CustomEnchantment, Integer> entry : getEnchantments(item).entrySet()) {
            if (entry.getKey().name().equals(name)) {
                return entry.getValue();
            }
        }
        return 0;
    }

    public static ItemStack removeEnchantments(ItemStack item) {
        for (CustomEnchantment enchantment : getEnchantments(item).keySet()) {
            enchantment.removeFromItem(item);
        }
        return item;
    }
}

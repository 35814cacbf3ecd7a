/*
 * Registers every enchant listed in EnchantType with EnchantmentAPI and later unregisters each one
 * by its name. Registration also fills a name-keyed lookup of the enchants. Both that lookup and a
 * list of players are static and returned directly, so all callers read and change the same
 * instances.
 */
package org.torlatix.enchants.enchant;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.util.LogUtil;

public class EnchantManager {

    private final static List<Player> debugging = new ArrayList<>();
    private final static HashMap<String, InfusedEnchant> infusedEnchants = new HashMap<>();

    public static void registerEnchants() {
        LogUtil.info("Attempting to register {0} enchants...", EnchantType.values().length);
        for(EnchantType enchantType : EnchantType.values()) {
            // The key is name(), so a later enchant with the same name replaces the earlier entry
            // in the lookup.
            infusedEnchants.put(enchantType.getEnchant().name(), enchantType.getEnchant());
            CustomEnchantment enchant = enchantType.getEnchant();
            EnchantmentAPI.registerCustomEnchantment(enchant);

            // Enchants that also implement Listener are registered for events under this plugin
            // instance.
            if(enchant instanceof Listener) {
                Enchants.getInstance().getServer().getPluginManager().registerEvents((Listener) enchant, Enchants.getInstance());
            }
        }
        LogUtil.info("Successfully registered {0} enchants.", EnchantType.values().length);
    }

    public static void unregisterEnchants() {
        for(EnchantType enchantType : EnchantType.values()) {
            CustomEnchantment enchant = enchantType.getEnchant();
            EnchantmentAPI.unregisterCustomEnchantment(enchant.name());
        }
    }

    public static List<Player> getDebugging() {
        return debugging;
    }

    public static HashMap<String, InfusedEnchant> getInfusedEnchants() {
        return infusedEnchants;
    }
}

/*
 * Resets armor enchant effects when a player joins. Two ticks after the join it stops if the
 * player is dead or offline. Otherwise it clears every potion effect and calls applyUnequipEffect
 * for each custom enchant found on the worn armor. Eight ticks after that it reads the armor again
 * and calls applyEquipEffect. getValidEnchantments builds the map from enchant to level by parsing
 * each lore line of the armor with ENameParser.
 */
package org.torlatix.enchants.listener;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;
import com.rit.sucy.service.ENameParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.enchant.armor.GodlyHealthBoostEnchant;
import org.torlatix.enchants.enchant.armor.HealthBoostEnchant;

public class EnchantListener implements Listener {

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        RunnableBuilder.bind(() -> {
            if (player.isDead() || !player.isOnline()) {
                return;
            }

            // Effects are cleared before the unequip pass, so effects from every source are
            // dropped, not only those from enchants.
            player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));

            getValidEnchantments(Arrays.asList(player.getInventory().getArmorContents())).forEach((enchantment, level) -> enchantment.applyUnequipEffect(player, level));

            // The equip pass runs as its own task 8 ticks later, which is 10 ticks after the join.
            // It reads the armor again instead of reusing the first map, and this inner task has
            // no dead or offline check.
            RunnableBuilder.bind(() -> getValidEnchantments(Arrays.asList(player.getInventory().getArmorContents())).forEach((enchantment, level) -> enchantment.applyEquipEffect(player, level))).runSyncLater(8L);
        }).runSyncLater(2L);
    }

    /**
     * Levels of the same enchant on different pieces add up, so III on the chestplate and II on
     * the leggings give 5. Lore lines that don't resolve to a registered enchant, or that parse to
     * level 0 or less, are skipped.
     */
    private Map<CustomEnchantment, Integer> getValidEnchantments(List<ItemStack> items) {
        Map<CustomEnchantment, Integer> validEnchantments = new HashMap<>();

        for (ItemStack item : items) {
            if (item != null && item.getType() != Material.AIR) {
                ItemMeta meta = item.getItemMeta();

                if (meta != null && meta.hasLore()) {
                    for (String lore : meta.getLore()) {
                        CustomEnchantment enchantment = getCustomEnchantment(lore);
                        boolean health = enchantment instanceof HealthBoostEnchant || enchantment instanceof GodlyHealthBoostEnchant;

                        if (enchantment != null) {
                            int level = getEnchantmentLevel(lore);

                            if (level > 0) {
                                // The two health boost enchants are not summed. The piece read
                                // last overwrites the level.
                                if(health) {
                                    // Don't merge health boost
                                    validEnchantments.put(enchantment, level);
                                } else {
                                    validEnchantments.merge(enchantment, level, Integer::sum);
                                }
                            }
                        }
                    }
                }
            }
        }

        return validEnchantments;
    }

    private CustomEnchantment getCustomEnchantment(String lore) {
        String enchantmentName = ENameParser.parseName(lore);
        // Yields null when the line has no name that can be parsed or the name is not registered
        // with EnchantmentAPI.
        return (enchantmentName != null && EnchantmentAPI.isRegistered(enchantmentName)) ? EnchantmentAPI.getEnchantment(enchantmentName) : null;
    }

    private int getEnchantmentLevel(String lore) {
        return ENameParser.parseLevel(lore);
    }

}

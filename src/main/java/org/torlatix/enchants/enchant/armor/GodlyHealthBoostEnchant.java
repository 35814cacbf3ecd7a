/*
 * Adds a large Health Boost effect to armor that already carries Health Boost at level 3 or
 * higher. Application checks that prerequisite. Equip schedules the effect a few ticks later,
 * after confirming the piece is still worn, and unequip strips Health Boost outright.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;
import com.rit.sucy.enchanting.EListener;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "A very large permanent increase in hearts. Requires Health Boost III enchant on item to apply.")
public class GodlyHealthBoostEnchant extends InfusedEnchant {

    public GodlyHealthBoostEnchant(){
        super("Godly Health Boost", MaterialList.ARMOR);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Requires both the Health Boost name check and a level of at least 3; getOrDefault with
        // -1 fails the check when the enchant is absent from the level map.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Health Boost") &&
                EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.HEALTH_BOOST.getEnchant(), -1) >= 3;
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // The effect is applied 3 ticks later on the main thread instead of at once.
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> {
            // A piece taken off again within the three ticks has already had its unequip run.
            if(!EListener.getValidEnchantments(Arrays.asList(player.getInventory().getArmorContents())).containsKey(this)){
                return;
            }
            // Clears any Health Boost already active, including one from the plain Health Boost
            // enchant, before adding this one.
            if(player.hasPotionEffect(PotionEffectType.HEALTH_BOOST)){
                player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
            }
            // The amplifier is level plus two: level 1 gives amplifier 3 and level 3 gives 5. An
            // Integer.MAX_VALUE duration keeps it until unequip removes it.
            player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, enchantLevel+2), true);
        }).runSyncLater(3L);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removes every Health Boost effect on the player, whatever its source.
        player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
    }

    @Override
    public InfusedEnchant getRequirement() {
        // Declares Health Boost as the enchant this one depends on.
        return EnchantType.HEALTH_BOOST.getEnchant();
    }
}

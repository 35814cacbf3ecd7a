/*
 * Grants Health Boost for as long as the armor is worn and removes it on unequip.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    expeditionEnchant = true,
    description = "Increases the wearer's total health."
)
public class HealthBoostEnchant extends InfusedEnchant {
    public HealthBoostEnchant(){
        super("Health Boost", MaterialList.ARMOR);
        // stacks is false here, while Fearless, Judgement and Life Essence set it to true.
        this.stacks = false;
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // The amplifier is level minus one: level 3 gives amplifier 2, Health Boost III. The
        // Integer.MAX_VALUE duration lasts until unequip removes it.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, enchantLevel - 1));
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removes Health Boost whatever its source, including the effect added by Godly Health
        // Boost.
        player.removePotionEffect(PotionEffectType.HEALTH_BOOST);
    }
}

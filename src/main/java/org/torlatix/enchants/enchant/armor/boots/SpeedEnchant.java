/*
 * Gives the boots wearer a Speed potion effect while equipped and removes it on unequip, with the
 * enchant level setting the amplifier.
 */
package org.torlatix.enchants.enchant.armor.boots;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 2, expeditionEnchant = true,
        description = "Become a cheetah and chase down all that oppose you."
)
public class SpeedEnchant extends InfusedEnchant {

    public SpeedEnchant() {
        super("Speed", MaterialList.BOOTS);
    }

    @Override
    public void applyEquipEffect(Player user, int enchantLevel) {
        user.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, enchantLevel - 1), true);
    }

    @Override
    public void applyUnequipEffect(Player user, int enchantLevel) {
        user.removePotionEffect(PotionEffectType.SPEED);
    }
}

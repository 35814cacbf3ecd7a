/*
 * Grants a lasting jump boost scaled by level while the boots are worn and removes it on unequip.
 */
package org.torlatix.enchants.enchant.armor.boots;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 3,
        description = "Become a frog and leap for the stars."
)
@SuppressWarnings("unused")
public class JumpEnchant extends InfusedEnchant {

    public JumpEnchant() {
        super("Jump", MaterialList.BOOTS);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, enchantLevel - 1), true);
    }
    
    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Clears any jump effect, whatever its source.
        player.removePotionEffect(PotionEffectType.JUMP);
    }
}

/*
 * Gives the wearer a strong, lasting jump boost while the boots are worn and takes it away when
 * they come off.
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
        description = "Super jump but does not negate fall damage."
)
@SuppressWarnings("unused")
public class AntiGravityEnchant extends InfusedEnchant {
    
    public AntiGravityEnchant() {
        super("Anti Gravity", MaterialList.BOOTS);
    }
    
    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removes any jump effect, including one granted by another source.
        if (player.hasPotionEffect(PotionEffectType.JUMP)) player.removePotionEffect(PotionEffectType.JUMP);
    }
    
    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // Levels 1, 2 and 3 map to amplifiers 3, 4 and 5; any other level falls back to 3.
        int effectLevel = (enchantLevel == 1 ? 3 : enchantLevel == 2 ? 4 : enchantLevel == 3 ? 5 : 3);
        // Integer.MAX_VALUE makes the duration effectively endless, and the true flag forces this
        // effect over an existing jump effect.
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, effectLevel), true);
    }
}

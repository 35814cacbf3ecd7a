/*
 * Gives the wearer of a helmet an endless water breathing effect while it is worn and removes that
 * effect when it is taken off.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        description = "Bring out your inner Atlantian and live under water."
)
public class AquaticEnchant extends InfusedEnchant {
    public AquaticEnchant() {
        super("Aquatic", MaterialList.HELMET);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // Integer.MAX_VALUE ticks keeps the effect for as long as the helmet is worn, and
        // force=true replaces any weaker or shorter water breathing the player has.
        player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, Integer.MAX_VALUE, 0), true);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removes every water breathing effect, including one that came from somewhere else.
        player.removePotionEffect(PotionEffectType.WATER_BREATHING);
    }
}

/*
 * Gives the wearer of a helmet an endless night vision effect while it is worn and takes it away
 * on unequip.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        description = "Become a bat and see in the dark."
)
public class BatVisionEnchant extends InfusedEnchant {
    public BatVisionEnchant() {
        super("Bat Vision", MaterialList.HELMET);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // Amplifier 0 with Integer.MAX_VALUE ticks, forced so that it overrides any night vision
        // already active.
        player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0), true);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Clears night vision of any source, not only the one this enchant added.
        player.removePotionEffect(PotionEffectType.NIGHT_VISION);
    }
}

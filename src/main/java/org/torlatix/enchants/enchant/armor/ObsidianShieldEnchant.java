/*
 * Keeps fire resistance on the wearer while the armour is equipped: an effectively endless effect
 * is added on equip and stripped on unequip.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(description = "Gives permanent fire resistance.")
public class ObsidianShieldEnchant extends InfusedEnchant
{
    public ObsidianShieldEnchant()
    {
        super("Obsidian Shield", MaterialList.ARMOR);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel)
    {
        // Integer.MAX_VALUE ticks is effectively permanent, and the amplifier is zero-based, so
        // level 1 gives Fire Resistance I. The true flag replaces any existing fire resistance.
        player.addPotionEffect(
                new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, enchantLevel - 1), true);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel)
    {
        // This removes fire resistance of any level and from any source, not only the one added on
        // equip.
        player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
    }
}

/*
 * Trades speed for damage resistance while the armour is worn. Equip adds endless Resistance and
 * Slowness and stores the level in "platemail" metadata. Unequip removes Resistance and the
 * metadata, and removes Slowness only when its amplifier matches the one equip would have given
 * for that level, so Slowness at another amplifier is left in place.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 2, description = "Gain damage resistance at the tradeoff of slowness.")
public class PlatemailEnchant extends InfusedEnchant
{
    public PlatemailEnchant()
    {
        super("Platemail", MaterialList.ARMOR);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel)
    {
        // The Resistance amplifier is 0 (Resistance I) unless the level is exactly 3.
        int amplifier = 0;

        if (enchantLevel == 3)
        {
            amplifier = 1;
        }

        player.addPotionEffect(
                new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, amplifier), true);
        // The Slowness amplifier falls as the level rises: level 1 gets Slowness II (amplifier 1)
        // and level 2 or higher gets Slowness I (amplifier 0). Without the force flag,
        // addPotionEffect may leave an existing stronger Slowness in place.
        player.addPotionEffect(
                new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, enchantLevel < 2 ? 1 : 0));

        // The metadata holds the equipped level so other code can read it while the armour is
        // worn; unequip removes it.
        player.setMetadata("platemail", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel)
    {
        player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);

        // must match the slowness amplifier applied on equip
        int amplifier = enchantLevel < 2 ? 1 : 0;
        boolean foundEffect = false;

        // Effects are matched by numeric type id, and the loop stops at the first Slowness whose
        // amplifier matches.
        for (PotionEffect potionEffect : player.getActivePotionEffects())
        {
            if (potionEffect.getType().getId() == PotionEffectType.SLOW.getId())
            {
                if (potionEffect.getAmplifier() == amplifier)
                {
                    foundEffect = true;
                    break;
                }
            }
        }

        if (foundEffect)
        {
            player.removePotionEffect(PotionEffectType.SLOW);
        }

        // The metadata is removed whatever happened to the Slowness check.
        player.removeMetadata("platemail", Enchants.getInstance());
    }
}

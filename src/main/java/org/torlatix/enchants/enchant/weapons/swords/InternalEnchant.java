/*
 * Gives swords a RandomUtil.getChance(25) roll on each hit against a player that, when it
 * succeeds, takes absorption out of the hit's damage.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 6,
    description = "Bypasses an enemy's absorption hearts and directly damages health."
)
public class InternalEnchant extends InfusedEnchant {

    public InternalEnchant() {
        super("Internal", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) {
            return;
        }

        if (!RandomUtil.getChance(25)) {
            return;
        }

        // The ABSORPTION modifier holds the amount absorption takes off the final damage; setting
        // it to 0 leaves that amount in, so the hit is not reduced by absorption.
        event.setDamage(EntityDamageEvent.DamageModifier.ABSORPTION, 0);
    }
}

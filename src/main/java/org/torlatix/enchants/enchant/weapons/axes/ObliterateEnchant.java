/*
 * Enchant registered for the WEAPONS material list rather than axes alone. It may knock the target
 * away from the user, with force that grows by level.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 5, 
		expeditionEnchant = true, 
		description = "Chance to give extreme knockback to your enemy."
		)
public class ObliterateEnchant extends InfusedEnchant {
    public ObliterateEnchant() {
        super("Obliterate", MaterialList.WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // There are no player, silence or lucky-charm checks; level 3 passes 7.5 to getChance and
        // pushes with a strength of 4.5.
        double chance = 2.5;

        chance *= enchantLevel;
        if (!RandomUtil.getChance(chance)) return;
        EntityUtil.pushAwayEntity(user, target, 1.5 * enchantLevel);
    }
}

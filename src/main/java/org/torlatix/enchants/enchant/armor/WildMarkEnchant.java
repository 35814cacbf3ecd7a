/*
 * When the wearer damages a target with an arrow, this may add extra damage that grows with the
 * enchant level. Damage with any other cause or damager, and damage from silenced wearers, is left
 * as it is.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Increases all arrow damage dealt towards enemies.")
public class WildMarkEnchant extends InfusedEnchant {

    public WildMarkEnchant() {
        super("Wild Mark", MaterialList.ARMOR);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event){
        // The cause must be PROJECTILE and the damager must be an Arrow. This leaves out other
        // projectiles that share the same cause.
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
            return;
        }
        if(user.hasMetadata("silence")){
            return;
        }
        if (!(event.getDamager() instanceof Arrow)) {
            return;
        }
        final double chance = 1D * enchantLevel;
        if (!RandomUtil.getChance(chance)) {
            return;
        }
        // The bonus is a random 1.0 to 2.0 per level. At level 3 with a roll of 1.5, the hit gains
        // 4.5.
        event.setDamage(event.getDamage() + (RandomUtil.getRandDouble(1.0, 2.0) * enchantLevel));
    }
}

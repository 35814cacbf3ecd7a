/*
 * Heals the wearer of a helmet with a level-scaled random amount when they take wither or poison
 * damage and a chance roll passes.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 10,
        description = "Wither and poison damage has a chance to heal the wearer."
)
public class AntiLifeEnchant extends InfusedEnchant {
    public AntiLifeEnchant() {
        super("Anti Life", MaterialList.HELMET);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Any damage cause other than wither or poison is ignored.
        if(event.getCause() != EntityDamageEvent.DamageCause.WITHER && event.getCause() != EntityDamageEvent.DamageCause.POISON){
            return;
        }

        // An entity carrying "silence" metadata gets no heal.
        if (user.hasMetadata("silence")) {
            return;
        }

        // Each level adds 5 to the chance, so level 10 passes 50.
        double chance = 5.0 * enchantLevel;

        if(!RandomUtil.getChance(chance)){
            return;
        }

        // The gain is not capped, only the final health is, so level 10 heals 4 to 8 points, up to
        // max health.
        double healthGain = RandomUtil.getRandDouble(.4, .8) * enchantLevel;

        user.setHealth(Math.min(user.getHealth() + healthGain, user.getMaxHealth()));

        // Only players are logged, because the debug logger takes a Player.
        if(user instanceof Player){
            EnchantDebug.logHealthAdded((Player)user, healthGain, "Anti Life");
        }
    }
}

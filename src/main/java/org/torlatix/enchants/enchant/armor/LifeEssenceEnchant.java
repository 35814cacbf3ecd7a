/*
 * Heals the wearer by 1.0 health on a chance roll when another player damages them, then logs the
 * heal and shows a particle effect.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    expeditionEnchant = true,
    description = "Chance to regain half a heart when you receive damage."
)
public class LifeEssenceEnchant extends InfusedEnchant {

    public LifeEssenceEnchant(){
        super("Life Essence", MaterialList.ARMOR);
        this.stacks = true;
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // Both sides must be players; hits from mobs or the environment do nothing.
        if(!(attacker instanceof Player) || !(user instanceof Player)){return;}
        // luckyExtraProcs raises the per-level factor from 0.75 to 1.0: level 3 passes 2.25
        // without it or 3.0 with it.
        double chance = (user.hasMetadata("luckyExtraProcs") ? 1.0 : 0.75) * enchantLevel;
        if(!RandomUtil.getChance(chance)){return;}
        // As in Judgement, silence on the user and the santasbeardStarItem tag on the attacker are
        // checked only after a successful roll.
        if(user.hasMetadata("silence")){return;}
        if(attacker.hasMetadata("santasbeardStarItem")){return;}

        // Half a heart is 1.0 health, clamped to the maximum.
        user.setHealth(Math.min(user.getHealth() + 1.0, user.getMaxHealth()));
        // Logged after applying, with the nominal 1.0 even when the clamp heals less.
        EnchantDebug.logHealthAdded((Player) user, 1.0, "Life Essence");
        // Particles appear at the user's location after the heal.
        ParticleEffect.VILLAGER_HAPPY.display(user.getLocation(), 0.0f, 0.0f, 0.0f, 1.0f, 10);
    }
}

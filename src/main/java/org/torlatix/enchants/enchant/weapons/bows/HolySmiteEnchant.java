/*
 * On a bow hit against a player, a small level-scaled roll triggers a cosmetic lightning strike.
 * Each of four beneficial potion effects the target has is then removed on an independent coin
 * flip, and an angry-villager effect plays on the target.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Chance to smite your enemy dealing damage and removing positive buffs.")
public class HolySmiteEnchant extends InfusedEnchant {

    /**
     * Only these four effect types are considered for removal; any other active effects are left
     * alone.
     */
    private final PotionEffectType[] positiveEffects = new PotionEffectType[]{
            PotionEffectType.HEAL, PotionEffectType.FIRE_RESISTANCE, PotionEffectType.DAMAGE_RESISTANCE,
            PotionEffectType.REGENERATION
    };

    public HolySmiteEnchant() {
        super("Holy Smite", MaterialList.BOW);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) return;

        // Level 5 passes 2.5 to RandomUtil.getChance; level 1 passes 0.5.
        double chance = 0.5 * enchantLevel;

        if (!RandomUtil.getChance(chance)) return;

        Location location = target.getLocation();

        // strikeLightningEffect is visual only: it deals no damage and starts no fire.
        target.getWorld().strikeLightningEffect(location);

        for (PotionEffectType effectType : this.positiveEffects) {
            // Each present effect is removed when nextBoolean returns false, about half the time,
            // and each effect rolls on its own.
            if (target.hasPotionEffect(effectType) && !ThreadLocalRandom.current().nextBoolean()) {
                target.removePotionEffect(effectType);
            }
        }

        target.playEffect(EntityEffect.VILLAGER_ANGRY);
    }

}

/*
 * Gives swords a chance per hit to inflict slowness, mining fatigue and nausea on the target at
 * once, then locks the attacker out for a random cooldown.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 7,
    description = "Chance to give slowness, slow swinging, and confusion during combat."
)
public class InsomniaEnchant extends InfusedEnchant {

    /**
     * Per-attacker cooldowns keyed by UUID, replaced on each trigger.
     */
    public Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public InsomniaEnchant() {
        super("Insomnia", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // 1.0 per level, so level 7 gives 7.0; the roll comes before the cooldown check, so
        // attackers on cooldown still roll.
        double chance = 1.0 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        Cooldown cooldown = this.cooldowns.get(user.getUniqueId());
        if (cooldown != null
            && !cooldown.isOver()) {
            return;
        }

        int time = (int) (20.0 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // Base amplifier is level minus 1, capped at 2 from level 3 upward. At level 7: mining
        // fatigue 2 and slowness 4.
        int effectLevel = (enchantLevel - 1) > 2 ? 2 : (enchantLevel - 1);

        // Slowness sits 2 above the base: level 1 gives slowness 2, with fatigue and nausea at 0.
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, effectLevel + 2));
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, time, effectLevel));
        target.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, time, effectLevel));

        // Set only after the effects land, with a fresh random length on each trigger.
        this.cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(20, 30)));
    }
}

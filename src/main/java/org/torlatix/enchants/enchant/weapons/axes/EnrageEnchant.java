/*
 * Axe enchant that may give the attacking player Strength for a few seconds when they hit another
 * player. Each proc stores a new cooldown in the map keyed by the attacker's UUID. No further proc
 * happens until that cooldown is over.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EffectUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 5, 
		expeditionEnchant = true, 
		description = "Chance to give you a strength buff on attack which lasts a couple of seconds."
		)
public class EnrageEnchant extends InfusedEnchant {
    /**
     * Holds one entry per attacker UUID, replaced on each proc.
     */
    public Map<UUID, Cooldown> cooldowns;

    public EnrageEnchant() {
        super("Enrage", MaterialList.AXE);
        cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) return;

        double chance = 0.75;

        if (user.hasMetadata("luckyCharmExtraProcs")) chance += 0.5;

        chance *= enchantLevel;

        if (user.hasMetadata("silence")) return;

        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        // The cooldown is checked before the roll and set only after a proc, so failed rolls do
        // not start one.
        if (cooldown != null && !cooldown.isOver()) return;
        
        if (!RandomUtil.getChance(chance)) return;

        // Seconds by level: 1 and 2 give 1, 3 and 4 give 4, and 5 gives 3.
        int duration = enchantLevel <= 2 ? 1 : (enchantLevel == 3 || enchantLevel == 4 ? 4 : 3);
        
        // The duration is converted to ticks at 20 per second, and amplifier 2 is Strength III.
        EffectUtil.applyEffect((Player)user, new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 20 * duration, 2));

        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(15, 20)));
    }
}

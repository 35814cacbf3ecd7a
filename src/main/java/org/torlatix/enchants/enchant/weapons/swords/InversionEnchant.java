/*
 * Defensive sword enchant: when its holder is damaged, a roll that scales with level may cancel
 * the hit and heal them instead. Heals to players are logged through EnchantDebug.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Damage dealt to you has a % chance to be blocked and heal you for 1-3 HP instead.")
public class InversionEnchant extends InfusedEnchant {

    public InversionEnchant() {
        super("Inversion", MaterialList.SWORD);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // The chance grows by 0.25 per level, so level 2 passes 0.5 and level 4 passes 1.0 to
        // RandomUtil.getChance.
        double chance = 0.25 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // The damage is zeroed and the event cancelled, so the hit neither lands nor lowers
        // health.
        event.setDamage(0.0);
        event.setCancelled(true);

        // Levels 3 and up raise the heal floor from 1.0 to 2.0, while the ceiling stays 3.0.
        double healAmount = RandomUtil.getRandDouble((enchantLevel >= 3) ? 2.0 : 1.0, 3.0);
        // Bukkit rejects health above the maximum, so the new value is capped at getMaxHealth.
        user.setHealth(Math.min(user.getHealth() + healAmount, user.getMaxHealth()));

        if (user instanceof Player) {
            EnchantDebug.logHealthAdded((Player) user, healAmount, "Inversion");
        }
    }
}

/*
 * Gives axe, sword and rod hits a level-scaled chance to multiply damage by 1.75, with a sound and
 * crit particles. Hits between two players also show an indicator to nearby players and are logged
 * for debugging.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Chance to deal up to 2x damage.")
public class CrushingEnchant extends InfusedEnchant {

    public CrushingEnchant() {
        super("Crushing", MaterialList.AXE_SWORD_RODS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The per-level chance is 0.5, or 0.75 with luckyCharmExtraProcs metadata; level 4 gives
        // 2.0 or 3.0. A silenced user never procs, even though the chance is computed first.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 0.75 : 0.5) * enchantLevel;
        if (user.hasMetadata("silence"))
            return;

        if (!RandomUtil.getChance(chance))
            return;

        // The multiplier applies to the event's damage as it stands at this point.
        double damage = event.getDamage() * 1.75;
        event.setDamage(damage);

        user.getWorld().playSound(user.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 0.0f);
        ParticleEffect.CRIT.display(target.getLocation(), 0.0f, 2.0f, 0.0f, 1.5f, 10);

        // The indicator and the debug log need both sides to be players, because each casts to
        // Player.
        if (user instanceof Player && target instanceof Player) {
            IndicatorUtil.sendToNearbyPlayers((Player) target, target.getLocation(), 12, StringUtil.color("&6&l* CRUSHING [&72x DMG&6&l] *"));
            EnchantDebug.logDamageIncrease((Player) user, damage, "Crushing");
        }
    }
}

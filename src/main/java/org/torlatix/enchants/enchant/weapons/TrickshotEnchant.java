/*
 * Rolls a chance, on a melee hit between two players, to deal a second, delayed hit from the
 * attacker, capped at 8 damage. A public per-attacker cooldown map limits how often it fires, and
 * "silence" metadata on the attacker blocks it.
 */
package org.torlatix.enchants.enchant.weapons;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Chance to deal a delayed hit")
public class TrickshotEnchant extends InfusedEnchant {

    public Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public TrickshotEnchant() {
        super("Trickshot", MaterialList.MELEE_WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The chance equals the level, so level 5 rolls 5.
        double chance = enchantLevel;

        if ((user instanceof Player) && (target instanceof Player)) {
            if (user.hasMetadata("silence"))
                return;
            if (! RandomUtil.getChance(chance)) return;
            double damage = event.getDamage();
            // When the event's final damage is 0, the damage from the base modifier is used
            // instead, so the delayed hit still has a value.
            if (damage == 0) damage = event.getDamage(EntityDamageEvent.DamageModifier.BASE);
            Cooldown cooldown = cooldowns.get(user.getUniqueId());
            // The cooldown is checked after the chance roll, so a successful roll made during the
            // cooldown has no effect.
            if (cooldown != null && ! cooldown.isOver()) return;
            target.sendMessage(Enchants.prefix("&c&l* {0} &7You have been trickshotted!", enchantName));
            // The new cooldown, between 6 and 9 units, is set before the delayed hit lands.
            cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(6, 9)));

            double finalDamage = damage;
            // The delay is a random 10 to 20 ticks minus the level, so level 5 waits 5 to 15
            // ticks; the attacker is named as the source of the hit.
            RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> target.damage(Math.min(8, finalDamage), user)).runSyncLater(RandomUtil.getRandInt(10, 20) - enchantLevel);
            IndicatorUtil.sendToNearbyPlayers((Player) target, target.getLocation(), 12, StringUtil.color("&6&l" + "* TRICKSHOT *"));
            // The log records the uncapped damage, which can be more than the 8 the delayed hit
            // deals.
            EnchantDebug.logDamageIncrease((Player) user, finalDamage, "Trickshot");
        }
    }
}

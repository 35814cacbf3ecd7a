/*
 * Gives axe, sword and rod hits between players a chance to multiply damage by a random 1.15 to
 * 1.3, but only when the attacker faces the same way as the target. Sneaking while the target
 * looks away quadruples the chance. A Backbone chestplate on the target can cancel the bonus.
 */
package org.torlatix.enchants.enchant.weapons;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.NumberUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Chance to deal 2x damage while behind your opponent, 4x chance if sneaking behind your opponent.")
public class ExecuteEnchant extends InfusedEnchant {

    public ExecuteEnchant() {
        super("Execute", MaterialList.AXE_SWORD_RODS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player))
            return;

        Player userPlayer = (Player) user;
        Player targetPlayer = (Player) target;

        // The base chance is 1 per level, or 1.5 with luckyCharmExtraProcs.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 1.5 : 1) * enchantLevel;
        if (userPlayer.isSneaking()) {
            Vector toTarget = target.getEyeLocation().toVector().subtract(user.getEyeLocation().toVector());
            Vector targetDirection = target.getEyeLocation().getDirection();

            // A positive dot product means the target looks away from the attacker, along the line
            // from attacker to target; at level 5 while sneaking the chance becomes 20.
            double delta = toTarget.dot(targetDirection);
            if (delta > 0.0)
                chance *= 4;
        }

        // The roll comes before the facing check, so a proc on a hit from the front is thrown
        // away.
        if (!RandomUtil.getChance(chance))
            return;

        Vector attackerDirection = user.getLocation().getDirection();
        Vector victimDirection = target.getLocation().getDirection();

        // The attacker's and target's look directions, pitch included, must point the same way,
        // shown by a positive dot product.
        boolean behind = attackerDirection.dot(victimDirection) > 0.0;
        if (!behind)
            return;

        double multiple = RandomUtil.getRandDouble(1.15, 1.3);
        if (EnchantmentAPI.itemHasEnchantment(targetPlayer.getInventory().getChestplate(), "Backbone")) {
            // Backbone cancels with a chance of 10 per level, e.g. 30 at level 3, and leaves the
            // damage unchanged.
            double backboneChance = 10 * EnchantmentAPI.getLevelOnEnchant(targetPlayer.getInventory().getChestplate(), "Backbone");
            if (RandomUtil.getChance(backboneChance))
                return;
        }

        double damage = event.getDamage() * multiple;
        event.setDamage(damage);

        user.getWorld().playSound(user.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 0.0f);
        ParticleEffect.CRIT.display(target.getLocation(), 0.0f, 2.0f, 0.0f, 1.5f, 10);

        // The indicator shows the new total damage rounded to two decimals, not the multiplier.
        IndicatorUtil.sendToNearbyPlayers((Player) target, target.getLocation(), 12, StringUtil.color("&C&l* EXECUTE [&7" + NumberUtil.round(damage, 2) + "&c&l] *"));
        EnchantDebug.logDamageIncrease((Player) user, damage, "Execute");
    }
}

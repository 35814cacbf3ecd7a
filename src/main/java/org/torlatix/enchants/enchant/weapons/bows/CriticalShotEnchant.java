/*
 * Raises an arrow's damage when the shot strikes a player high on the body. The height of the
 * projectile is compared with the target's feet, and a random multiplier is applied. A crit
 * particle burst shows at the shooter.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Arrows deal more damage depending on where you hit your target.")
public class CriticalShotEnchant extends InfusedEnchant {

    public CriticalShotEnchant() {
        super("Critical Shot", MaterialList.BOW);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Projectile)) return;
        if (!(target instanceof Player)) return;

        Projectile projectile = (Projectile) event.getDamager();
        // The shooter is cast to Player without a type check, so this code depends on the
        // projectile having been fired by a player.
        Player shooter = (Player) projectile.getShooter();

        // Shooting yourself never triggers the bonus.
        if (shooter.getUniqueId().equals(target.getUniqueId())) return;

        // Both Y values are absolute world heights, so their difference is the hit height above
        // the target's feet; 1.35 or more counts.
        double projectileY = projectile.getLocation().getY();
        double targetY = target.getLocation().getY();

        // Only hits near head height count
        if (projectileY - targetY < 1.35) return;

        // The multiplier is drawn from RandomUtil.getRandDouble(1.0, 2.0): 8 damage × 1.5 gives
        // 12.
        event.setDamage(event.getDamage() * RandomUtil.getRandDouble(1.0, 2.0));

        ParticleEffect.CRIT.display(user.getLocation(), 1, 1, 1, 1, 2);
    }
}

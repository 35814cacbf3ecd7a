/*
 * Chestplate enchant that, on a chance roll when the wearer is hit, plays five explosion effects
 * at them, then damages and pushes away each nearby player who is not a faction ally. The search
 * box grows with the level, and the push speed is one random draw shared by all targets.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import org.bukkit.Effect;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true,
        description = "Chance of explosive knockback surrounding players when you are hit."
)
public class BombAuraEnchant extends InfusedEnchant {

    public BombAuraEnchant() {
        super("Bomb Aura", MaterialList.CHESTPLATE);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Chance grows by 0.075 per level, so level 5 passes 0.375 to RandomUtil.getChance.
        double chance = 0.075D * enchantLevel;
        if (!RandomUtil.getChance(chance)) {
            return;
        }

        for (int i = 0; i < 5; i++) {
            user.getWorld().spigot().playEffect(user.getLocation(), Effect.EXPLOSION);
        }

        double range = 1.0D * enchantLevel;
        // Levels 1 to 3 deal 1, levels 4 to 6 deal 2 and level 7 deals 3; e.g. level 4 gives 2.
        double damage = (enchantLevel <= 3 ? 1D : enchantLevel <= 6 ? 2D : enchantLevel == 7 ? 3D : 1D);
        double speed = RandomUtil.getRandDouble(1.5D, 2.0D);

        // getNearbyEntities takes distances in each direction, so level 3 searches 3 blocks each
        // way around the wearer.
        for (Entity entity : user.getNearbyEntities(range, range, range)) {
            if (!(entity instanceof Player))
                continue;

            Player other = (Player) entity;

            // Allies of the wearer, as FactionUtil decides, are neither damaged nor pushed.
            if (FactionUtil.isAlly((Player) user, other))
                continue;

            other.damage(damage);
            EntityUtil.pushAwayEntity(user, entity, speed);
        }

    }
}

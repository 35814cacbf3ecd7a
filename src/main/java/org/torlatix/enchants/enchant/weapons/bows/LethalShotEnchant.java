/*
 * Multiplies projectile damage against a player when a level-scaled roll passes and the hit lands
 * at head height. It also sends an indicator to nearby players and a message to the shooter. It
 * can only go on an item that already has Critical Shot at level 5.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "High chance of headshots with projectiles to deal at least 3.5x damage up to 4.0x. Requires Critical Shot V enchant on item to apply.")
public class LethalShotEnchant extends InfusedEnchant {

    public LethalShotEnchant() {
        super("Lethal Shot", MaterialList.BOW);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // The -1 default means an item without Critical Shot fails the level check even if the
        // name test passes.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Critical Shot") &&
                EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.CRITICAL_SHOT.getEnchant(), -1) >= 5;
    }

    @Override
    public InfusedEnchant getRequirement() {
        // Names Critical Shot as the enchant this one depends on.
        return EnchantType.CRITICAL_SHOT.getEnchant();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Projectile)) return;
        if (!(target instanceof Player)) return;

        // Level 5 passes 75.0 to RandomUtil.getChance. The roll happens before the head-height
        // test, so a passing roll can still end with no effect.
        double chance = 15.0 * enchantLevel;

        if (!RandomUtil.getChance(chance)) return;

        Projectile projectile = (Projectile) event.getDamager();
        // As in Critical Shot, the shooter is cast to Player unchecked.
        Player shooter = (Player) projectile.getShooter();

        if (shooter.getUniqueId().equals(target.getUniqueId())) return;

        // The same 1.35 height rule as Critical Shot decides what counts as a headshot.
        double projectileY = projectile.getLocation().getY();
        double targetY = target.getLocation().getY();

        // Only hits near head height count
        if (projectileY - targetY < 1.35) return;

        // IndicatorUtil is given the target player, their location and a distance of 10.
        IndicatorUtil.sendToNearbyPlayers(((Player) target).getPlayer(), target.getLocation(), 10,
                "&6&lLethal Shot &7[" + target.getName() + "]");
        // The {0} placeholder in the shooter's message is filled with the target's name.
        sendMessage(user, "&7{0} was hit with a headshot!", target.getName());

        // The multiplier is drawn from RandomUtil.getRandDouble(2.5, 3.5): 6 damage × 3.0 gives
        // 18.
        event.setDamage(event.getDamage() * RandomUtil.getRandDouble(2.5, 3.5));

        ParticleEffect.CRIT.display(user.getLocation(), 1, 1, 1, 1, 2);
    }

}

/*
 * On a projectile hit against a player, rolls a level-scaled chance to force the target's view
 * straight up, then tells the shooter.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Chance to leave your opponent dizzy looking upwards.")
public class DazeEnchant extends InfusedEnchant {

    public DazeEnchant() {
        super("Daze", MaterialList.BOWS_RODS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // Three guards must all pass: a player target, a PROJECTILE damage cause, and a damager
        // that is a projectile entity.
        if (!(target instanceof Player))
            return;

        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE)
            return;

        if (!(event.getDamager() instanceof Projectile))
            return;

        // The chance is 1.5 per level, so 7.5 at the maximum level 5.
        double chance = 1.5 * enchantLevel;
        if (!RandomUtil.getChance(chance))
            return;

        Location location = target.getLocation();
        // A pitch of -90 points the view straight up; teleporting to the target's own location
        // keeps its position and changes only where it looks.
        location.setPitch(-90.0f);

        target.teleport(location);
        sendMessage(user, "&7{0} is now feeling dizzy!", target.getName());
    }
}

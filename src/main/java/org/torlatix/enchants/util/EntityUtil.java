package org.torlatix.enchants.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class EntityUtil {

    /**
     * Damage with no attacker; it still fires the damage event, so deaths happen as usual.
     */
    public static void damagePlayer(Player player, double damage) {
        // No source entity is given, so no player is credited with the damage.
        player.damage(damage);
    }

    /**
     * Sets the target's velocity to point away from the source, strength blocks per tick long.
     */
    public static void pushAwayEntity(LivingEntity source, Entity target, double strength) {
        // The velocity's length equals strength.
        target.setVelocity(direction(source.getLocation().toVector(), target.getLocation().toVector()).multiply(strength));
    }

    /**
     * Sets the target's velocity to point towards the puller.
     */
    public static void pullEntity(LivingEntity puller, LivingEntity target, double strength) {
        // Same as pushAwayEntity with the ends swapped, so the target moves toward the puller.
        target.setVelocity(direction(target.getLocation().toVector(), puller.getLocation().toVector()).multiply(strength));
    }

    private static Vector direction(Vector from, Vector to) {
        // subtract changes `to`. Callers pass fresh vectors from toVector.
        return to.subtract(from).normalize();
    }
}

// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import java.util.Map;
import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(final Entity damager, final Entity damagee, final DamageCause cause,
            final Map<DamageModifier, Double> modifiers) {
        super(damagee, cause, modifiers);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}

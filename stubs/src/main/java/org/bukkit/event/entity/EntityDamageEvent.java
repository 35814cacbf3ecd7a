// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.EntityDamageEvent.
package org.bukkit.event.entity;

import java.util.Map;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final DamageModifier[] MODIFIERS = DamageModifier.values();
    private final Map<DamageModifier, Double> modifiers;
    private final DamageCause cause;
    private boolean cancelled;

    public EntityDamageEvent(final Entity damagee, final DamageCause cause, final Map<DamageModifier, Double> modifiers) {
        super(damagee);
        this.cause = cause;
        this.modifiers = modifiers;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public double getDamage(DamageModifier type) {
        Double damage = modifiers.get(type);
        return damage == null ? 0 : damage;
    }

    public void setDamage(DamageModifier type, double damage) {
        if (!modifiers.containsKey(type)) {
            throw new UnsupportedOperationException(type + " is not applicable to " + getEntity());
        }
        modifiers.put(type, damage);
    }

    public double getDamage() {
        return getDamage(DamageModifier.BASE);
    }

    public final double getFinalDamage() {
        double damage = 0;
        for (DamageModifier modifier : MODIFIERS) {
            damage += getDamage(modifier);
        }
        return damage;
    }

    /**
     * Only BASE changes here; Bukkit's version also rescales the other modifiers through its
     * modifier functions.
     */
    public void setDamage(double damage) {
        setDamage(DamageModifier.BASE, damage);
    }

    public DamageCause getCause() {
        return cause;
    }

    /**
     * Only two of Bukkit's modifiers; armor, blocking, resistance and similar are absent.
     */
    public enum DamageModifier {
        BASE, ABSORPTION
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, MELTING, LAVA, DROWNING,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, WITHER,
        FALLING_BLOCK, THORNS, CUSTOM
    }
}

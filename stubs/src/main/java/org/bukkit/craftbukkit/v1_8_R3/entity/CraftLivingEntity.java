// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Health, damage and death, potion effects (timed on the server's ticks), and the killer. */
public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<PotionEffectType, Long> effectStarts = new LinkedHashMap<>();
    private double health;
    private double maxHealth;
    private int maximumNoDamageTicks = 20;
    private long noDamageEndTick;
    private double lastDamage;
    private Player killer;
    private long killerEndTick;
    private boolean inDamageEvent;
    private int deaths;

    protected CraftLivingEntity(CraftServer server, EntityLiving entity, double maxHealth) {
        super(server, entity);
        this.health = maxHealth;
        this.maxHealth = maxHealth;
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }

    /**
     * Harm from the host or the world: fires EntityDamageEvent (EntityDamageByEntityEvent when
     * damager is set) and takes the uncancelled final damage from health. Within the hurt time
     * after a hit (more than half of the maximum no-damage ticks left) only damage above the last
     * one gets through, and only the excess, as in vanilla. Returns whether damage was taken.
     */
    public boolean damage(Entity damager, DamageCause cause, double amount) {
        if (isDead()) {
            return false;
        }
        long now = server.getCurrentTick();
        boolean hurtTime = noDamageEndTick - now > maximumNoDamageTicks / 2.0;
        if (hurtTime && amount <= lastDamage) {
            return false;
        }
        Map<DamageModifier, Double> modifiers = new EnumMap<>(DamageModifier.class);
        for (DamageModifier modifier : DamageModifier.values()) {
            modifiers.put(modifier, 0.0);
        }
        modifiers.put(DamageModifier.BASE, hurtTime ? amount - lastDamage : amount);
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, modifiers)
                : new EntityDamageByEntityEvent(damager, this, cause, modifiers);
        int deathsBefore = deaths;
        inDamageEvent = true;
        try {
            server.getPluginManager().callEvent(event);
        } finally {
            inDamageEvent = false;
        }
        // A handler's direct damage may already have killed it (a player then lives again).
        if (event.isCancelled() || deaths != deathsBefore) {
            return false;
        }
        lastDamage = amount;
        if (!hurtTime) {
            noDamageEndTick = now + maximumNoDamageTicks;
        }
        Entity source = damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Entity
                ? (Entity) ((Projectile) damager).getShooter() : damager;
        if (source instanceof Player) {
            killer = (Player) source;
            killerEndTick = now + 100;
        }
        loseHealth(event.getFinalDamage());
        return true;
    }

    /** Other harm (host action "hurt"). */
    public boolean hurt(DamageCause cause, double amount) {
        return damage(null, cause, amount);
    }

    /** Takes health directly; at 0 the entity dies. */
    protected void loseHealth(double amount) {
        if (isDead()) {
            return;
        }
        health = Math.max(0, Math.min(getMaxHealth(), health - amount));
        if (health <= 0) {
            deaths++;
            die();
        }
    }

    /** Fires EntityDeathEvent, drops what it leaves and removes the entity. */
    protected void die() {
        EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<>(), getKiller() != null ? getExpReward() : 0);
        server.getPluginManager().callEvent(event);
        dropAll(event.getDrops());
        remove();
    }

    protected void dropAll(List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            if (drop != null && drop.getType() != Material.AIR) {
                getWorld().dropItemNaturally(getLocation(), drop);
            }
        }
    }

    /** Experience dropped when a player kills it. */
    protected int getExpReward() {
        return 0;
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    /**
     * Damage from plugin code fires the damage event too (ENTITY_ATTACK by a living source, else
     * CUSTOM), except inside this entity's own damage event, where it applies directly.
     */
    @Override
    public void damage(double amount, Entity source) {
        if (inDamageEvent) {
            loseHealth(amount);
        } else if (source instanceof LivingEntity) {
            damage(source, DamageCause.ENTITY_ATTACK, amount);
        } else {
            damage(null, DamageCause.CUSTOM, amount);
        }
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + " (" + health + ")");
        }
        this.health = health;
        // Any entity dies here at 0; CraftBukkit runs the death at once only for players.
        if (health == 0) {
            deaths++;
            die();
        }
    }

    /** Health Boost adds 4 per level, as its attribute modifier does. */
    @Override
    public double getMaxHealth() {
        PotionEffect boost = getActive(PotionEffectType.HEALTH_BOOST);
        return maxHealth + (boost != null ? 4 * (boost.getAmplifier() + 1) : 0);
    }

    @Override
    public void setMaxHealth(double health) {
        if (health <= 0) {
            throw new IllegalArgumentException("Max health must be greater than 0");
        }
        maxHealth = health;
        this.health = Math.min(this.health, getMaxHealth());
    }

    /** Full health again (after a respawn). */
    protected void resetHealth() {
        health = maxHealth;
        lastDamage = 0;
        noDamageEndTick = 0;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getHandle().getHeadHeight(), 0);
    }

    @Override
    public void setMaximumNoDamageTicks(int ticks) {
        maximumNoDamageTicks = ticks;
    }

    @Override
    public void setNoDamageTicks(int ticks) {
        noDamageEndTick = server.getCurrentTick() + ticks;
    }

    /** The player that last hurt this entity, within the last 100 ticks. */
    @Override
    public Player getKiller() {
        return server.getCurrentTick() <= killerEndTick ? killer : null;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** Without force a weaker or shorter effect does not replace the active one of its type. */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect active = getActive(effect.getType());
        // CraftBukkit refuses any unforced effect while one of its type is active; this stub lets
        // a stronger or longer one replace it.
        if (active != null && !force && (active.getAmplifier() > effect.getAmplifier()
                || active.getAmplifier() == effect.getAmplifier() && active.getDuration() > effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        effectStarts.put(effect.getType(), server.getCurrentTick());
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return getActive(type) != null;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        effectStarts.remove(type);
        health = Math.min(health, getMaxHealth());
    }

    /** The effects not run out yet, with their remaining duration. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        List<PotionEffect> active = new ArrayList<>();
        for (PotionEffectType type : new ArrayList<>(effects.keySet())) {
            PotionEffect effect = getActive(type);
            if (effect != null) {
                active.add(effect);
            }
        }
        return active;
    }

    private PotionEffect getActive(PotionEffectType type) {
        PotionEffect effect = effects.get(type);
        if (effect == null) {
            return null;
        }
        long remaining = effect.getDuration() - (server.getCurrentTick() - effectStarts.get(type));
        if (remaining <= 0) {
            removePotionEffect(type);
            return null;
        }
        return new PotionEffect(type, (int) remaining, effect.getAmplifier());
    }

    /** A mob of the stand-in wears and holds nothing. */
    @Override
    public EntityEquipment getEquipment() {
        return new EntityEquipment() {
            @Override
            public ItemStack getItemInHand() {
                return new ItemStack(Material.AIR, 0);
            }

            @Override
            public ItemStack[] getArmorContents() {
                ItemStack[] armor = new ItemStack[4];
                for (int i = 0; i < armor.length; i++) {
                    armor[i] = new ItemStack(Material.AIR, 0);
                }
                return armor;
            }
        };
    }
}

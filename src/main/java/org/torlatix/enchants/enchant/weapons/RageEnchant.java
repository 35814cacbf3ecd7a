/*
 * Builds a per-attacker streak of hits that raises damage when the same target is hit again and
 * again. The hits map, keyed by the attacker's UUID, is shared by three paths: the melee path, the
 * fishing path, and the defense path, which ends the streak when its holder is hit by an attacker.
 * The quit, kick and death listeners drop a player's entry, so old streaks and target references
 * are not kept.
 */
package org.torlatix.enchants.enchant.weapons;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Effect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.ActionBar;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, expeditionEnchant = true, description = "More consecutive hits cause more damage to be dealt.")
public class RageEnchant extends InfusedEnchant implements Listener {

    /**
     * Holds one streak per attacker; an entry is created on the first hit and removed by the
     * defense path or by the listeners.
     */
    private final Map<UUID, HitInfo> hits = new HashMap<>();

    public RageEnchant() {
        super("Rage", MaterialList.WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (event.isCancelled()) return;
        HitInfo hitInfo = hits.computeIfAbsent(user.getUniqueId(), id -> new HitInfo());

        // The target check compares references, so hitting another entity, or letting 5000 ms
        // pass, resets the count before the increment below; the first hit of a streak is
        // therefore stack 1.
        if (hitInfo.lastTarget != target || System.currentTimeMillis() - hitInfo.lastHit >= 5000) hitInfo.count.set(0);

        double damageIncrease = enchantLevel * 0.0375;
        // The counter keeps its true value, but the stack used for damage stops at 4.
        int stack = Math.min(hitInfo.count.incrementAndGet(), 4);

        double damageMultiple = stack * damageIncrease + 1.0;
        // Worked example: level 6 adds 0.225 per stack, so stack 4 gives a multiplier of 1.9; the
        // clamp keeps the multiplier between 1.0 and 2.8.
        double newDamage = event.getDamage() * Math.max(1.0, Math.min(2.8, damageMultiple));

        hitInfo.setLastHit(System.currentTimeMillis());
        hitInfo.lastTarget = target;

        if (user instanceof Player) {
            if (user.hasMetadata("travelerStarItem")) {
                // This bonus applies after the clamp and is not limited by it: stack 4 at level 6
                // becomes 1.9 × 1.05 = 1.995.
                newDamage *= 1.05;
            }

            ActionBar actionBar = new ActionBar("&6Rage Stack: &f" + stack);
            actionBar.send((Player) user);
        }

        event.setDamage(newDamage);
        if (stack >= 3)
            target.getWorld().playEffect(target.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 152);

        if (user instanceof Player)
            EnchantDebug.logDamageIncrease((Player) user, newDamage, "Rage");
    }

    /**
     * Counts a fishing-rod hit toward the same streak without changing any damage. The stack here
     * is capped at 6 but only decides whether the effect plays; the melee path still reads at most
     * 4.
     */
    public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
        if (target == null) return;
        HitInfo hitInfo = hits.computeIfAbsent(user.getUniqueId(), id -> new HitInfo());
        if (hitInfo.lastTarget != target || System.currentTimeMillis() - hitInfo.lastHit >= 5000)
            hitInfo.count.set(0);
        hitInfo.setLastHit(System.currentTimeMillis());
        hitInfo.lastTarget = target;
        int stack = Math.min(hitInfo.count.incrementAndGet(), 6);

        if (stack >= 3)
            target.getWorld().playEffect(target.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 152);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (attacker == null) return;
        // Removing the entry, rather than zeroing it, means the next hit starts a fresh HitInfo;
        // the action bar is only shown when a streak existed.
        boolean hadStack = hits.remove(user.getUniqueId()) != null;
        if (user instanceof Player && hadStack) {
            ActionBar actionBar = new ActionBar("&6Rage Stack: &cBROKEN");
            actionBar.send((Player) user);

        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        hits.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onKick(PlayerKickEvent event) {
        hits.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        hits.remove(event.getEntity().getUniqueId());
    }

    private static class HitInfo {
        private long lastHit;
        private LivingEntity lastTarget;
        private final AtomicInteger count = new AtomicInteger();

        public HitInfo() {
        }

        public void setLastHit(long lastHit) {
            this.lastHit = lastHit;
        }

        public long getLastHit() {
            return lastHit;
        }

        public AtomicInteger getCount() {
            return count;
        }

        public LivingEntity getLastTarget() {
            return lastTarget;
        }
    }
}

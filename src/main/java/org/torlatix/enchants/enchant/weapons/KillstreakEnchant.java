/*
 * Builds a hit streak for each attacker against one target and scales damage by it, for weapons
 * that already carry Rage at level 6 or higher. Attacks and fish events both advance the streak
 * stored in hits. The streak resets when the target changes or 5 seconds pass between hits. A
 * chance roll when the user is hit, or the user quitting, being kicked or dying, drops the entry
 * entirely. From the third stack on, a block effect plays at the target.
 */
package org.torlatix.enchants.enchant.weapons;

import com.rit.sucy.EnchantmentAPI;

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
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, description = "More consecutive hits cause more damage to be dealt. Chance to not have your Rage stacks broken. Requires Rage VI enchant on item to apply.")
public class KillstreakEnchant extends InfusedEnchant implements Listener {

    /**
     * Keyed by attacker UUID; each entry holds the last target, the last hit time and the hit
     * count.
     */
    private final Map<UUID, HitInfo> hits = new HashMap<>();

    public KillstreakEnchant() {
        super("Killstreak", MaterialList.WEAPONS);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // A missing Rage entry defaults to -1, so it fails the level check.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Rage") &&
                EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.RAGE.getEnchant(), -1) >= 6;
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.RAGE.getEnchant();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (event.isCancelled())
            return;

        HitInfo hitInfo = hits.computeIfAbsent(user.getUniqueId(), id -> new HitInfo());
        // Targets are compared by object identity, and a gap of 5000 ms or more restarts the
        // count.
        if (hitInfo.lastTarget != target || (System.currentTimeMillis() - hitInfo.lastHit) >= 5000)
            hitInfo.count.set(0);

        double damageIncrease = enchantLevel * 0.0375;
        // The count keeps growing, but its effect caps at 6 stacks.
        int stack = Math.min(hitInfo.count.incrementAndGet(), 6);

        // Each stack adds level times 0.0375: level 6 gives 0.225 per stack, so six stacks give
        // 2.35x. The result is then kept between 1 and 2.8.
        double damageMultiple = stack * damageIncrease + 1d;
        event.setDamage(event.getDamage() * Math.max(1, Math.min(2.8, damageMultiple)));
        // The time and target are stored after the damage is set, so the next hit measures its gap
        // from this one.
        hitInfo.lastHit = System.currentTimeMillis();
        hitInfo.lastTarget = target;

        // The effect appears at a random offset of up to one block in x and z, half a block above
        // the target's feet.
        if (stack >= 3)
            target.getWorld().playEffect(target.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 152);

        if (user instanceof Player)
            EnchantDebug.logDamageIncrease((Player) user, event.getDamage(), "Killstreak");
    }

    public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
        if (target == null)
            return;

        // Fishing follows the same reset rule and advances the count without touching damage, so a
        // hook can build stacks for the next melee hit.
        HitInfo hitInfo = hits.computeIfAbsent(user.getUniqueId(), id -> new HitInfo());
        if (hitInfo.lastTarget != target || (System.currentTimeMillis() - hitInfo.lastHit) >= 5000)
            hitInfo.count.set(0);

        hitInfo.lastHit = System.currentTimeMillis();
        hitInfo.lastTarget = target;

        int stack = Math.min(hitInfo.count.incrementAndGet(), 6);
        if (stack >= 3)
            target.getWorld().playEffect(target.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 152);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (attacker == null)
            return;

        // When the user is hit by a known attacker, a roll of 2.5 per level (15 at level 6) clears
        // the user's whole streak.
        if (!RandomUtil.getChance(enchantLevel * 2.5)) {
            return;
        }

        hits.remove(user.getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Quit, kick and death each drop only the player's own streak; entries in which that
        // player was just the last target stay.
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

        public void setLastHit(long lastHit) {
            this.lastHit = lastHit;
        }

        public long getLastHit() {
            return this.lastHit;
        }

        public AtomicInteger getCount() {
            return this.count;
        }

        public LivingEntity getLastTarget() {
            return this.lastTarget;
        }
    }
}

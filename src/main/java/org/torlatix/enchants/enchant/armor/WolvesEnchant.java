/*
 * Summons temporary wolves to fight back when a player attacks the wearer, and keeps those wolves
 * from turning on their owner or the owner's faction allies. applyDefenseEffect rolls the chance,
 * applies a per-user cooldown and spawns the wolves, tagging each with the owner's UUID as
 * metadata. The target, damage and death listeners read that tag back to decide what to cancel.
 * The cooldown map is the only state kept on the class, and each player's entry is cleared when
 * they quit.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.cooldown.Cooldown;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.commons.utils.RandomUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 8, description = "Chance to spawn wolf allies when you take damage.")
@SuppressWarnings("unused")
public class WolvesEnchant extends InfusedEnchant implements Listener {
    /**
     * Keyed by the wearer's UUID. An entry is replaced on each trigger and removed on quit, so a
     * player who rejoins starts with no cooldown.
     */
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public WolvesEnchant() {
        super("Wolves", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Only player attackers trigger summons; a null or non-player attacker fails the
        // instanceof test and returns.
        if (!(attacker instanceof Player)) return;

        double chance = 0.05 * enchantLevel;

        // The chance is rolled first, and the cooldown below is only consulted after a successful
        // roll.
        if (!RandomUtil.getChance(chance)) return;

        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        if (cooldown != null && !cooldown.isOver()) return;

        // The cooldown is stored before any wolf spawns, so further hits cannot trigger another
        // summon while it runs.
        cooldowns.put(user.getUniqueId(), new Cooldown(15));

        // Levels 1 to 4 use getRandInt(min(2, level), 4), so level 1 gets a lower bound of 1 and
        // levels 2 to 4 a lower bound of 2. Level 5 and above use getRandInt(3, 5).
        int count = enchantLevel < 5 ? RandomUtil.getRandInt(Math.min(2, enchantLevel), 4) : RandomUtil.getRandInt(3, 5);

        for (int i = 0; i < count; i++) {
            Wolf wolf = user.getWorld().spawn(user.getLocation(), Wolf.class);
            wolf.setCustomName(ChatColor.RED + user.getName() + "'s Wolf");
            wolf.setCustomNameVisible(true);
            // Health is reset to the new maximum so each wolf starts at 20 whatever health it
            // spawned with.
            wolf.setMaxHealth(20D);
            wolf.setHealth(wolf.getMaxHealth());
            // Each wolf starts on the attacker who triggered the summon.
            wolf.setTarget(attacker);
            wolf.setMetadata("summoned_mob", new FixedMetadataValue(Enchants.getInstance(), true));
            // The owner's UUID string is the tag every listener below checks to recognise these
            // wolves and find their owner.
            wolf.setMetadata("wolfOwner", new FixedMetadataValue(Enchants.getInstance(), user.getUniqueId().toString()));
            wolf.setMetadata("ALLOW_AI_MOB", new FixedMetadataValue(Enchants.getInstance(), this));

            // Each wolf gets its own removal task with a delay of 10 * 20 = 200, and it runs
            // whatever happens to the wolf in the meantime.
            RunnableBuilder.forPlugin(Enchants.getInstance()).with(wolf::remove).runSyncLater(10 * 20L);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onTarget(EntityTargetEvent event) {
        Entity entity = event.getEntity();

        // Only entities carrying the wolfOwner tag are handled, so ordinary wolves keep their
        // normal targeting.
        if (!(entity instanceof Wolf) || !entity.hasMetadata("wolfOwner")) return;

        if (!(event.getTarget() instanceof Player)) return;

        Player target = (Player) event.getTarget();

        // The owner match compares UUID strings taken straight from metadata, so a wolf never
        // targets its owner, even when the owner is offline.
        if (target.getUniqueId().toString().equals(entity.getMetadata("wolfOwner").get(0).asString())) {
            event.setCancelled(true);
            return;
        }


        Player owner = Bukkit.getPlayer(UUID.fromString(entity.getMetadata("wolfOwner").get(0).asString()));

        // With the owner offline there is no faction to compare, so the target is allowed.
        if (owner == null || !owner.isOnline()) return;

        if (FactionUtil.isAlly(owner, target)) event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        // The first branch handles a tagged wolf hurting a player, and the second a player hurting
        // a tagged wolf. In both directions, hits involving the owner or the owner's allies are
        // cancelled.
        if (event.getDamager().hasMetadata("wolfOwner") && event.getEntity() instanceof Player) {
            Player owner = Bukkit.getPlayer(UUID.fromString(event.getDamager().getMetadata("wolfOwner").get(0).asString()));

            // An offline owner skips the ally check and lets the hit through.
            if (owner != null && owner.getUniqueId().equals(event.getEntity().getUniqueId())) {
                event.setCancelled(true);
                return;
            } else if (owner == null || !owner.isOnline()) return;

            if (FactionUtil.isAlly(owner, (Player) event.getEntity())) event.setCancelled(true);
        } else if (event.getEntity().hasMetadata("wolfOwner") && event.getDamager() instanceof Player) {
            Player player = (Player) event.getDamager();

            Player owner = Bukkit.getPlayer(UUID.fromString(event.getEntity().getMetadata("wolfOwner").get(0).asString()));

            if (owner != null && owner.getUniqueId().equals(player.getUniqueId())) {
                event.setCancelled(true);
                return;
            } else if (owner == null || !owner.isOnline()) return;

            // A non-allied attacker becomes the wolf's new target. The cast to Creature holds
            // because only wolves spawned above carry the tag.
            if (FactionUtil.isAlly(owner, player)) event.setCancelled(true);
            else ((Creature) event.getEntity()).setTarget(player);
        }
    }

    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Wolf)) return;

        if (!event.getEntity().hasMetadata("wolfOwner")) return;

        // Tagged wolves drop nothing and are removed as soon as they die.
        event.getDrops().clear();
        event.getEntity().remove();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        cooldowns.remove(event.getPlayer().getUniqueId());
    }

}

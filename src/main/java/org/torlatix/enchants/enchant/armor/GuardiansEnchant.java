/*
 * Summons temporary iron golems around a wearer hit by a player, and keeps those golems from
 * turning on their owner or the owner's faction allies. The defense hook checks a per-player
 * cooldown and a chance roll, then spawns golems tagged with the owner's UUID in guardianOwner
 * metadata and schedules their removal. The target, damage and death listeners read that tag. They
 * cancel friendly targeting and damage, retarget golems at hostile hitters and leave no drops on
 * death.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 10,
    description = "Chance to spawn iron golems to assist you and watch over you."
)
public class GuardiansEnchant extends InfusedEnchant implements Listener {
    /**
     * One cooldown per wearer UUID; the entry is replaced on each proc, never removed.
     */
    public Map<UUID, Cooldown> cooldowns = new HashMap<>();
    public GuardiansEnchant(){
        super("Guardians", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // Only player attackers trigger summoning; mobs and environmental damage do not.
        if(!(attacker instanceof Player)){return;}
        if(user.hasMetadata("silence")){return;}
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        // No entry or an expired one lets the roll go ahead; checking before the roll stops a
        // second proc within the cooldown.
        if(cooldown != null && !cooldown.isOver()){return;}
        // The chance is 0.045 per level: level 10 passes 0.45.
        double chance = 0.045 * enchantLevel;
        if(!RandomUtil.getChance(chance)){return;}
        // The cooldown starts only after a successful roll.
        cooldowns.put(user.getUniqueId(), new Cooldown(15L));

        // Below level 5 the lower bound is min(2, level), so level 1 uses getRandInt(1, 4) and
        // levels 2 to 4 use (2, 4). From level 5 on, the lower bound is 3 and a coin flip picks an
        // upper bound of 6 or 8.
        int count = enchantLevel < 5 ?
                RandomUtil.getRandInt(Math.min(2, enchantLevel), 4) :
                RandomUtil.getRandInt(3, ThreadLocalRandom.current().nextBoolean() ? 6 : 8);
        for(int i = 0; i < count; i++){
            // Each golem spawns at the wearer's location.
            IronGolem ironGolem = user.getWorld().spawn(user.getLocation(), IronGolem.class);

            ironGolem.setCustomName(ChatColor.RED+user.getName()+"'s Guardian");
            ironGolem.setCustomNameVisible(true);
            // Max health is raised to 40.0 before healing to it, so the golem starts at full
            // health.
            ironGolem.setMaxHealth(40.0);
            ironGolem.setHealth(ironGolem.getMaxHealth());
            // The golems start by hunting the player who hit the wearer.
            ironGolem.setTarget(attacker);
            ironGolem.setMetadata("summoned_mob", new FixedMetadataValue(Enchants.getInstance(), true));
            // Stores the owner UUID as a string; every listener below parses its first value back
            // with UUID.fromString.
            ironGolem.setMetadata("guardianOwner", new FixedMetadataValue(Enchants.getInstance(), user.getUniqueId().toString()));
            ironGolem.setMetadata("ALLOW_AI_MOB", new FixedMetadataValue(Enchants.getInstance(), this));

            // Each golem is removed 200 ticks (20 × 10) after spawning, even if it has already
            // died.
            RunnableBuilder.forPlugin(Enchants.getInstance()).with(ironGolem::remove).runSyncLater(20*10L);
        }

    }

    /**
     * Guardians never target their owner, and never target a faction ally of the owner while the
     * owner is online.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onTarget(EntityTargetEvent event){
        Entity entity = event.getEntity();
        if(entity instanceof IronGolem && entity.hasMetadata("guardianOwner")){
            // Non-player targets, including other mobs, are left alone.
            if(!(event.getTarget() instanceof Player)){return;}
            Player target = (Player) event.getTarget();
            if(target.getUniqueId().toString().equals(entity.getMetadata("guardianOwner").get(0).asString())){
                event.setCancelled(true);
            }else{
                Player owner = Bukkit.getPlayer(UUID.fromString(entity.getMetadata("guardianOwner").get(0).asString()));
                // With the owner offline the ally check is skipped, so the golem may target anyone
                // except the owner.
                if(owner == null || !owner.isOnline()){return;}
                if(FactionUtil.isAlly(owner, target)){
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Runs at HIGHEST priority and skips events that are already cancelled.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDamageByEntity(EntityDamageByEntityEvent event){
        /*
            Case 1: Damager has guardian metadata and other is a player. If the metadata is equal to the uuid, cancel. If not, check faction.
            Case 2: Opposite of above.
         */
        if(event.getDamager().hasMetadata("guardianOwner") && (event.getEntity() instanceof Player)){
            Player owner = Bukkit.getPlayer(UUID.fromString(event.getDamager().getMetadata("guardianOwner").get(0).asString()));
            // A null owner means the owner is offline; that falls to the else branch, which
            // returns without cancelling.
            if(owner != null && owner.getUniqueId().equals(event.getEntity().getUniqueId())){
                event.setCancelled(true);
            }else{
                if(owner == null || !owner.isOnline()){return;}
                if(FactionUtil.isAlly(owner, (Player) event.getEntity())){
                    event.setCancelled(true);
                }
            }
        }else if(event.getEntity().hasMetadata("guardianOwner") && event.getDamager() instanceof Player){
            Player player = (Player) event.getDamager();
            Player guardianOwner = Bukkit.getPlayer(UUID.fromString(event.getEntity().getMetadata("guardianOwner").get(0).asString()));
            if(guardianOwner != null && guardianOwner.getUniqueId().equals(player.getUniqueId())){
                event.setCancelled(true);
            }else{
                if(guardianOwner == null || !guardianOwner.isOnline()){return;}
                // A hit from an ally is cancelled. Any other player's hit makes the golem target
                // that player, through a Creature cast that holds for the iron golems this class
                // tags.
                if(FactionUtil.isAlly(guardianOwner, player)){
                    event.setCancelled(true);
                }else{
                    ((Creature) event.getEntity()).setTarget(player);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event){
        // Tagged golems leave no drops and are removed at once, before the scheduled removal
        // fires.
        if(event.getEntity() instanceof IronGolem && event.getEntity().hasMetadata("guardianOwner")){
            event.getDrops().clear();
            event.getEntity().remove();
        }
    }
}

/*
 * When the wearer is hit, this may spawn a short-lived horde of fast, fragile zombies aimed at the
 * attacker. The wearer's UUID is written into each zombie's "necroOwner" metadata. The three event
 * handlers read that tag to keep zombies off their owner and the owner's faction allies, and to
 * stop those players from hurting the zombies. A per-player cooldown map limits how often a horde
 * can spawn, and each zombie is removed after a delay or when it dies, with its drops cleared.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.v1_8_R3.EntityInsentient;
import net.minecraft.server.v1_8_R3.GenericAttributes;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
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

@EnchantInfo(maxLevel = 10, description = "When hit, you have a chance to spawn zombie hordes to distract and disorient your opponents.")
public class NecromancerEnchant extends InfusedEnchant implements Listener
{
    /**
     * Keyed by wearer UUID. An entry is replaced on each spawn and never removed, so it holds the
     * last horde's cooldown for every player who has triggered it.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public NecromancerEnchant()
    {
        super("Necromancer", MaterialList.ARMOR);
        setInternalName("necromancerEnchant");

        cooldowns = new HashMap<>();
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event)
    {
        // The chance is rolled before the silence and cooldown checks, so a silenced or
        // cooling-down wearer still consumes the roll and then exits.
        double chance = 0.05 * enchantLevel;

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        if (user.hasMetadata("silence"))
        {
            return;
        }

        // A missing entry means the player has never spawned a horde, which counts as ready.
        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        if (cooldown != null && !cooldown.isOver())
        {
            return;
        }

        // The cooldown is set before spawning and only after every gate passes, so failed rolls
        // never start it.
        cooldowns.put(user.getUniqueId(), new Cooldown(15L));

        // Below level 5 the lower bound is min(2, level), so level 1 draws from 1 to 4 and levels
        // 2–4 from 2 to 4. From level 5 a coin flip picks an upper bound of 6 or 8 with a lower
        // bound of 3.
        int count = enchantLevel < 5 ? RandomUtil.getRandInt(Math.min(2, enchantLevel), 4)
                : RandomUtil.getRandInt(3, ThreadLocalRandom.current().nextBoolean() ? 6 : 8);

        for (int i = 0; i < count; i++)
        {
            // Every zombie spawns at the wearer's location. Its movement speed is then set through
            // the underlying server entity, because the Bukkit API used here has no speed setter.
            Zombie zombie = user.getWorld().spawn(user.getLocation(), Zombie.class);
            zombie.setCustomName(ChatColor.RED + user.getName() + "'s Necro Zombie");
            zombie.setCustomNameVisible(true);
            ((EntityInsentient) ((CraftEntity) zombie).getHandle())
                    .getAttributeInstance(GenericAttributes.MOVEMENT_SPEED).setValue(0.4D);
            // Max health is set before current health, so setHealth(getMaxHealth()) fills it to
            // exactly 2.
            zombie.setMaxHealth(2);
            zombie.setHealth(zombie.getMaxHealth());
            // The initial target is the attacker passed in, which may be null or a non-player;
            // onTarget filters later target changes.
            zombie.setTarget(attacker);
            zombie.setMetadata("summoned_mob", new FixedMetadataValue(Enchants.getInstance(), true));
            zombie.setMetadata("necroOwner",
                    new FixedMetadataValue(Enchants.getInstance(), user.getUniqueId().toString()));
            // The "necroOwner" tag holds the UUID as a string; the listeners parse it back with
            // UUID.fromString and read the first metadata value.
            zombie.setMetadata("ALLOW_AI_MOB", new FixedMetadataValue(Enchants.getInstance(), this));

            // 200 ticks is 10 seconds. remove on an already dead zombie is harmless, so this also
            // covers zombies that died early.
            RunnableBuilder.forPlugin(Enchants.getInstance()).with(zombie::remove).runSyncLater(200L);
        }
    }

    @SuppressWarnings("Duplicates")
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onTarget(EntityTargetEvent event)
    {
        Entity entity = event.getEntity();

        if (!(entity instanceof Zombie))
        {
            return;
        }

        if (!entity.hasMetadata("necroOwner"))
        {
            return;
        }

        if (!(event.getTarget() instanceof Player))
        {
            return;
        }

        Player target = (Player) event.getTarget();
        // Targeting the owner is always cancelled, even when the owner is offline, because this
        // compares UUID strings without a player lookup.
        if (target.getUniqueId().toString().equals(entity.getMetadata("necroOwner").get(0).asString()))
        {
            // zombie shouldn't target the owner
            event.setCancelled(true);
        }
        else
        {
            // Bukkit.getPlayer returns null for offline players. In that case the ally check is
            // skipped and the zombie may target anyone else.
            Player owner = Bukkit
                    .getPlayer(UUID.fromString(entity.getMetadata("necroOwner").get(0).asString()));
            if (owner == null || !owner.isOnline())
            {
                return;
            }

            // Ally status comes from FactionUtil and compares the owner with the would-be target.
            if (FactionUtil.isAlly(owner, target))
            {
                event.setCancelled(true);
            }
        }
    }

    /**
     * This runs at HIGHEST priority with ignoreCancelled, so it sees the damage after most other
     * handlers and only if still uncancelled. The first branch handles a tagged zombie as the
     * attacker, the second a tagged zombie as the victim.
     */
    @SuppressWarnings("Duplicates")
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDamageByEntity(EntityDamageByEntityEvent event)
    {
        // zombies shouldn't be able to hit their owner or the owner's allies
        if (event.getDamager().hasMetadata("necroOwner") && event.getEntity() instanceof Player)
        {
            // The owner lookup needs the owner online; if the owner is null, the self-hit test
            // fails and the ally branch returns early, so the hit goes through.
            Player owner = Bukkit
                    .getPlayer(UUID.fromString(event.getDamager().getMetadata("necroOwner").get(0).asString()));
            if (owner != null && owner.getUniqueId().equals(event.getEntity().getUniqueId()))
            {
                event.setCancelled(true);
            }
            else if (event.getEntity() instanceof Player)
            {
                if (owner == null || !owner.isOnline())
                {
                    return;
                }

                if (FactionUtil.isAlly(owner, (Player) event.getEntity()))
                {
                    event.setCancelled(true);
                }
            }
        }
        // make sure the owner and their allies can't hit the owner's zombies
        else if (event.getEntity().hasMetadata("necroOwner") && event.getDamager() instanceof Player)
        {
            // The damager is a player here; its UUID is compared with the owner's to block
            // self-damage to one's own zombies.
            Player player = (Player) event.getDamager();

            Player owner = Bukkit
                    .getPlayer(UUID.fromString(event.getEntity().getMetadata("necroOwner").get(0).asString()));

            // If the owner is offline, control falls to the else branch, which returns early, so
            // the zombie can be hit but does not retarget.
            if (owner != null && owner.getUniqueId().equals(player.getUniqueId()))
            {
                event.setCancelled(true);
            }
            else
            {
                if (owner == null || !owner.isOnline())
                {
                    return;
                }

                if (FactionUtil.isAlly(owner, player))
                {
                    event.setCancelled(true);
                    return;
                }

                // A non-allied player who hits the zombie becomes its new target, so it turns from
                // the original attacker onto whoever hits it.
                if (event.getEntity() instanceof Creature)
                {
                    Creature creature = (Creature) event.getEntity();
                    creature.setTarget(player);
                }
            }
        }
    }

    /**
     * This has no ignoreCancelled flag, so it runs for every death event; only tagged zombies are
     * affected.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event)
    {
        if (!(event.getEntity() instanceof Zombie))
        {
            return;
        }

        if (!event.getEntity().hasMetadata("necroOwner"))
        {
            return;
        }

        // Drops are cleared so a horde yields no loot, and the entity is removed at once rather
        // than left as a corpse.
        event.getDrops().clear();
        event.getEntity().remove();
    }
}

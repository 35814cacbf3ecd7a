/*
 * Ties a pearl-blocking effect to arrow hits and pearl use. When a player in soul mode hits
 * another player with an arrow, applyEffect spends soul gem value, takes some ender pearls from
 * the victim and stores a Cooldown under the victim's UUID. onInteract reads that same map and
 * cancels right-clicks with an ender pearl while the victim's cooldown is running. Because both
 * methods share the map, the keys are victims, not shooters.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Active soul enchant. Your bow is enchanted with enderpearl blocking magic, damaged players will be unable to use enderpearls for up to 20 seconds, and will lose up to 10 enderpearls from their inventory.")
public class TeleblockEnchant extends InfusedEnchant implements Listener {

    /**
     * Maps victim UUID to the pearl block. Expired entries are never removed; they are only
     * replaced by the next block.
     */
    public Map<UUID, Cooldown> cooldowns;

    public TeleblockEnchant() {
        super("Teleblock", MaterialList.BOW);
        setInternalName("teleblockEnchant");
        this.cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player) || !(user instanceof Player)) return;
        // Only arrow damage counts, so melee with the bow does not trigger the effect.
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) return;
        if (!(event.getDamager() instanceof Arrow)) return;
        if (!SoulGem.isSoulMode((Player) user)) return;
        // A target with the teleblock metadata is skipped before any soul gem cost is charged.
        if (target.hasMetadata("teleblock")) return;

        // A victim still blocked cannot be blocked again, so the block is never extended or
        // stacked.
        Cooldown cooldown = this.cooldowns.get(target.getUniqueId());

        if (cooldown != null && !cooldown.isOver())
            return;

        // The cost is a random RandomUtil.getRandInt(10, 20) value. When updateSoulGem returns
        // false, the method stops before any pearls are taken or cooldown is set.
        if (!SoulGem.updateSoulGem((Player) user, RandomUtil.getRandInt(10, 20), false, "Teleblock"))
            return;

        Player player = (Player) user;
        Player other = (Player) target;

        // RandomUtil.getRandInt(1, 10) picks how many pearls to take.
        int lostEnderpearls = RandomUtil.getRandInt(1, 10);

        // Cooldown(20) matches the 20 seconds stated in both messages.
        this.cooldowns.put(other.getUniqueId(), new Cooldown(20));

        // Remove damaged players enderpearls
        other.getInventory().removeItem(new ItemStack(Material.ENDER_PEARL, lostEnderpearls));

        other.sendMessage(Enchants.prefix("You've been teleblocked by &c{0}&7. Your enderpearls have been blocked for &c20&7 seconds and have lost &c-{1}&7 enderpearls from your inventory.",
                player.getName(), lostEnderpearls));

        player.sendMessage(Enchants.prefix("You've teleblocked &c{0}&7. His enderpearls have been blocked for &a20&7 seconds and has lost &a-{1}&7 enderpearls from their inventory.",
                other.getName(), lostEnderpearls));

        ParticleEffect.SPELL_INSTANT.display(user.getLocation(), 0, 1, 0, 2, 20);
    }

    /**
     * LOWEST priority runs this handler before handlers of every other priority, so the
     * cancellation is already set when they see the event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent event) {
        // Matching RIGHT in the action name covers both right-click-air and right-click-block.
        if (!event.getAction().name().contains("RIGHT")) return;

        Player player = event.getPlayer();
        ItemStack itemStack = player.getItemInHand();

        // Only pearls held in hand are checked; other items pass through untouched.
        if (itemStack == null || itemStack.getType() != Material.ENDER_PEARL) return;

        // Checking containsKey first avoids calling isOver on a missing entry. Once the cooldown
        // is over, the stale entry lets pearls through again.
        if (this.cooldowns.containsKey(player.getUniqueId()) && !this.cooldowns.get(player.getUniqueId()).isOver()) {
            event.setCancelled(true);
            player.sendMessage(Enchants.prefix("Your enderpearls are still blocked for &c{0}&7.",
                    this.cooldowns.get(player.getUniqueId()).getFormattedTime()));
        }

    }

}

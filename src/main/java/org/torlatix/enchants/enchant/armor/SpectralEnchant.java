/*
 * When the wearer is hit, this may make them briefly invisible and tag them with "spectral"
 * metadata. The onDamage listener cancels a player's hits on a tagged victim. An attacker holding
 * Ghostbuster may win "spectralBypass" metadata, which lets their hits land anyway. A delayed task
 * clears both tags 58 ticks later. A per-wearer cooldown limits how often this triggers, a
 * per-attacker notify cooldown limits the messages, and respawning ends any running cooldown.
 */
package org.torlatix.enchants.enchant.armor;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketCooldown;
import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 7, description = "Chance to gain temporary invisibility and invincibility.")
public class SpectralEnchant extends InfusedEnchant implements Listener {

    /**
     * These maps are static but created again in the constructor. Each new instance replaces both
     * maps and drops every stored cooldown.
     */
    public static Map<UUID, Cooldown> cooldowns;
    public static Map<UUID, Cooldown> spectralNotify;

    public SpectralEnchant() {
        super("Spectral", MaterialList.ARMOR);
        cooldowns = new HashMap<>();
        spectralNotify = new HashMap<>();
    }

    /**
     * Only a cooldown that is still running is stopped. Missing or finished entries are left
     * alone.
     */
    public void resetCoolDown(Player player) {
        Cooldown cooldown = cooldowns.get(player.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) {
            cooldown.stop();
        }
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        /*
         Check the player's cool down
         */
        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        // The cooldown is checked before the chance roll, so no roll is used while it is active.
        if (cooldown != null && !cooldown.isOver()) {
            return;
        }
        /*
         Chance
         */
        final double chance = 0.15 * enchantLevel;

        /*
            Random chance
         */
        if (!RandomUtil.getChance(chance)) {
            // The chance is 0.15 per level, so level 7 passes 1.05 to getChance.
            return;
        }
        /**
         * Attacker has Ghostbuster.
         */
        if (attacker != null && attacker instanceof Player) {
            ItemStack attackerHeld = ((Player) attacker).getItemInHand();
            if (attackerHeld != null && attackerHeld.getType() != Material.AIR) {
                if (EnchantmentAPI.itemHasEnchantment(attackerHeld, "Ghostbuster")) {
                    int level = EnchantmentAPI.getLevelOnEnchant(attackerHeld, "Ghostbuster");
                    if (RandomUtil.getChance(level * 6)) {
                        attacker.setMetadata("spectralBypass", new FixedMetadataValue(Enchants.getInstance(), true));
                        attacker.sendMessage(Enchants.prefix("You can now hit through your opponents &3Spectral&7!"));
                    } else {
                        attacker.sendMessage(Enchants.prefix("You were unlucky, you were not able to pierce your opponents &3Spectral&7!"));
                    }
                }
            }
        }
        /*
         Start
         */
        user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 60, 1), true);
        // The "spectral" tag is what onDamage reads to cancel hits. The invisibility lasts 60
        // ticks at amplifier 1.
        user.setMetadata("spectral", new FixedMetadataValue(Enchants.getInstance(), true));
        ParticleEffect.SPELL_INSTANT.display(user.getLocation(), 0, 0, 0, 1, 10);
        /*
         STOP
         */
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> {
            // This runs 58 ticks later. It removes the wearer's spectral tag and any bypass tag on
            // the attacker, so a bypass only lasts for this one activation window.
            if (user.hasMetadata("spectral")) {
                user.removeMetadata("spectral", Enchants.getInstance());
            }
            if (attacker != null && attacker.hasMetadata("spectralBypass")) {
                attacker.removeMetadata("spectralBypass", Enchants.getInstance());
            }
        }).runSyncLater(58L);
        /*
         Save
         */
        cooldowns.put(user.getUniqueId(), new Cooldown(120L));
        /**
         * LUNARCLIENT
         */
        if (LunarClientAPI.getInstance().isRunningLunarClient((Player) user)) {
            // Players on Lunar Client get a cooldown display labelled Spectral, lasting 120000 ms.
            LunarClientAPI.getInstance().sendPacket((Player) user, new LCPacketCooldown("&3Spectral", 120000L, 373));
        }
    }


    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        // Ending the cooldown on respawn lets Spectral trigger again right away in the new life.
        resetCoolDown(event.getPlayer());
    }

    /**
     * LOW priority makes this run before the HIGH listeners in Tank and Reinforced Tank. Those
     * ignore cancelled events, so a hit blocked here is not reduced or logged by them.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        /*
         Check entity
         */
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }
        final Player victim = (Player) event.getEntity();
        /*
         Cancel if not spectral
         */
        if (!victim.hasMetadata("spectral")) {
            return;
        }
        final Player attacker = (Player) event.getDamager();
        /*
         Check if they have the bypass metadata
         */
        if (attacker.hasMetadata("spectralBypass") || attacker.hasMetadata("soulReaper")) {
            return;
        }
        event.setCancelled(true);
        /*
         Tell them
         */
        Cooldown cooldown = spectralNotify.get(attacker.getUniqueId());
        // The attacker gets the notice at most once per Cooldown(10L), so repeated blocked hits
        // don't flood their chat.
        if (cooldown == null || cooldown.isOver()) {
            attacker.sendMessage(Enchants.prefix(victim.getName() + " is currently in Spectral Mode!"));
            spectralNotify.put(attacker.getUniqueId(), new Cooldown(10L));
        }
    }
}

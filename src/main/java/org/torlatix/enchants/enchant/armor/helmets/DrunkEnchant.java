/*
 * Applies slowness, mining fatigue and strength to the wearer of a helmet and keeps the strength
 * in place with a repeating task. Equipping stores the player's strength amplifier in a shared
 * map; the timer started in the constructor walks that map and re-adds strength when it has gone
 * missing or weakened. Unequip, quit, kick and death each remove the player from the map, and
 * unequip also strips all three effects.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 2,
        expeditionEnchant = true,
        description = "Slowness and slow swinging with a chance to give buffed strength."
)
public class DrunkEnchant extends InfusedEnchant implements Listener {
    /**
     * Keyed by the Player object, not by UUID, holding the strength amplifier to keep for each
     * drunk player.
     */
    private final Map<Player, Integer> drunkPlayers;

    public DrunkEnchant() {
        super("Drunk", MaterialList.HELMET);
        drunkPlayers = new HashMap<>();
        // The task first runs after 100 ticks and then every 200 ticks for as long as the plugin
        // is running.
        RunnableBuilder.forPlugin(Enchants.getInstance())
        .with(() -> {
            drunkPlayers.forEach((player, level) -> {
                // Offline or dead players are skipped but stay in the map until one of the removal
                // handlers runs.
                if(!player.isOnline() || player.isDead()){ return; }
                PotionEffect currentStrength = player.getActivePotionEffects().stream().filter(potionEffect -> potionEffect.getType().getId() == PotionEffectType.INCREASE_DAMAGE.getId()).findFirst().orElse(null);
                // Strength is re-added if it is missing, weaker than the stored amplifier, or at
                // the stored amplifier with under 200 ticks left; a stronger strength is never
                // replaced.
                if(currentStrength == null || currentStrength.getAmplifier() < level || (currentStrength.getAmplifier() == level && currentStrength.getDuration() < 200)){
                    player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, level), true);
                }
            });

        }).runSyncTimer(100L, 200L);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        int[] info = getEffectAmplifiers(enchantLevel);
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, info[0]), true);
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, Integer.MAX_VALUE, info[1]), true);
        player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, info[2]), true);
        // Stores the strength amplifier, not the enchant level, so level 1 stores 0.
        drunkPlayers.put(player, info[2]);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removes all three effect types whatever their source, so strength from a potion is lost
        // as well.
        drunkPlayers.remove(player);
        if(player.hasPotionEffect(PotionEffectType.SLOW)){
            player.removePotionEffect(PotionEffectType.SLOW);
        }
        if(player.hasPotionEffect(PotionEffectType.SLOW_DIGGING)){
            player.removePotionEffect(PotionEffectType.SLOW_DIGGING);
        }
        if(player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)){
            player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
        }
    }

    private int[] getEffectAmplifiers(int level){
        // Slowness, Mining Fatigue, Strength
        switch (level){
            case 1:
                return new int[]{ 0, 0, 0 };
            case 2:
                return new int[]{ 0, 0, 1 };
            // Levels above 2, and 0 or below, get the same values as level 2.
            default:
                return new int[]{ 0, 0, 1  };
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        drunkPlayers.remove(event.getPlayer());
    }

    @EventHandler
    public void onKick(PlayerKickEvent event){
        drunkPlayers.remove(event.getPlayer());
    }

    @EventHandler(
            priority = EventPriority.LOWEST
    )
    public void onDeath(PlayerDeathEvent event){
        // Removed at LOWEST priority so the timer stops re-adding strength right after the player
        // dies.
        drunkPlayers.remove(event.getEntity());
    }
}

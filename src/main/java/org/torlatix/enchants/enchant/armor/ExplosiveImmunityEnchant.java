/*
 * Gives players wearing the enchant a rolled chance to cancel explosion damage and be healed
 * instead. Equip and unequip keep a per-player level in the immune map, and quit drops the entry.
 * The damage handler reads that map to decide whether to act.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    description = "Wearer gains immunity to explosions with a chance to regain health."
)
public class ExplosiveImmunityEnchant extends InfusedEnchant implements Listener {

    /**
     * Enchant level keyed by wearer UUID; a player with no entry is not wearing the enchant.
     */
    private final Map<UUID, Integer> immune = new HashMap<>();

    public ExplosiveImmunityEnchant(){
        super("Explosive Immunity", MaterialList.HELMET_CHEST_LEGS);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        immune.put(player.getUniqueId(), enchantLevel);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        immune.remove(player.getUniqueId());
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageEvent event){
        if(!(event.getEntity() instanceof Player)){return;}
        // Keeps only damage causes whose name ends with EXPLOSION, such as BLOCK_EXPLOSION and
        // ENTITY_EXPLOSION.
        if(!event.getCause().name().endsWith("EXPLOSION")){return;}
        Player player = (Player) event.getEntity();

        // -1 marks a player with no entry, so the handler returns for anyone not wearing it.
        int level = immune.getOrDefault(player.getUniqueId(), -1);
        if(level == -1){return;}
        // The chance value rises 10 per level: level 3 passes 30.0 to RandomUtil.getChance.
        double chance = 10.0 * level;
        if(!RandomUtil.getChance(chance)){return;}

        event.setCancelled(true);
        // The heal is half of damage times level, capped by a random 6.0 to 8.0: 10 damage at
        // level 2 gives min(10, about 7), so about 7.
        double healAmount = Math.min((event.getDamage()*level)/2, RandomUtil.getRandDouble(6.0, 8.0));
        player.setHealth(Math.min(player.getHealth()+healAmount, player.getMaxHealth()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        // Without this, a player who logs out while wearing the armor would keep their entry in
        // the map.
        immune.remove(event.getPlayer().getUniqueId());
    }
}

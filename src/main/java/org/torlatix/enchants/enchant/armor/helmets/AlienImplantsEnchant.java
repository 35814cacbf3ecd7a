/*
 * Gives a helmet enchant that, while a player walks, has a chance to top up food and then a
 * smaller chance to add health, with stronger results at higher levels. Equip and unequip
 * callbacks record or drop the wearer's level in a shared map keyed by player UUID. The move
 * handler and the food-change handler read that map, and the quit handler clears the entry. The
 * enchant can only go onto an item that already has Implants at level 3 or higher.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 3,
        description = "Automatically heal 2x the HP of normal Implants at 2x the rate, and at max level all hunger loss is disabled." +
                " Requires Implants III enchant on item to apply. Once applied, this enchantment can only be extracted from items with Heroic black scrolls."
)
public class AlienImplantsEnchant extends InfusedEnchant implements Listener {
    /**
     * Level of each current wearer by UUID, filled on equip and cleared on unequip or quit; a
     * player missing from it gets no effects.
     */
    private final Map<UUID, Integer> wearerLevels = new HashMap<>();

    public AlienImplantsEnchant() {
        super("Alien Implants", MaterialList.HELMET);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Both checks look for Implants: the first by name, the second by reading its level, where
        // a missing entry counts as -1 and so fails the level 3 test.
        return super.canEnchantOnto(item) &&
                EnchantmentAPI.itemHasEnchantment(item, "Implants") &&
                EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.IMPLANTS.getEnchant(), -1) >= 3;
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        wearerLevels.put(player.getUniqueId(), enchantLevel);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        wearerLevels.remove(player.getUniqueId());
    }

    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.MONITOR
    )
    public void onMove(PlayerMoveEvent event){
        // Only moves that cross into a new block go on, so turning the head or small steps inside
        // a block never roll for effects.
        if(event.getTo().getBlockX() == event.getFrom().getBlockX() &&
                event.getTo().getBlockY() == event.getFrom().getBlockY() &&
                event.getTo().getBlockZ() == event.getFrom().getBlockZ()){
            return;
        }

        Player player = event.getPlayer();
        // A player who is not wearing the helmet reads as -1, which the next check rejects.
        int level = wearerLevels.getOrDefault(player.getUniqueId(), -1);

        if(level < 1){
            return;
        }

        // Level 2 passes 20 to the chance roll.
        double chance = 10.0 * level;

        if(!RandomUtil.getChance(chance)){
            return;
        }

        // Level 3 refills food to 20 outright, while lower levels add ten percent rounded up, so
        // food 15 gains ceil(1.5)=2 and ends at 17.
        if(level == 3){
            if(player.getFoodLevel() != 20){
                player.setFoodLevel(20);
            }
        }else{
            int foodGain = (int)Math.ceil(player.getFoodLevel() * .10);

            player.setFoodLevel(Math.min(player.getFoodLevel() + foodGain, 20));
        }

        // Health only gets a roll after the food roll has passed, so each moving step can grant
        // both.
        double healthChance = 2.5 * level;

        if(!RandomUtil.getChance(healthChance)){
            return;
        }

        // The random gain is multiplied by the level and capped at 1.0, so level 3 with a roll of
        // 0.5 gives 1.5, which is cut to 1.0.
        double healthGain = Math.min(RandomUtil.getRandDouble(.05, .5) * level, 1.0);

        player.setHealth(Math.min(player.getHealth() + healthGain, player.getMaxHealth()));
        EnchantDebug.logHealthAdded(player, healthGain, "Alien Implants");
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onFoodLevelChange(FoodLevelChangeEvent event){
        if(!(event.getEntity() instanceof Player)){
            return;
        }

        Player player = (Player)event.getEntity();
        if(wearerLevels.getOrDefault(player.getUniqueId(), -1) != 3){
            return;
        }

        // At max level any hunger change for a wearer is replaced by a full bar, so food never
        // drops while this helmet is on.
        event.setFoodLevel(20);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        // Removes the entry on quit so a player who leaves while wearing the helmet does not keep
        // a stale level.
        wearerLevels.remove(event.getPlayer().getUniqueId());
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.IMPLANTS.getEnchant();
    }
}

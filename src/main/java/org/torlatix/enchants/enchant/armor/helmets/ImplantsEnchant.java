/*
 * Gives a helmet enchant that locks the wearer's food at full and, while they walk, may add food
 * and a little health. Equip stores the level as "planter" metadata on the player, and unequip
 * removes it. The food-change and move handlers both rely on that metadata to tell whether the
 * player is a wearer and what level they have.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 3,
        expeditionEnchant = true,
        description = "Restores the wearer's health and hunger whilst moving."
)
public class ImplantsEnchant extends InfusedEnchant implements Listener {
    public ImplantsEnchant() {
        super("Implants", MaterialList.HELMET);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // The metadata holds the enchant level, which onMove reads back with asInt.
        player.setMetadata("planter", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onFoodLevelChange(FoodLevelChangeEvent event){
        if(!(event.getEntity() instanceof Player)){
            return;
        }

        Player player = (Player)event.getEntity();
        if(!player.hasMetadata("planter")){
            return;
        }

        // A player with "thanksgiving_silence" metadata loses food as usual, but still gets the
        // move bonuses below.
        if(player.hasMetadata("thanksgiving_silence")){
            return;
        }

        // Every food change for a wearer is turned into a full bar.
        event.setFoodLevel(20);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        player.removeMetadata("planter", Enchants.getInstance());
    }

    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.MONITOR
    )
    public void onMove(PlayerMoveEvent event){
        // Only moves that cross a block boundary go on, which keeps the rolls from running on
        // every small movement.
        if(event.getTo().getBlockX() == event.getFrom().getBlockX() &&
                event.getTo().getBlockY() == event.getFrom().getBlockY() &&
                event.getTo().getBlockZ() == event.getFrom().getBlockZ()){
            return;
        }

        Player player = event.getPlayer();
        if(!player.hasMetadata("planter")){
            return;
        }

        // A player at 0 food gets no food or health from moving, since the ten percent gain would
        // be zero.
        if(player.getFoodLevel() == 0){
            return;
        }

        int level = player.getMetadata("planter").get(0).asInt();
        // Level 2 passes 35 to the chance roll.
        double chance = 17.5 * level;

        if(!RandomUtil.getChance(chance)){
            return;
        }

        // The gain is ten percent rounded up, so food 1 gains 1, food 15 gains 2, and food 19
        // gains 2 but is capped at 20.
        int foodGain = (int)Math.ceil(player.getFoodLevel() * .10);

        player.setFoodLevel(Math.min(player.getFoodLevel() + foodGain, 20));

        // The health roll only happens after the food roll has passed, and it uses a much lower
        // chance of 1 per level.
        double healthChance = 1.0 * level;

        if(!RandomUtil.getChance(healthChance)){
            return;
        }

        // The random gain is multiplied by the level and capped at 1.0, so level 3 with a roll of
        // 0.35 gives 1.05, which is cut to 1.0.
        double healthGain = Math.min(RandomUtil.getRandDouble(.01, .35) * level, 1.0);

        player.setHealth(Math.min(player.getHealth() + healthGain, player.getMaxHealth()));
        EnchantDebug.logHealthAdded(player, healthGain, "Implants");
    }
}

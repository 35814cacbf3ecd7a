package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Heals all nearby allies at set intervals.")
public class TimeHealEnchant extends InfusedEnchant {

    private final Map<UUID, Integer> healers;

    public TimeHealEnchant() {
        // Each instance starts its own repeating heal task, so building it more than once heals
        // more than once.
        super("Time Heal", MaterialList.HELMET);
        this.healers = new HashMap<>();
        /*
         HealTask
         */
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> {
            // Runs on the main thread every 100 ticks, starting 100 ticks after construction; the
            // map is written only by the equip methods.
            for (Map.Entry<UUID, Integer> entry : healers.entrySet()) {
                UUID uuid = entry.getKey();
                Player player = Bukkit.getPlayer(uuid);
                /*
                 Player must be online
                 */
                if (player == null) {
                    continue;
                }
                if (!player.isOnline()) {
                    continue;
                }
                /*
                 Apply information
                 */
                int level = entry.getValue();
                double[] info = getHealInfo(level);
                double range = info[0];
                double healAmount = info[1];
                /*
                 Affect players within the range of the healer
                 */
                for (Entity entity : player.getNearbyEntities(range, range, range)) {
                    if (!(entity instanceof Player)) {
                        continue;
                    }
                    Player other = (Player) entity;
                    /*
                     Must be a faction ally
                     */
                    if(!FactionUtil.isAlly(player, other)){
                        continue;
                    }
                    /*
                      Heal!
                      Update health must not exceed max health.
                     */
                    other.setHealth(Math.min(other.getHealth() + healAmount, other.getMaxHealth()));
                }
            }
        }).runSyncTimer(100L, 100L);
    }

    /**
     * Applies effect on equip
     *
     * @param player the player
     * @param enchantLevel the enchant level
     */
    public void applyEquipEffect(Player player, int enchantLevel){
        // Re-equipping replaces the level, so one player holds only one entry.
        healers.put(player.getUniqueId(), enchantLevel);
    }
    /**
     * Applies effect on unequip
     *
     * @param player the player
     * @param enchantLevel the enchant level
     */
    public void applyUnequipEffect(Player player, int enchantLevel){
        // The level is ignored; any unequip removes the healer entirely.
        healers.remove(player.getUniqueId());
    }
    /**
     * Gets Healing information based on it's level
     *
     * @param level get healing info
     * @return the heal information
     */
    private double[] getHealInfo(int level) {
        // Returns {range, heal}. Levels outside 1 to 4 use the level 5 values.
        switch (level) {
            case 1:
                return new double[]{2, 0.75};
            case 2:
                return new double[]{2, 1};
            case 3:
                return new double[]{3, 1.5};
            case 4:
                return new double[]{4, 1.5};
            case 5:
            default:
                return new double[]{5, 1.75};
        }
    }
}

/*
 * Heals burning wearers by 2 health at a rate that depends on the enchant level. Equip and unequip
 * keep the maniacs map, from UUID to level, up to date. A timer started in the constructor runs
 * every tick and advances a shared counter. It heals each online mapped player who is on fire
 * whenever shouldHeal matches the counter for that player's level.
 */
package org.torlatix.enchants.enchant.armor.boots;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 6,
        description = "Heal +2 HP whilst on fire at a frequency depending on the level."
)
@SuppressWarnings("unused")
public class PyromaniacEnchant extends InfusedEnchant implements Listener {
    private final Map<UUID, Integer> maniacs = new HashMap<>();
    /**
     * Shared by all players. At check time it runs from 1 to 120, then resets to 0 after the check
     * at 120.
     */
    private int tickCounter = 0;

    public PyromaniacEnchant() {
        super("Pyromaniac", MaterialList.BOOTS);

        // Bukkit runs this task with no initial delay and then once every tick.
        Bukkit.getScheduler().runTaskTimer(Enchants.getInstance(), () -> {
            tickCounter++;

            for (Map.Entry<UUID, Integer> entry : maniacs.entrySet()) {
                Player player = Bukkit.getPlayer(entry.getKey());
                if (player != null && player.isOnline()) {
                    int level = entry.getValue();
                    if (player.getFireTicks() > 0 && shouldHeal(player, level)) {
                        healPlayer(player);
                    }
                }
            }

            if (tickCounter >= 120) {
                tickCounter = 0;
            }
        }, 0L, 1L);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        maniacs.put(player.getUniqueId(), enchantLevel);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        maniacs.remove(player.getUniqueId());
    }

    public boolean shouldHeal(Player player, int enchantLevel) {
        int baseInterval = 120;
        // 120 / level gives 120, 60, 40, 30, 24 and 20 for levels 1 to 6. Higher levels are raised
        // to the floor of 20, for example level 7 gives 17, which becomes 20. The level must not
        // be zero.
        int interval = baseInterval / enchantLevel;
        interval = Math.max(interval, 20);

        // Every interval divides 120, so heals are spread evenly across a cycle; for example,
        // level 4 heals at counts 30, 60, 90 and 120.
        return tickCounter % interval == 0;
    }

    private void healPlayer(Player player) {
        // The heal is capped at the player's maximum health.
        double newHealth = Math.min(player.getHealth() + 2, player.getMaxHealth());
        player.setHealth(newHealth);
    }
}

/*
 * Sword enchant that, when its holder hits a non-player entity, may run a console command that
 * gives the attacker grinding crate keys.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Chance to receive keys while grinding.")
public class JewelsEnchant extends InfusedEnchant {

    public JewelsEnchant() {
        super("Jewels", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {

        if (target instanceof Player) {
            return;
        }

        // The chance is 0.44 per level, so level 3 passes 1.32 to RandomUtil.getChance.
        double chance = 0.44 * enchantLevel;

        if (RandomUtil.getChance(chance)) {
            // ThreadLocalRandom.nextInt(1, 3) excludes 3, so each success grants one or two keys.
            // The command runs as the console and names the attacker by player name.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), StringUtil.format("crate givekey {0} grinding {1}", user.getName(),
                    ThreadLocalRandom.current().nextInt(1, 3)));
        }
    }
}

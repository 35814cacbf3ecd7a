/*
 * When a bow hit lands on a player and a level-scaled roll passes, sets their walk speed to zero.
 * A delayed task then sets it back to the default 0.2. Players with the freezeImmunity metadata
 * are not affected.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Chance to immobilize your target when they are hit.")
public class EntangleEnchant extends InfusedEnchant {

    public EntangleEnchant() {
        super("Entangle", MaterialList.BOW);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) return;

        // The chance equals the level, so it runs from 1.0 at level 1 to 4.0 at the maximum level
        // of 4.
        double chance = 1.0 * enchantLevel;

        if (!RandomUtil.getChance(chance)) return;

        Player player = (Player) target;

        // Immune players are skipped entirely, so no restore task is scheduled for them.
        if (!player.hasMetadata("freezeImmunity")) {
            player.setWalkSpeed(0f);

            // 60 ticks is three seconds at Minecraft's 20 ticks per second. Overlapping triggers
            // each schedule their own restore, and the earliest one resets the speed.
            RunnableBuilder.forPlugin(Enchants.getInstance())
                    .with(() -> {
                        player.setWalkSpeed(0.2f);
                    }).runSyncLater(60L);
        }
    }

}

/*
 * When the wearer is hit, this may hurt the attacker with a short run of repeated small hits. It
 * does nothing if there is no attacker or the wearer is silenced. The chance is 4 per level, or 5
 * per level when the wearer has "luckyExtraProcs". The damage of one hit is rolled once, and every
 * scheduled hit reuses that value.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 2, expeditionEnchant = true, description = "Injures your attacker but does not affect your durability.")
public class SpikedEnchant extends InfusedEnchant {

    public SpikedEnchant() {
        super("Spiked", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        if (attacker == null) {
            return;
        }
        if (user.hasMetadata("silence")) {
            return;
        }
        /*
         Lucky essence and random chance
         */
        final double chance = (user.hasMetadata("luckyExtraProcs") ? 5.0 : 4.0) * enchantLevel;
        // At level 2 with lucky essence, the chance is 5.0 × 2 = 10.0.
        if (!RandomUtil.getChance(chance)) {
            return;
        }
        /*
         Damage
         */
        final double damage = enchantLevel == 1 ? RandomUtil.getRandDouble(0.01, 0.45) : RandomUtil.getRandDouble(.45, 0.75);
        /*
         Damage
         */
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(new Runnable() {
            // Level 1 deals 5 hits and any other level deals 7. All of them deal the same damage.
            final int count = enchantLevel == 1 ? 5 : 7;

            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    // Hit i is delayed by i plus a random getRandInt(1, 3) offset, so the hits are
                    // spread out instead of landing in one tick.
                    RunnableBuilder.bind(() -> attacker.damage(damage)).runSyncLater(i + RandomUtil.getRandInt(1, 3));
                }
            }
        }).runSync();
        if (attacker instanceof Player) {
            // Only the damage of a single hit is logged, not the total over all hits.
            EnchantDebug.logDamageTaken((Player) attacker, damage, "Spiked");
        }
    }

}

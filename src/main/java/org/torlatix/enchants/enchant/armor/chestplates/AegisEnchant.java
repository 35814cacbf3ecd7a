/*
 * Chestplate enchant that, when a blocking player is hit, may heal them by a random 1 to 2 health,
 * capped at their max health, and logs the heal through EnchantDebug.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true,
        description = "Chance to regain health when blocking with a sword."
)
public class AegisEnchant extends InfusedEnchant {

    public AegisEnchant() {
        super("Aegis", MaterialList.CHESTPLATE);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (!(user instanceof Player))
            return;

        Player player = (Player) user;

        if (!player.isBlocking())
            return;

        // Chance grows by 2 per level, so level 5 passes 10.0 to RandomUtil.getChance; non-players
        // and players who are not blocking have already returned.
        double chance = 2.0D * enchantLevel;
        if (!RandomUtil.getChance(chance)) {
            return;
        }

        double healAmount = RandomUtil.getRandDouble(1.0, 2.0);
        // Capping at getMaxHealth keeps setHealth in range; e.g. 19.5 health plus a 1.7 heal at
        // max 20 sets 20.
        player.setHealth(Math.min((player.getHealth() + healAmount), player.getMaxHealth()));

        EnchantDebug.logHealthAdded(player, healAmount, "Aegis");
    }
}

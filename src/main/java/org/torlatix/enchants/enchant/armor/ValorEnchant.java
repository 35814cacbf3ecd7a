/*
 * When the wearer is hit while holding a sword, this may cut the incoming damage by a random
 * fraction. The chance is 1.2 per level, or 1.6 per level with "luckyExtraProcs". It does nothing
 * for non-players and for silenced wearers. The reduced damage is then logged.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Reduces incoming damage while wielding a sword by up to 22.5%.")
public class ValorEnchant extends InfusedEnchant {


    public ValorEnchant() {
        super("Valor", MaterialList.ARMOR);
    }

    @Override
    public void applyDefenseEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageEvent event) {
        // The chance is rolled before the player, silence and sword checks, so failed checks still
        // use up a successful roll.
        final double chance = (user.hasMetadata("luckyExtraProcs") ? 1.6 : 1.2) * enchantLevel;
        if (!RandomUtil.getChance(chance)) {
            return;
        }
        if (!(user instanceof Player)) {
            return;
        }
        if (user.hasMetadata("silence")) {
            return;
        }
        Player player = (Player) user;
        if (player.getItemInHand() == null || !MaterialList.SWORD.hasMaterial(player.getItemInHand().getType())) {
            return;
        }
        double reduce = RandomUtil.getRandDouble(0.01, 0.225);
        // Rolls of 0.125 or more lose 0.05. A roll of 0.2 becomes 0.15, so 10 damage turns into
        // 8.5.
        if (reduce >= 0.125) {
            reduce -= 0.05;
        }
        double newDamage = Math.max(0, event.getDamage() - (event.getDamage() * reduce));
        event.setDamage(newDamage);
        // The value logged is the damage after the reduction.
        EnchantDebug.logDamageReduced(player, newDamage, "Valor");
    }
}

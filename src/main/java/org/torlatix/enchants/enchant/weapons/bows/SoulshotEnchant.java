/*
 * On a bow hit against a player, a level-scaled roll may add a damage bonus. The bonus grows with
 * the number of armor items the target wears, and a magic-crit particle shows at the shooter.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import java.util.Arrays;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.material.MaterialUtil;

@EnchantInfo(maxLevel = 5, description = "Increased damage against armored opponents.")
public class SoulshotEnchant extends InfusedEnchant {

    public SoulshotEnchant() {
        super("Soulshot", MaterialList.BOW);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) return;

        // Level 5 passes 75.0 to RandomUtil.getChance; level 1 passes 15.0.
        double chance = 15.0 * enchantLevel;

        if (!RandomUtil.getChance(chance)) return;

        // Empty armor slots can be null, so they are filtered out before MaterialUtil.isArmor is
        // called.
        int armorPieces = (int) Arrays.stream(((Player) target).getInventory().getArmorContents())
                .filter(itemStack -> itemStack != null && MaterialUtil.isArmor(itemStack))
                .count();

        // A target with no counted armor gets no bonus and no particles.
        if (armorPieces <= 0) return;

        // The damage becomes damage × (1 + pieces/100 + random 0.1–0.15): 10 damage, 4 pieces and
        // 0.12 give 10 + 10 × 0.16 = 11.6.
        event.setDamage(event.getDamage() + (event.getDamage() * ((armorPieces / 100.0) + RandomUtil.getRandDouble(0.1, 0.15))));

        ParticleEffect.CRIT_MAGIC.display(user.getLocation(), 1, 1, 1, 1, 2);
    }

}

/*
 * Player-versus-player sword enchant that changes hit damage based on how far apart the players
 * are. It adds flat damage within two blocks and cuts damage by a small random share beyond that.
 * It requires Assassin V on the item.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "The closer you are to your enemy, the more damage you deal (up to 1.875x). However, if you are more than 2 blocks away, you will deal LESS damage than normal. Requires Assassin V enchant on item to apply.")
public class ShadowAssassinEnchant extends InfusedEnchant {

    public ShadowAssassinEnchant() {
        super("Shadow Assassin", MaterialList.SWORD);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Needs Assassin at level 5 or higher. A missing Assassin enchant defaults to -1 and fails
        // the check.
        return super.canEnchantOnto(item) &&
                EnchantmentAPI.itemHasEnchantment(item, "Assassin") &&
                EnchantmentAPI.getEnchantments(item)
                        .getOrDefault(EnchantType.ASSASSIN.getEnchant(), -1) >= 5;
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) {
            return;
        }

        // Squared distance avoids a square root, so 4.0 below stands for a distance of 2 blocks.
        double distanceSquared = user.getLocation().distanceSquared(target.getLocation());

        double damage;

        if (distanceSquared < 4.0) {
            // A flat 4.0 is added whatever the base damage. For example, 6.0 becomes 10.0.
            damage = event.getDamage() + 4.0;
            EnchantDebug.logDamageIncrease((Player) user, damage, "Shadow Assassin");
        } else {
            // Cuts damage by 1% to 12.5%. For example, 10.0 with a factor of 0.1 becomes 9.0.
            damage = event.getDamage() - (event.getDamage() * RandomUtil.getRandDouble(0.01, 0.125));
            EnchantDebug.logDamageReduced((Player) user, damage, "Shadow Assassin (Too Far)");
        }

        // Clamped at zero so the event never gets negative damage.
        event.setDamage(Math.max(0, damage));
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.ASSASSIN.getEnchant();
    }
}

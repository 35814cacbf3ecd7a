/*
 * Gives swords a chance, on a hit between two players, to run the effect of each custom enchant on
 * the wielder's held item a second time against the same damage event.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    description = "A chance to attack twice in one swing. All your enchantments can re-proc on this second attack, and it occurs instantly."
)
public class DoubleStrikeEnchant extends InfusedEnchant {

    public DoubleStrikeEnchant() {
        super("Double Strike", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) {
            return;
        }

        // Chance is 1.5 per level, or 2.0 with luckyCharmExtraProcs metadata: level 3 gives 4.5,
        // or 6.0. It is computed before the silence check, but silenced users still return before
        // any roll.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 2.0 : 1.5) * enchantLevel;

        if (user.hasMetadata("silence")) {
            return;
        }

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        Player player = (Player) user;

        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null
            || itemStack.getType() == Material.AIR) {
            return;
        }

        Map<CustomEnchantment, Integer> enchants = EnchantmentAPI.getEnchantments(itemStack);
        // Each enchant gets the same event object, so any damage change it makes builds on the
        // damage already set in the first pass.
        for (Map.Entry<CustomEnchantment, Integer> entry : enchants.entrySet()) {
            CustomEnchantment enchant = entry.getKey();
            int level = entry.getValue();

            enchant.applyEffect(user, target, level, event);
        }

        // The logged figure is the event damage after the second pass.
        EnchantDebug.logDamageIncrease((Player) user, event.getDamage(), "Double Strike");
    }
}

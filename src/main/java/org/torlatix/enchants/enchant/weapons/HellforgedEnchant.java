/*
 * Repairs the held weapon a little on a chance roll, both when its holder attacks and when a fish
 * event fires, and fishing gets a higher per-level chance. Both paths lead into tryRepairWeapon,
 * which rolls, checks that the held item is a weapon and lowers its durability value.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 10, description = "Weapons repair themselves when in combat.")
public class HellforgedEnchant extends InfusedEnchant implements Listener {

    public HellforgedEnchant() {
        super("Hellforged", MaterialList.WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player))
            return;

        // Attacks roll 2 per level, e.g. 20 at the maximum level 10.
        tryRepairWeapon((Player) user, enchantLevel, 2.0);
    }

    public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
        if (!(user instanceof Player))
            return;

        // Fishing rolls 5 per level, so 50 at level 10.
        tryRepairWeapon((Player) user, enchantLevel, 5.0);
    }

    private void tryRepairWeapon(Player user, int enchantLevel, double chanceMultiple) {
        double chance = chanceMultiple * enchantLevel;
        if (!RandomUtil.getChance(chance))
            return;

        ItemStack weapon = user.getItemInHand();
        // The item in hand is read again after the roll; a missing item or a non-weapon material
        // is left alone.
        if (weapon == null || !MaterialList.WEAPONS.hasMaterial(weapon.getType()))
            return;

        // Lowering durability repairs the item by 1 to min(3, level) points, down to 0 (undamaged);
        // level 1 always repairs exactly 1.
        weapon.setDurability((short) Math.max(0, weapon.getDurability() - RandomUtil.getRandInt(1, Math.min(3, enchantLevel))));
        // The inventory is resent to the client so the new durability shows.
        user.updateInventory();
    }
}

/*
 * Raises melee damage against players who have an armor set active, as reported by the core
 * ArmorSetRegistry. The boost is skipped when the attacker's held item is itself registered as a
 * piece of an armor set.
 */
package org.torlatix.enchants.enchant.weapons;

import net.pvpwars.core.Core;
import net.pvpwars.core.game.features.armorsets.sets.ArmorSetRegistry;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Deal more damage to enemies wearing an Armor Set. Does not apply when the weapon is part of an Armor Set.")
public class KingslayerEnchant extends InfusedEnchant {

    public KingslayerEnchant() {
        super("Kingslayer", MaterialList.MELEE_WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) return;
        ArmorSetRegistry armorSetRegistry = Core.getInstance().getArmorSetRegistry();
        if (armorSetRegistry.hasActiveSet((Player) target)) {
            // The hand is read from the user's equipment, so a mob carrying the enchant is handled too.
            ItemStack itemStack = user.getEquipment().getItemInHand();
            // An empty hand or air never blocks the boost; only a held item that getByItem
            // resolves to a set does.
            if (itemStack != null && itemStack.getType() != Material.AIR && armorSetRegistry.getByItem(itemStack) != null) return;
            // The multiplier grows by 0.02 per level, so level 1 scales the damage by 1.02 and
            // level 5 by 1.10.
            double dmgMultiplier = 1.0 + (0.02 * enchantLevel);
            event.setDamage(event.getDamage() * dmgMultiplier);
            // The debug log receives the damage after scaling, not the original value.
            if (user instanceof Player) EnchantDebug.logDamageIncrease((Player) user, event.getDamage(), "Kingslayer");
        }
    }
}

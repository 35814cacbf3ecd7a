/*
 * Marks the wearer with "bloodLust" metadata holding the enchant level while the chestplate is
 * equipped, and removes it on unequip; this metadata is the only state the class keeps.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6,
        description = "A chance to heal you whenever an enemy player within 7x7 blocks is damaged by the Bleed enchantment."
)
public class BloodLustEnchant extends InfusedEnchant implements Listener {

    public BloodLustEnchant() {
        super("Blood Lust", MaterialList.CHESTPLATE);
    }

    @Override
    public void applyEquipEffect(Player user, int enchantLevel) {
        // The value is the level as given, owned by the Enchants plugin instance so the removal
        // below, which names the same plugin, clears it.
        user.setMetadata("bloodLust", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @Override
    public void applyUnequipEffect(Player user, int enchantLevel) {
        user.removeMetadata("bloodLust", Enchants.getInstance());
    }
}

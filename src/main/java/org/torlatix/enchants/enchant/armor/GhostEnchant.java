/*
 * Marks a player with GHOST metadata holding the enchant level while the armor is worn and clears
 * it on unequip; the tag does nothing until other code reads it.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    description = "Invisible to /near lookups while in friendly territory depending on level of enchantment."
)
public class GhostEnchant extends InfusedEnchant {
    public GhostEnchant(){
        super("Ghost", MaterialList.ARMOR);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // The stored value is the level, so readers can scale their behavior by it.
        player.setMetadata("GHOST", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Removal is keyed by this plugin instance, which matches the owner used when setting.
        player.removeMetadata("GHOST", Enchants.getInstance());
    }
}

/*
 * Tags the wearer with hoarderEnchant metadata holding the enchant level while worn and clears it
 * on unequip; any reward logic is left to whatever reads the tag.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 10,
    description = "Chance to earn more rewards from killing creatures and bosses."
)
public class HoarderEnchant extends InfusedEnchant {

    public HoarderEnchant(){
        super("Hoarder", MaterialList.ARMOR);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // Stores the level as the value so a reader can scale rewards by it.
        player.setMetadata("hoarderEnchant", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // The owner must be the same plugin instance used when setting, or the tag stays.
        player.removeMetadata("hoarderEnchant", Enchants.getInstance());
    }
}

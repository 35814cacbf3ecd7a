/*
 * Tags the wearer with levelUp metadata holding the enchant level while worn and clears it on
 * unequip; any XP logic is left to whatever reads the tag.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 5,
    description = "Chance to gain more XP from killing creatures and mobs."
)
public class LevelUpEnchant extends InfusedEnchant {

    public LevelUpEnchant(){
        super("Levelup", MaterialList.ARMOR);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        // Stores the level, owned by the plugin instance; the removal below must use the same
        // owner.
        player.setMetadata("levelUp", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        player.removeMetadata("levelUp", Enchants.getInstance());
    }
}

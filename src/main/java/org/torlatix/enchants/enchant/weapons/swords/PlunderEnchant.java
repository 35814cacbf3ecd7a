/*
 * Sword enchant defined only by its name and metadata, with no effect handler in this class.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Chance to receive more loot and exp from mobs.")
public class PlunderEnchant extends InfusedEnchant {

    public PlunderEnchant() {
        super("Plunder", MaterialList.SWORD);
    }

}

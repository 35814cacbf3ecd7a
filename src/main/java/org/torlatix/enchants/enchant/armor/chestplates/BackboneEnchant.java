/*
 * Declares a chestplate enchant named Backbone, max level 5, that overrides no effect hooks, so it
 * carries only what InfusedEnchant provides.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(description = "Chance of being immune to execute.", maxLevel = 5)
public class BackboneEnchant extends InfusedEnchant {

    public BackboneEnchant() {
        super("Backbone", MaterialList.CHESTPLATE);
    }
}

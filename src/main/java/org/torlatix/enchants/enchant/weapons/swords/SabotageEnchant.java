/*
 * Sword enchant defined only by its name and metadata. It has no effect handler here, so any
 * blocking behaviour must be checked by other code.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Active soul enchantment. This gives you a chance to block an enemy players Rocket Escape and Guided Rocket Escape from activating.")
public class SabotageEnchant extends InfusedEnchant {
    public SabotageEnchant() {
        super("Sabotage", MaterialList.SWORD);
    }
}

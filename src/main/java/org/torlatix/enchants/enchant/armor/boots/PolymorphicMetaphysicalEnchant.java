/*
 * Declares an enchant that can only be applied to boots already holding Metaphysical at level 4 or
 * above, and names Metaphysical as its requirement. The class itself defines only these placement
 * rules.
 */
package org.torlatix.enchants.enchant.armor.boots;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 4,
        description = "A super high chance to resist slowness and blindness being applied. At max level, you will " +
                "only be affected approx. 10% of the time. Requires Metaphysical 4 enchant on item to apply."
)
@SuppressWarnings("unused")
public class PolymorphicMetaphysicalEnchant extends InfusedEnchant {
    public PolymorphicMetaphysicalEnchant() {
        super("Polymorphic Metaphysical", MaterialList.BOOTS);
    }
    
    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // A missing Metaphysical entry defaults to -1 and fails the level test, and Metaphysical 3
        // fails it too.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Metaphysical")
                && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.METAPHYSICAL.getEnchant(), -1) >= 4;
    }
    
    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.METAPHYSICAL.getEnchant();
    }
}

/*
 * Gives the miner Haste each time this tool's effect fires.
 */
package org.torlatix.enchants.enchant.tools;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Gives Haste while you mine with this tool.")
public class HasteEnchant extends InfusedEnchant {

    public HasteEnchant() {
        super("Haste", MaterialList.TOOLS);
    }

    /**
     * Every block mined renews three seconds of Haste at the enchant's level.
     */
    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
        // The amplifier counts from zero, so level 3 gives Haste III. The true flag replaces any
        // active Haste, even a stronger one. The event type is not checked.
        player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 60, enchantLevel - 1), true);
    }
}

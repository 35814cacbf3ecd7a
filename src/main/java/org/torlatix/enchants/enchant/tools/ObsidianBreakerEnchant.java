/*
 * Gives a pickaxe a chance to break obsidian at once when the player starts mining it.
 */
package org.torlatix.enchants.enchant.tools;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "A chance to break obsidian instantly.")
public class ObsidianBreakerEnchant extends InfusedEnchant {

    public ObsidianBreakerEnchant() {
        super("Obsidian Breaker", MaterialList.PICKAXE);
    }

    /**
     * Starting to mine obsidian has a percent chance, 15 per level, to break it at once.
     */
    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
        // Only BlockDamageEvent is acted on, which comes when mining starts. Level 1 gives 15% and
        // level 5 gives 75%. setInstaBreak breaks the block without the usual mining time.
        if (event instanceof BlockDamageEvent && block.getType() == Material.OBSIDIAN && RandomUtil.getChance(15 * enchantLevel)) {
            ((BlockDamageEvent) event).setInstaBreak(true);
        }
    }
}

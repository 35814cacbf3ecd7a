/*
 * Lets a pickaxe, on a block break and with a chance of 10% per level, break the blocks in the
 * 3x3x3 cube around the mined block. The broken blocks give no drops of their own. Their materials
 * are counted and dropped as one stack per material at the centre. With Auto Smelt and no Silk
 * Touch, each material is passed through AutoSmeltEnchant.smelt first.
 */
package org.torlatix.enchants.enchant.tools;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "A chance to detonate the blocks around the one you mine, breaking a 3x3x3 area.")
public class DetonateEnchant extends InfusedEnchant {

    public DetonateEnchant() {
        super("Detonate", MaterialList.PICKAXE);
    }

    /**
     * Breaks the blocks around the mined one, which breaks as usual. Their drops are tallied per
     * material and smelted when the pickaxe has Auto Smelt and no Silk Touch.
     */
    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
        // Percent chance, 10 per level.
        if (!(event instanceof BlockBreakEvent) || !RandomUtil.getChance(10 * enchantLevel)) return;

        // The smelt choice is made once, before the loop, so every block in the cube uses it.
        ItemStack pickaxe = player.getItemInHand();
        boolean smelt = !pickaxe.containsEnchantment(Enchantment.SILK_TOUCH) && EnchantmentAPI.itemHasEnchantment(pickaxe, "Auto Smelt");
        Map<Material, Integer> drops = new HashMap<>();
        Location centre = block.getLocation();
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    Block other = centre.getWorld().getBlockAt(centre.getBlockX() + x, centre.getBlockY() + y, centre.getBlockZ() + z);
                    Location location = other.getLocation();
                    // The centre is skipped because the break event itself handles it. Air,
                    // bedrock, spawn-protected blocks and blocks outside the world border stay.
                    if ((x == 0 && y == 0 && z == 0) || other.getType() == Material.AIR || other.getType() == Material.BEDROCK
                            || !LocUtil.canBreak(player, location) || LocUtil.isOutsideOfBorder(player, location)) continue;

                    // With Auto Smelt, 5 stone and 3 iron ore tally as STONE 5 and IRON_INGOT 3,
                    // because smelt leaves stone as it is.
                    drops.merge(smelt ? AutoSmeltEnchant.smelt(other.getType()) : other.getType(), 1, Integer::sum);
                    // Type id 0 turns the block to air with physics. This gives no drops, so only
                    // the tally below is dropped.
                    other.setTypeIdAndData(0, (byte) 0, true);
                }
            }
        }
        // At most 26 blocks are counted, so no stack goes past 64.
        drops.forEach((material, amount) -> centre.getWorld().dropItemNaturally(centre, new ItemStack(material, amount)));
        // The explosion effect plays on each successful roll, even when no block around was
        // broken.
        centre.getWorld().spigot().playEffect(centre, Effect.EXPLOSION);
    }
}

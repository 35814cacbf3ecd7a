/*
 * Breaks every breakable netherrack block in a cube around the mined block and drops them as
 * items. The cube's half-width comes from getRadius. Each netherrack block that passes the
 * permission and border checks is counted per material and set to type 0. The counts become item
 * stacks at the mined block afterwards, swapped for an ingot material when Auto Smelt is present
 * without Silk Touch and such a material exists.
 */
package org.torlatix.enchants.enchant.tools;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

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

@EnchantInfo(maxLevel = 4, description = "Summons up to a 7x7x7 explosion around you that destroys Netherrack.")
public class TrayEnchant extends InfusedEnchant {

    public TrayEnchant() {
        super("Tray", MaterialList.PICKAXE);
    }

    /**
     * Only block breaks are handled; the break of a mined netherrack block is cancelled so every
     * netherrack block, including the one mined, is cleared and dropped by the loop below instead.
     * Any other mined block breaks as usual.
     */
    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
        if (!(event instanceof BlockBreakEvent))
            return;

        if (block.getType() == Material.NETHERRACK)
            ((BlockBreakEvent) event).setCancelled(true);

        // Counts of removed blocks keyed by material; only netherrack passes the filter below, so
        // at most one entry is ever made.
        Map<Material, AtomicInteger> drops = new HashMap<>();
        ItemStack pickaxe = player.getItemInHand();
        // Both flags are read once from the item in hand and only affect which material is dropped
        // at the end.
        boolean hasSilkTouch = pickaxe.containsEnchantment(Enchantment.SILK_TOUCH),
                hasAutoSmelt = EnchantmentAPI.itemHasEnchantment(pickaxe, "Auto Smelt");

        int radius = getRadius(enchantLevel);

        Location location = block.getLocation();
        // The loops visit (2r+1)^3 positions; at level 2 the radius is 3, so a 7x7x7 cube of 343
        // blocks is scanned.
        for (int x = location.getBlockX() - radius; x <= location.getBlockX() + radius; x++) {
            for (int y = location.getBlockY() - radius; y <= location.getBlockY() + radius; y++) {
                for (int z = location.getBlockZ() - radius; z <= location.getBlockZ() + radius; z++) {
                    Block otherBlock = location.getWorld().getBlockAt(x, y, z);
                    if (otherBlock == null || otherBlock.getType() != Material.NETHERRACK)
                        continue;

                    Location otherLocation = otherBlock.getLocation();
                    // Blocks the player may not break, or that lie outside the border, stay in
                    // place and are not counted.
                    if (!LocUtil.canBreak(player, otherLocation) || LocUtil.isOutsideOfBorder(player, otherLocation))
                        continue;

                    drops.computeIfAbsent(otherBlock.getType(), type -> new AtomicInteger()).incrementAndGet();

                    // Type and data are set to 0 with physics applied; this call drops nothing, so
                    // the tally supplies the items.
                    otherBlock.setTypeIdAndData(0, (byte) 0, true);

                    if (RandomUtil.getChance(10))
                        location.getWorld().spigot().playEffect(otherLocation, Effect.EXPLOSION);
                }
            }
        }

        for (Map.Entry<Material, AtomicInteger> entry : drops.entrySet()) {
            int amount = entry.getValue().get();
            if (amount <= 0)
                continue;

            Material material = entry.getKey();
            // The swap is only tried when Auto Smelt is present and Silk Touch is not. For
            // NETHERRACK the name has no underscore, so NETHERRACK_INGOT is looked up.
            if (!hasSilkTouch && hasAutoSmelt) {
                try {
                    // The ingot name is built from the tallied material; if no such constant
                    // exists, valueOf throws and the tallied material is kept.
                    material = Material.valueOf(material.name().split("_")[0] + "_INGOT");
                } catch (Exception ignored) {
                }
            }

            System.out.println("Dropping");
            location.getWorld().dropItemNaturally(location, new ItemStack(material, amount));
        }
    }

    /**
     * Level 1 gives radius 1 and level 4 gives 5, an 11-block cube; levels above 4 fall back to 3.
     */
    private int getRadius(int level) {
        return level <= 4 ? level + 1 : 3;
    }
}

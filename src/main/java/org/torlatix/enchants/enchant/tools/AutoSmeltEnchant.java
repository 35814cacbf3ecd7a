package org.torlatix.enchants.enchant.tools;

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
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 1, description = "Mined ores drop as smelted ingots.")
public class AutoSmeltEnchant extends InfusedEnchant {

    public AutoSmeltEnchant() {
        super("Auto Smelt", MaterialList.PICKAXE);
    }

    /**
     * An X_ORE smelts to X_INGOT, as Tray does; any other material, or an ore without an ingot,
     * stays as it is.
     */
    public static Material smelt(Material type) {
        try {
            // IRON_ORE gives IRON_INGOT. A name that does not exist makes valueOf throw, and a
            // name without "_ORE" maps to itself.
            return Material.valueOf(type.name().replace("_ORE", "_INGOT"));
        } catch (IllegalArgumentException e) {
            return type;
        }
    }

    /**
     * The break is cancelled and done here, so the ingot drops instead of the ore. Silk Touch
     * keeps the ore.
     */
    public void applyToolEffect(Player player, Block block, int enchantLevel, BlockEvent event) {
        Material ingot = smelt(block.getType());
        // A type that smelts to itself is no ore, and breaks that are already cancelled are left
        // alone.
        if (!(event instanceof BlockBreakEvent) || ((BlockBreakEvent) event).isCancelled() || ingot == block.getType()
                || player.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)) return;

        ((BlockBreakEvent) event).setCancelled(true);
        Location location = block.getLocation();
        // Type id 0 is air. Physics is applied, so neighbouring blocks update.
        block.setTypeIdAndData(0, (byte) 0, true);
        // One ingot is dropped for each ore.
        location.getWorld().dropItemNaturally(location, new ItemStack(ingot, 1));
    }
}

// Stand-in for the pvpwars Core plugin: net.pvpwars.core.game.features.armorsets.sets.ArmorSetRegistry.

package net.pvpwars.core.game.features.armorsets.sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Holds the armour sets it is given; none by default. */
public class ArmorSetRegistry {
    private final List<ArmorSet> sets = new ArrayList<>();

    /** True when every armour slot of the player holds a piece of one set. */
    public boolean hasActiveSet(Player player) {
        List<ItemStack> armor = Arrays.asList(player.getInventory().getArmorContents());
        return sets.stream().anyMatch(set -> armor.stream().allMatch(item -> item != null && set.isPiece(item)));
    }

    /** The set the item is a piece of, or null. */
    public ArmorSet getByItem(ItemStack item) {
        return sets.stream().filter(set -> set.isPiece(item)).findFirst().orElse(null);
    }
}

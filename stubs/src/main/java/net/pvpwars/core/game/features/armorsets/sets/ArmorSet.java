// Stand-in for the pvpwars Core plugin: net.pvpwars.core.game.features.armorsets.sets.ArmorSet.

package net.pvpwars.core.game.features.armorsets.sets;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/** A set of item pieces; it is active on a player who wears every armour piece of it. */
public class ArmorSet {
    private final List<ItemStack> pieces;

    public ArmorSet(List<ItemStack> pieces) {
        this.pieces = pieces;
    }

    public boolean isPiece(ItemStack item) {
        return pieces.stream().anyMatch(item::equals);
    }
}

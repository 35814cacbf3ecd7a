// Stand-in for the torlatix commons library: org.torlatix.commons.utils.inventory.content.InventoryProvider.
package org.torlatix.commons.utils.inventory.content;

import org.bukkit.entity.Player;

/** Fills a player's contents when a SmartInventory opens. */
public interface InventoryProvider {
    void init(Player player, InventoryContents contents);
}

/*
 * Event fired by ApplicableItem.applyToItem after tryToApply succeeds, carrying the player, the
 * applicable item used and both stacks involved.
 */
package org.torlatix.enchants.event;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.item.ApplicableItem;

public class ApplicableItemApplyEvent extends EnforcedEvent
{
    @Getter
    private final Player player;

    @Getter
    private final ApplicableItem applicableItem;

    /**
     * cursor is the stack being applied and current is the clicked stack; the event fires before
     * the cursor stack is reduced.
     */
    @Getter
    private final ItemStack cursor, current;

    public ApplicableItemApplyEvent(Player player, ApplicableItem applicableItem, ItemStack cursor, ItemStack current)
    {
        this.player = player;
        this.applicableItem = applicableItem;
        this.cursor = cursor;
        this.current = current;

    }
    
	@Override
	public HandlerList getHandlers()
	{
		return super.getHandlers();
	}
}

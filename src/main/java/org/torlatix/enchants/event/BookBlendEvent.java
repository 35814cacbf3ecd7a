/*
 * Event carrying the player, the two enchant stacks that were blended and the resulting stack, in
 * constructor argument order.
 */
package org.torlatix.enchants.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class BookBlendEvent extends EnforcedEvent
{
	@Getter
	private final Player player;
	
	@Getter
	private final ItemStack enchantOne, enchantTwo, blendedEnchant;
}

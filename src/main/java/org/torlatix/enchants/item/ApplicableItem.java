package org.torlatix.enchants.item;

import com.torlatix.commons.nbtapi.NBTItem;

import lombok.Getter;

import org.bukkit.EntityEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.event.ApplicableItemApplyEvent;

/**
 * Base for every consumable applied by clicking one item onto another. The name is also stamped
 * into the item's NBT by getItem.
 */
public abstract class ApplicableItem
{
	@Getter
	private final String name;
	
	public ApplicableItem(String name)
	{
		this.name = name;
	}
	
	/**
	 * Creates the item.
	 * This can be a book, powder, potion,
	 * or any other item.
	 * @return the item
	 */
	public abstract ItemStack createItem();
	
	/**
	 * Check to see if the item is this specific item
	 * @param itemStack the item to check.
	 * @return true if the item is this, false otherwise.
	 */
	public abstract boolean isItem(ItemStack itemStack);

	/**
	 * Checks to see if this applicable is valid.
	 * For example: if the WeaponOrb is being applied
	 * to an item, it will check to see if it is a valid
	 * weapon and if the orb can hold anymore weapons.
	 * @param player the player applying it
	 * @param item the item on (usually in the inventory)
	 * @param cursor the item applying it (usually the item following the cursor)
	 * @return if it can be applied or not
	 */
	public abstract boolean canApply(Player player, ItemStack item, ItemStack cursor);
	
	/**
	 * Actually applies the enchantment.
	 * @param player the player applying it
	 * @param item the item on (usually in the inventory)
	 * @param cursor the item applying it (usually the item following the cursor)
	 * @return if it was applied or not
	 */
	public abstract boolean tryToApply(Player player, ItemStack item, ItemStack cursor);

	/**
	 * Any item that needs to remove information
	 * from the item should override this method.
	 * @param item the item
	 */
	public void removeFromItem(ItemStack item)
	{
		return;
	}

	/**
	 * Returns false by default. Subclasses return true to signal that they handle application
	 * themselves.
	 */
	public boolean overridesApplication()
	{
		return false;
	}

	/**
	 * Applies a custom item with cursor. Can be overridden since
	 * some items may need to edit the cursor instead of deleting it.
	 * @param player the player applying it.
	 * @param item the item on.
	 * @param cursor the item in hand.
	 * @param event the inventory click event
	 */
	public void applyToItem(Player player, ItemStack item, ItemStack cursor, InventoryClickEvent event)
	{
		// The click is cancelled before anything else, so the inventory never performs its normal
		// swap whether or not the apply succeeds.
		event.setCancelled(true);

		if(tryToApply(player, item, cursor))
		{
			// The event is only fired on success and after tryToApply, so listeners observe the
			// applied state. Cursor and current are passed in that order to match the constructor.
			new ApplicableItemApplyEvent(player, this, cursor, item).call();

			// take one from the cursor stack, or clear the cursor if only one is left
			if(cursor.getAmount() > 1)
			{
				cursor.setAmount(cursor.getAmount() - 1);
				// The cursor is set back explicitly because the click was cancelled, so the
				// changed amount would otherwise not reach the client.
				player.setItemOnCursor(cursor);
			}
			else
				player.setItemOnCursor(null);

			// Resends the inventory so the client drops any item state it predicted for the
			// cancelled click.
			player.updateInventory();

			playSound(player, true);
		}
		else
		{
			playSound(player, false);
		}
	}

	public void playSound(Player player, boolean success)
	{
		if(success)
		{
			player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
			player.playEffect(EntityEffect.VILLAGER_HAPPY);
		}
		else
		{
			player.playSound(player.getLocation(), Sound.NOTE_BASS, 1, 1);
			player.playEffect(EntityEffect.VILLAGER_ANGRY);
		}
	}
	
	/**
	 * Gets the item.
	 * Note: this method will add the NBTTag "applicableItem"
	 * to the item to make it easy to find if it is this item.
	 * @return the item.
	 */
	public ItemStack getItem()
	{
		// A fresh item is created on every call, and the "applicableItem" tag is what lets a held
		// item be traced back to this type by name.
		NBTItem nbtItem = new NBTItem(createItem());
		
		nbtItem.setString("applicableItem", name);
		
		return nbtItem.getItem();
	}
}

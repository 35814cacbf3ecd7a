/*
 * Enum listing each ApplicableItem type. Each constant builds one instance when the enum is
 * initialised, and that single instance is the one ItemManager shares.
 */
package org.torlatix.enchants.item;

import lombok.Getter;

import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.crystals.SlotCrystal;
import org.torlatix.enchants.item.misc.HolyWater;
import org.torlatix.enchants.item.orbs.ArmorOrb;
import org.torlatix.enchants.item.orbs.WeaponOrb;
import org.torlatix.enchants.item.scroll.BlackScroll;
import org.torlatix.enchants.item.scroll.CleanseScroll;
import org.torlatix.enchants.item.scroll.FounderScroll;
import org.torlatix.enchants.item.scroll.HolyWhiteScroll;
import org.torlatix.enchants.item.scroll.StatTrackerScroll;
import org.torlatix.enchants.item.scroll.TransmogScroll;
import org.torlatix.enchants.item.scroll.WhiteScroll;
import org.torlatix.enchants.item.shard.DepthStriderShard;

public enum ItemType
{
	SLOT_CRYSTAL(new SlotCrystal()),
	ARMOR_ORB(new ArmorOrb()),
	WEAPON_ORB(new WeaponOrb()),
	ENCHANT_BOOK(new EnchantBook()),
	HOLY_WHITE_SCROLL(new HolyWhiteScroll()),
	BLACK_SCROLL(new BlackScroll()),
	WHITE_SCROLL(new WhiteScroll()),
	STAT_TRACKER_SCROLL(new StatTrackerScroll()),
	TRANSMOG_SCROLL(new TransmogScroll()),
	DEPTH_SHARD(new DepthStriderShard()),
	HOLY_WATER(new HolyWater()),
	CLEANSE_SCROLL(new CleanseScroll()),
	/**
	 * Declaration order is the registration order and decides which item wins when names tie in
	 * ItemManager.get(String).
	 */
	FOUNDER_SCROLL(new FounderScroll());
	
	@Getter
	private final ApplicableItem item;
	
	@Getter
	private final Class<? extends ApplicableItem> itemClass;
	
	ItemType(ApplicableItem item)
	{
		this.item = item;
		// Taken from the instance rather than passed in, so the key always matches the object's
		// actual class, e.g. SlotCrystal.class for SLOT_CRYSTAL.
		itemClass = item.getClass();
	}
}

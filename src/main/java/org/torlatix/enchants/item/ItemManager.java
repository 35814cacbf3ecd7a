/*
 * Static registry that builds a class-to-instance map from the ItemType constants and hands out
 * those shared instances. registerItems must run before any class-based getter, because until then
 * the map is empty and every getter returns null. get(String) instead scans ItemType directly, so
 * it works at any time. Items that also implement Listener are registered with Bukkit under the
 * plugin instance.
 */
package org.torlatix.enchants.item;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.torlatix.enchants.Enchants;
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
import org.torlatix.enchants.util.LogUtil;

public class ItemManager
{
	/**
	 * Keys are each item's runtime class, so a lookup needs the exact class; a superclass such as
	 * ApplicableItem finds nothing.
	 */
	private static final Map<Class<? extends ApplicableItem>, ApplicableItem> itemsByClazz = new HashMap<>();
	
	public static void registerItems()
	{
		// The ternary picks the plural suffix: the 13 constants log as 13 with "s", while a single
		// constant would get "".
		LogUtil.info("Attempting to register {0} item{1}...", ItemType.values().length, ItemType.values().length == 1 ? "" : "s");
		
		for(ItemType itemType : ItemType.values())
		{
			ApplicableItem item = itemType.getItem();
			
			if(item instanceof Listener)
				Bukkit.getServer().getPluginManager().registerEvents((Listener) item, Enchants.getInstance());
			
			// If two constants share a class, the later one replaces the earlier entry.
			itemsByClazz.put(itemType.getItemClass(), item);
		}
		
		LogUtil.info("Successfully registered {0} item{1}.", ItemType.values().length, ItemType.values().length == 1 ? "" : "s");
	}
	
	/**
	 * Returns null when clazz is not a registered runtime class, including any call made before
	 * registerItems.
	 */
	public static <T> T get(Class<T> clazz)
	{
		return (T) itemsByClazz.get(clazz);
	}

	public static ApplicableItem get(String name)
	{
		// Name match ignores case; the first match in ItemType declaration order wins, and null is
		// returned when nothing matches.
		return Arrays.stream(ItemType.values()).map(ItemType::getItem).filter(item -> item.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
	
	public static SlotCrystal slotCrystal()
	{
		return (SlotCrystal) itemsByClazz.get(SlotCrystal.class);
	}
	
	public static ArmorOrb armorOrb()
	{
		return (ArmorOrb) itemsByClazz.get(ArmorOrb.class);
	}
	
	public static WeaponOrb weaponOrb()
	{
		return (WeaponOrb) itemsByClazz.get(WeaponOrb.class);
	}
	
	public static EnchantBook enchantBook()
	{
		return (EnchantBook) itemsByClazz.get(EnchantBook.class);
	}
	
	public static BlackScroll blackScroll()
	{
		return (BlackScroll) itemsByClazz.get(BlackScroll.class);
	}
	
	public static WhiteScroll whiteScroll() { return (WhiteScroll) itemsByClazz.get(WhiteScroll.class); }
	
	public static StatTrackerScroll statTrackerScroll() {return (StatTrackerScroll) itemsByClazz.get(StatTrackerScroll.class);}
	
	public static CleanseScroll cleanseScroll() { return (CleanseScroll) itemsByClazz.get(CleanseScroll.class); }

	public static TransmogScroll transmogScroll() {return (TransmogScroll) itemsByClazz.get(TransmogScroll.class);}
	
	public static HolyWhiteScroll holyWhiteScroll()
	{
		return (HolyWhiteScroll) itemsByClazz.get(HolyWhiteScroll.class);
	}

	public static FounderScroll founderScroll()
	{
		return (FounderScroll) itemsByClazz.get(FounderScroll.class);
	}

	public static HolyWater holyWater()
	{
		return (HolyWater) itemsByClazz.get(HolyWater.class);
	}

	public static DepthStriderShard depthShard()
	{
		return (DepthStriderShard) itemsByClazz.get(DepthStriderShard.class);
	}
}

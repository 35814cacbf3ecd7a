/*
 * Sword enchant that, on hits against targets tagged with "expoMob" metadata, may show a lightning
 * effect and double the hit's damage. After that it blocks further procs for the same attacker
 * until that attacker's cooldown ends.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

/**
 * Enchant causes lightning bolts to strike nearby mobs significantly depleting the health of the mobs.
 */
@EnchantInfo(maxLevel = 5,
             description = "Causes lightning bolts to strike nearby mobs significantly depleting the health of the mobs.",
             expeditionEnchant = true)
public class ThunderstruckEnchant extends InfusedEnchant
{
	/**
	 * Keyed by attacker UUID, so each attacker has one cooldown shared across all targets.
	 */
	private final Map<UUID, Cooldown> cooldowns = new HashMap<>();
	
	public ThunderstruckEnchant()
	{
		super("Thunderstruck", MaterialList.SWORD);
	}
	
	@Override
	public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event)
	{
		if(!target.hasMetadata("expoMob"))
			return;
		// The chance is the level times 0.5, so level 4 gives 2.0. The roll happens before the
		// cooldown check, so a roll can pass and still be discarded.
		double chance = enchantLevel * 0.5;
		if(!RandomUtil.getChance(chance))
			return;

		Cooldown cooldown = cooldowns.get(user.getUniqueId());
		
		if(cooldown != null && !cooldown.isOver())
			return;
		
		// strikeLightningEffect only shows lightning and deals no damage itself; the extra damage
		// comes from doubling the event's damage, e.g. 7 becomes 14.
		target.getWorld().strikeLightningEffect(target.getLocation());
		event.setDamage(event.getDamage() * 2.0D);
		cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(20, 30)));
	}
}

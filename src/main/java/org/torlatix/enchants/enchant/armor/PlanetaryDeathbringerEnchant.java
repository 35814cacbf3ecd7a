/*
 * An offensive enchant for armour that already carries Deathbringer at level 3 or higher. When the
 * wearer deals damage, a roll can multiply that hit by 2.5, show crit particles on the target and
 * log the increase. Targets tagged "deathbringerImmune" are skipped before any roll is made.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "An increased chance to deal 2.5x damage. Requires Deathbringer III enchant on item to apply.")
public class PlanetaryDeathbringerEnchant extends InfusedEnchant
{
    public PlanetaryDeathbringerEnchant()
    {
        super("Planetary Deathbringer", MaterialList.ARMOR);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item)
    {
        // Deathbringer must be at level 3 or higher; when it is absent, getOrDefault returns -1
        // and the item is rejected.
        return super.canEnchantOnto(item)
                && EnchantmentAPI.itemHasEnchantment(item, "Deathbringer")
                && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.DEATHBRINGER.getEnchant(), -1) >= 3;
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event)
    {
        // Level 3 passes 6 to getChance.
        double chance = 2 * enchantLevel;

        // Immunity is checked first, so immune targets never consume a roll.
        if (target.hasMetadata("deathbringerImmune"))
        {
            return;
        }

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        // This multiplies the event's current damage, including earlier changes by other handlers:
        // 8 becomes 20.
        double damage = event.getDamage() * 2.5;

        event.setDamage(damage);

        ParticleEffect.CRIT.display(target.getLocation(), 0, 2, 0, 1.5f, 30);

        // Only player users are logged, and the logged value is the new total damage, not the
        // amount added.
        if (user instanceof Player)
        {
            EnchantDebug.logDamageIncrease((Player) user, damage, "Planetary Deathbringer");
        }
    }

    @Override
    public InfusedEnchant getRequirement()
    {
        return EnchantType.DEATHBRINGER.getEnchant();
    }
}

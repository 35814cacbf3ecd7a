/*
 * Adds two defensive behaviours to armour that already carries Spiked at level 2 or higher. Thorns
 * damage taken by the wearer can be cancelled outright. Any other hit from a player can trigger a
 * burst of small delayed hits back on that attacker. canEnchantOnto and getRequirement tie the
 * enchant to Spiked, and applyDefenseEffect runs the per-hit rolls.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 2, description = "+50% chance per level to negate all Thorns enchantment damage. Requires Spiked 2 enchant on item to apply.")
public class MightySpikedEnchant extends InfusedEnchant
{
    public MightySpikedEnchant()
    {
        super("Mighty Spiked", MaterialList.ARMOR);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item)
    {
        // getOrDefault returns -1 when Spiked is missing from the enchantment map, so the level
        // test fails rather than throwing on an unboxed null.
        return super.canEnchantOnto(item)
                && EnchantmentAPI.itemHasEnchantment(item, "Spiked")
                && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.SPIKED.getEnchant(), -1) >= 2;
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event)
    {
        // Cancel thorns damage taken
        if (event.getCause() == EntityDamageEvent.DamageCause.THORNS)
        {
            // Level 1 passes 50 and level 2 passes 100 to getChance; this roll is made only for
            // damage whose cause is THORNS.
            double chance = 50 * enchantLevel;

            if (!RandomUtil.getChance(chance))
            {
                return;
            }

            event.setCancelled(true);
        }
        // Spiked II Ability -- Have a chance to do a bit of bonus damage to the attacker upon successful hit
        else if (attacker instanceof Player)
        {
            // This branch is reached only when the damage is not thorns and the attacker is a
            // player; level 2 passes 12 to getChance.
            double chance = 6 * enchantLevel;

            if (!RandomUtil.getChance(chance))
            {
                return;
            }

            // One random damage value is drawn per proc, and every delayed hit in the burst reuses
            // it, for example 0.6 per hit at level 2.
            double damage = enchantLevel == 1 ? RandomUtil.getRandDouble(0.01, 0.45) : RandomUtil.getRandDouble(0.45, 0.75);

            // The outer task runs synchronously and only schedules the delayed hits, so damage is
            // dealt on the main thread.
            RunnableBuilder.forPlugin(Enchants.getInstance())
                    .with(new Runnable()
                    {
                        // Level 1 schedules 5 hits and level 2 schedules 7.
                        final int count = enchantLevel == 1 ? 5 : 7;

                        @Override
                        public void run()
                        {
                            for (int i = 0; i < count; i++)
                            {
                                // This will give us a "little spike" thorns effect
                                RunnableBuilder.bind(() ->
                                {
                                    // Each hit is delayed by its index plus a random 1–3 ticks, so
                                    // hit 0 lands after 1–3 ticks and hit 4 after 5–7. The jitter
                                    // lets neighbouring hits land on the same tick.
                                    attacker.damage(damage);
                                }).runSyncLater(i + RandomUtil.getRandInt(1, 3));
                            }
                        }
                    }).runSync();

            // The debug entry is written when the burst is scheduled, records the single per-hit
            // damage value and not the total, and is written before any hit lands.
            EnchantDebug.logDamageTaken((Player) attacker, damage, "Mighty Spiked");
        }
    }

    @Override
    public InfusedEnchant getRequirement()
    {
        return EnchantType.SPIKED.getEnchant();
    }
}

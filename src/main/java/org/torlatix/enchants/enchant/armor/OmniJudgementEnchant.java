/*
 * Adds a chance of Regeneration IV when the wearer is hit, on armour already carrying Judgement at
 * level 5 or higher. A hit passes, in order, a chance roll, a silence check, a check for existing
 * regeneration and a per-player cooldown; only then is the effect applied and a new random
 * cooldown stored. The roll reads Lucky's "luckyExtraProcs" flag, so an active Lucky proc scales
 * the chance.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.MathUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5,
        description = "Chance of adding Regeneration IV to yourself while being attacked. Requires Judgement V on item to apply.")
public class OmniJudgementEnchant extends InfusedEnchant
{
    /**
     * Maps wearer UUID to the cooldown set on the last successful proc; entries are overwritten,
     * never removed.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public OmniJudgementEnchant()
    {
        super("Omni Judgement", MaterialList.ARMOR);

        cooldowns = new HashMap<>();
    }

    @Override
    public boolean canEnchantOnto(ItemStack item)
    {
        // As with Mighty Spiked, a missing Judgement maps to -1, so only level 5 or higher passes.
        return super.canEnchantOnto(item)
                && EnchantmentAPI.itemHasEnchantment(item, "Judgement")
                && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.JUDGEMENT.getEnchant(), -1) >= 5;
    }

    @Override
    public InfusedEnchant getRequirement()
    {
        return EnchantType.JUDGEMENT.getEnchant();
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageEvent event)
    {
        // Only the flag's presence matters, not the stored Lucky level: level 4 gives 4, or 5.0
        // while Lucky is active.
        double chance = enchantLevel * (user.hasMetadata("luckyExtraProcs") ? 1.25 : 1);

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        // don't activate if we're silenced
        if (user.hasMetadata("silence"))
        {
            return;
        }

        // don't activate if we're already regenerating
        if (user.hasPotionEffect(PotionEffectType.REGENERATION))
        {
            return;
        }

        // The cooldown is checked after the regeneration check, so an active regeneration effect
        // from any source also suppresses the proc.
        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        // don't activate if this trigger is on cooldown
        if (cooldown != null && !cooldown.isOver())
        {
            return;
        }

        // level of I, 2 seconds; lvl V, 5 seconds
        int time = MathUtil.scaleBetween(enchantLevel, 2, 5, 1, getInfo().maxLevel());

        // The time is in seconds times 20 ticks, and amplifier 3 is the zero-based value for
        // Regeneration IV.
        user.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, time * 20, 3), true);

        // The cooldown length is a fresh random value between 8 and 12 on each proc, so repeated
        // procs are not evenly spaced.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(8, 12)));
    }
}

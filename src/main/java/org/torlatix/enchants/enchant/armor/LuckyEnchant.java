/*
 * Runs as a defensive proc on helmets and leggings: when one player hits another, it may roll a
 * timed "lucky" state on the wearer. It is stored as the "luckyExtraProcs" metadata, holding the
 * enchant level, and cleared by a delayed sync task. While the state is active, other defensive
 * enchants can read the flag to raise their own chances; Omni Judgement does this. Any further
 * Lucky roll is skipped until the task removes the flag.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 10, description = "Gain an increased chance of defensive enchantments from activating for a limited time.")
public class LuckyEnchant extends InfusedEnchant
{
    public LuckyEnchant()
    {
        super("Lucky", MaterialList.HELMET_LEGGINGS);
    }

    /**
     * Marks the user for extra defensive procs of other enchants for a limited time
     */
    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event)
    {
        // Both sides must be players, so damage from mobs or the environment never starts the
        // effect.
        if (!(user instanceof Player) || !(attacker instanceof Player))
        {
            return;
        }

        // Don't activate if we're silenced
        if (user.hasMetadata("silence"))
        {
            return;
        }

        // Don't proc if another lucky enchant proc is active
        if (user.hasMetadata("luckyExtraProcs"))
        {
            return;
        }

        // The chance grows linearly with level, for example level 4 gives 0.5, and is handed as-is
        // to RandomUtil.getChance.
        double chance = 0.125 * enchantLevel;

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        // the duration for how long the amplified enchant procs last
        int duration = enchantLevel <= 3 ? 5
                : enchantLevel <= 6 ? 8 : (enchantLevel == 7 || enchantLevel == 8) ? 10 : 12;

        // The metadata value is the enchant level, but the flag's presence alone is what blocks
        // re-rolls and what other enchants check.
        user.setMetadata("luckyExtraProcs", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));

        user.sendMessage(Enchants.prefix("&7Lucky is now active. You will be recieving extra defensive procs for "
                + duration + "s."));

        // The delay is in ticks at 20 per second: level 5 falls in the 4–6 band, so 8 seconds, so
        // 160 ticks before the flag is removed.
        RunnableBuilder.bind(() ->
        {
            user.removeMetadata("luckyExtraProcs", Enchants.getInstance());
        }).runSyncLater(duration * 20L);
    }
}

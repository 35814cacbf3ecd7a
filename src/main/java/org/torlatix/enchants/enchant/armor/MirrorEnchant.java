/*
 * Can put the wearer into a timed "mirroring" state when a player hits a player. The state is kept
 * as "mirroringProcs" metadata holding the enchant level and removed by a delayed sync task. Other
 * code asks isMirroring to decide whether to reflect Silence and Purge procs, so the flag is the
 * only link between this enchant and those.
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

@EnchantInfo(maxLevel = 5, description = "Has a chance to place a mirror in front of your opponents reflecting Silence and Purge enchantment procs.")
public class MirrorEnchant extends InfusedEnchant
{
    public MirrorEnchant()
    {
        super("Mirror", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event)
    {
        // Only activate between players
        if (!(user instanceof Player) || !(attacker instanceof Player))
        {
            return;
        }

        // Don't activate if we already are activated.
        if (user.hasMetadata("mirroringProcs"))
        {
            return;
        }

        // Don't activate if we're silenced
        if (user.hasMetadata("silence"))
        {
            return;
        }

        // The same linear formula as Lucky: level 4 gives 0.5 to getChance.
        double chance = 0.125 * enchantLevel;

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        // The flag's presence also blocks a second activation until the scheduled removal runs.
        user.setMetadata("mirroringProcs", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));

        // The duration shown equals the level in seconds; enchantName, inherited from the base
        // class, fills the {0} placeholder.
        user.sendMessage(
                Enchants.prefix("&c&l* {0} &7is now active for " + enchantLevel + "s and you will be reflecting procs.",
                        enchantName));

        // The level doubles as the duration: level 3 gives 60 ticks, which is 3 seconds.
        RunnableBuilder.bind(() ->
        {
            user.removeMetadata("mirroringProcs", Enchants.getInstance());
        }).runSyncLater(enchantLevel * 20L);
    }

    /**
     * This only checks whether the flag is present, so it stays true until the scheduled removal
     * runs, whatever level set it.
     */
    public static boolean isMirroring(Player target)
    {
        return target.hasMetadata("mirroringProcs");
    }
}

/*
 * Axe enchant that, when it hits a player, may start a bleed task on them and briefly cut their
 * walk speed. 'silence' on the attacker blocks it and 'luckyCharmExtraProcs' adds 0.1 to the base
 * chance. On the victim, 'chewyMask' stops both effects and 'freezeImmunity' skips just the slow.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.task.BleedTask;

@EnchantInfo(maxLevel = 6, description = "Applies bleed stacks to enemies that decrease their movement speed.")
public class BleedEnchant extends InfusedEnchant {
    public BleedEnchant() {
        super("Bleed", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (!(target instanceof Player)) return;
    	if (user.hasMetadata("silence")) return;
        double chance = 0.5;
        
        if (user.hasMetadata("luckyCharmExtraProcs")) chance+= 0.1;

        // Chance scales linearly with level: level 6 with the lucky charm passes 3.6 to getChance.
        chance *= enchantLevel;

        if (!RandomUtil.getChance(chance)) return;
        
        Player other = (Player)target;
        if (other.hasMetadata("chewyMask")) return;
        
        // The timer starts after 10 ticks, and its period is drawn once per proc from
        // getRandInt(5, 13).
        new BleedTask(other, RandomUtil.getRandInt(3, enchantLevel * 3)).runTaskTimer(Enchants.getInstance(), 10, RandomUtil.getRandInt(5, 13));
        if (!other.hasMetadata("freezeImmunity")) {
        	other.setWalkSpeed(.17F);
        	RunnableBuilder.bind(() -> other.setWalkSpeed(.2F)).runSyncLater(40);
        }
    }
}

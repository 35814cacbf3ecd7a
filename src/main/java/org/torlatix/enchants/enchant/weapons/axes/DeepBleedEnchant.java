/*
 * Stronger bleed axe enchant. It can only be added to an axe that already has Bleed at level 6 or
 * higher. On a hit against a player, it may start a bleed task and slow the victim harder and for
 * longer than Bleed does. Unlike Bleed, it has no silence or lucky-charm checks, but 'chewyMask'
 * on the victim still stops both effects.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.task.BleedTask;

@EnchantInfo(
		maxLevel = 6, 
		description = "Enemies affected by Deep Bleed are slowed up to 200% more and take more damage. Requires Bleed VI on enchant to apply."
		)
public class DeepBleedEnchant extends InfusedEnchant implements Listener {
    public DeepBleedEnchant() {
        super("Deep Bleed", MaterialList.AXE);
        setInternalName("deepBleedEnchant");
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Three checks must all pass: the base item rule, Bleed present by name, and Bleed's level
        // from the enchant map. A missing entry defaults to -1, which fails the threshold of 6.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Bleed") && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.BLEED.getEnchant(), -1) >= 6;
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (!(target instanceof Player)) return;
        double chance = 0.5;
        chance *= enchantLevel;
        if (!RandomUtil.getChance(chance)) return;
        Player other = (Player)target;
        if (other.hasMetadata("chewyMask")) return;
        new BleedTask(other, RandomUtil.getRandInt(3, enchantLevel * 3)).runTaskTimer(Enchants.getInstance(), 10, RandomUtil.getRandInt(5, 13));
        if (!other.hasMetadata("freezeImmunity")) {
        	// Speed drops to 0.12 instead of Bleed's 0.17, and is set back to 0.2 after 60 instead
        	// of 40.
        	other.setWalkSpeed(.12F);
        	RunnableBuilder.bind(() -> other.setWalkSpeed(.2F)).runSyncLater(60);
        }
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.BLEED.getEnchant();
    }
}

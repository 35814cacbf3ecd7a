/*
 * Axe enchant that, in player-versus-player hits, may schedule a second hit on the target shortly
 * after the first. The attacker must hold a non-air item, 'silence' blocks it, and
 * 'luckyCharmExtraProcs' adds 0.5 to the base chance.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 3, 
		expeditionEnchant = true, 
		description = "Chance to proc two damage events."
		)
public class DualWieldEnchant extends InfusedEnchant {
    public DualWieldEnchant() {
        super("Dual Wield", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) return;

        double chance = 1.5;

        if (user.hasMetadata("luckyCharmExtraProcs")) chance += 0.5;

        chance *= enchantLevel;

        if (user.hasMetadata("silence")) return;

        if (!RandomUtil.getChance(chance)) return;

        Player player = (Player)user;
        ItemStack itemStack = player.getItemInHand();
		
        if (itemStack == null || itemStack.getType() == Material.AIR) return;
        
        // Example: event damage 7 plus a roll of 5 times level 2 gives 17, but the scheduled hit
        // is capped at 5 below.
        double damage = event.getDamage() + (RandomUtil.getRandDouble(4.5, 6) * enchantLevel);
        
        // The delay is a getRandInt(4, 7) roll minus the level, so at level 3 a roll of 4 gives a
        // delay of 1.
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> target.damage(Math.min(5, damage))).
        		runSyncLater(RandomUtil.getRandInt(4, 7) - enchantLevel);
        
        // This logs the computed damage value, not the capped amount that is actually dealt.
        EnchantDebug.logDamageTaken((Player)target, damage, "Duel Wield");
    }
}

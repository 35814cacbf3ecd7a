/*
 * Axe enchant that may freeze a player in place for a while when another player hits them. If the
 * target carries 'blindfoldStarItem', the freeze lands on the attacker instead. 'freezeImmunity'
 * on whoever would be frozen cancels it.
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

@EnchantInfo(
		maxLevel = 5, 
		description = "Chance to immobilize your enemy when they are hit."
		)
public class PetrifyEnchant extends InfusedEnchant {
    public PetrifyEnchant() {
        super("Petrify", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (!(target instanceof Player) || !(user instanceof Player)) return;
    	
    	if (user.hasMetadata("silence")) return;
    	
        // The lucky charm raises the per-level base from 0.375 to 0.425, so level 4 passes 1.7
        // instead of 1.5.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 0.425 : 0.375);

        chance *= enchantLevel;
        
        if (!RandomUtil.getChance(chance)) return;
        
        Player player = (Player)target;
    	
        Player holder = (Player)user;

        // A blindfold on the target reflects the freeze back onto the attacker
        if (player.hasMetadata("blindfoldStarItem")) player = holder;
        
        if (!player.hasMetadata("freezeImmunity")) {
        	// holder equals player only after the blindfold swap, so the attacker gets the
        	// reflection message naming the original target.
        	if (holder == player) 
        		player.sendMessage(Enchants.prefix("&c&l* {0} &7Has been reflected due to {1} Blindfold!", enchantName, target.getName()));
        	else
        	    player.sendMessage(Enchants.prefix("&c&l* {0} &7You have been struck!", enchantName));

        	player.setWalkSpeed(0F);
        	
        	// A copy is needed because player is reassigned above and the lambda requires an
        	// effectively final variable. Walk speed returns to 0.2 after 60.
        	Player finalPlayer = player;
        	RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> finalPlayer.setWalkSpeed(0.2F)).runSyncLater(60);
        }
    }
}

/*
 * May freeze a player who attacks the wearer, setting their walk speed to zero for 60 ticks.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 4,
    description = "Chance to freeze attackers during combat."
)
public class IcyVeinsEnchant extends InfusedEnchant {

    public IcyVeinsEnchant() {
        super("Icy Veins", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // Only players have a walk speed to set, so other attackers are skipped.
        if(!(attacker instanceof Player)){return;}
        // The chance is 0.25 per level: level 4 passes 1.0.
        double chance = 0.25 * enchantLevel;
        if(!RandomUtil.getChance(chance)){return;}

        Player player = (Player) attacker;
        // Players tagged freezeImmunity are not frozen.
        if(player.hasMetadata("freezeImmunity")){ return;}
        player.setWalkSpeed(0.0f);
        // Restores the fixed 0.2f, Bukkit's default walk speed, not the player's earlier value. A
        // freeze that lands during another freeze still resets after its own 60 ticks.
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> player.setWalkSpeed(0.2f)).runSyncLater(60L);
    }
}

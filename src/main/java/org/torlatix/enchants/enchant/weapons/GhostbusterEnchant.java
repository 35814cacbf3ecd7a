/*
 * Registers a melee-weapon enchant whose hit handler returns early when the target is not a player
 * and makes no other change to the event.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Obtain the chance to hit through your opponents' Spectral ability upon strike.")
public class GhostbusterEnchant extends InfusedEnchant {

    public GhostbusterEnchant() {
        super("Ghostbuster", MaterialList.MELEE_WEAPONS);
    }

    /**
     * For any target, the damage, the user and the target are left untouched.
     */
    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player))
            return;
    }
}

/*
 * Strips blindness from the wearer of a helmet whenever they attack, are hit, or put on or take
 * off the helmet, but only when the blindness tier is no higher than the enchant level. Every
 * callback goes through one helper, which finds the active blindness effect and compares its tier
 * to the level.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 3,
        description = "Immune to Blindness up to level of clarity enchantment."
)
public class ClarityEnchant extends InfusedEnchant {
    public ClarityEnchant() {
        super("Clarity", MaterialList.HELMET);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        removeBlindness(user, enchantLevel);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        removeBlindness(user, enchantLevel);
    }

    @Override
    public void applyEquipEffect(Player player, int enchantLevel) {
        removeBlindness(player, enchantLevel);
    }

    @Override
    public void applyUnequipEffect(Player player, int enchantLevel) {
        // Runs with the level of the helmet being removed, so blindness present at that moment is
        // cleared one last time.
        removeBlindness(player, enchantLevel);
    }

    private void removeBlindness(LivingEntity user, int enchantLevel){
        // Matches effects by numeric type id and takes the first blindness effect, or null if the
        // entity is not blind.
        PotionEffect blindness = user.getActivePotionEffects().stream()
                .filter(potionEffect -> potionEffect.getType().getId() == PotionEffectType.BLINDNESS.getId())
                .findFirst().orElse(null);

        if(blindness == null){
            return;
        }

        // Amplifier is zero-based, so Blindness II (amplifier 1) is removed at level 2 or 3 but
        // stays at level 1.
        if(blindness.getAmplifier() + 1 <= enchantLevel){
            user.removePotionEffect(PotionEffectType.BLINDNESS);
        }
    }
}

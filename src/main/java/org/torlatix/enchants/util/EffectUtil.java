package org.torlatix.enchants.util;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class EffectUtil {

    /**
     * Applies the effect over one of the same type, unless that one is stronger, or as strong and
     * longer lasting.
     */
    public static void applyEffect(Player player, PotionEffect effect) {
        for (PotionEffect active : player.getActivePotionEffects()) {
            // Active Speed II keeps over a new Speed I. With equal amplifiers, an equal or shorter
            // active duration is replaced.
            if (active.getType().equals(effect.getType()) && (active.getAmplifier() > effect.getAmplifier()
                    || active.getAmplifier() == effect.getAmplifier() && active.getDuration() > effect.getDuration())) {
                return;
            }
        }
        // The force flag overwrites the weaker effect of the same type.
        player.addPotionEffect(effect, true);
    }
}

/*
 * Chestplate enchant that, when a wearer below 20 health is hit by a living attacker, may grant a
 * short Absorption effect at amplifier 3, play a burp sound and start a per-player cooldown. The
 * cooldowns map, keyed by UUID, is the only state kept across calls. A delayed task strips the
 * Absorption just before the effect's own duration ends, and unequipping removes it at once.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6,
        description = "Gain a chance to receive absorption hearts when under health boost hearts."
)
public class FatEnchant extends InfusedEnchant implements Listener {

    /**
     * Holds the latest Cooldown per player; entries are overwritten on each proc and stay in the
     * map after they end, where an ended Cooldown just lets the next roll happen.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public FatEnchant() {
        super("Fat", MaterialList.CHESTPLATE);
        setInternalName("fatEnchant");

        cooldowns = new HashMap<>();
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Only wearers below 20 health can proc; e.g. 19.5 passes and 20 returns.
        if (user.getHealth() >= 20)
            return;

        if (attacker instanceof Potion)
            return;

        if (user.hasMetadata("silence"))
            return;

        if (attacker == null)
            return;

        if (attacker.isDead())
            return;

        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) {
            return;
        }

        // Chance grows by 5 per level, so level 6 passes 30.0 to RandomUtil.getChance.
        double chance = 5.0D * enchantLevel;
        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // addPotionEffect without force does not replace an existing effect of the same type, so
        // any current Absorption is removed first to let the new one apply.
        if (user.hasPotionEffect(PotionEffectType.ABSORPTION))
            user.removePotionEffect(PotionEffectType.ABSORPTION);

        user.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100, 3));

        ((Player) user).playSound(user.getLocation(), Sound.BURP, 1f, 1f);

        // The task runs after 95 ticks, 5 before the 100-tick effect would end, and removes
        // whatever Absorption the player has at that point.
        RunnableBuilder.forPlugin(Enchants.getInstance())
                .with(() -> {
                    if (user.hasPotionEffect(PotionEffectType.ABSORPTION))
                        user.removePotionEffect(PotionEffectType.ABSORPTION);
                })
                .runSyncLater(95L);

        // Cooldown length is a random 60 to 75 in Cooldown's own units, drawn again on each proc.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(60, 75)));
    }

    @Override
    public void applyUnequipEffect(Player user, int enchantLevel) {
        user.removePotionEffect(PotionEffectType.ABSORPTION);
    }
}

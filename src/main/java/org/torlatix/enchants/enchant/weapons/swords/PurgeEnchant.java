/*
 * Player-versus-player sword and rod enchant that, after a roll scaled by level, strikes visual
 * lightning at the target. Each of a fixed set of positive potion effects is then removed with a
 * one-in-two chance. A target that is mirroring turns the purge back onto the attacker. A
 * per-attacker cooldown and immunity metadata on the target can block it.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.enchant.armor.MirrorEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Chance to smite your enemy removing positive buffs.")
public class PurgeEnchant extends InfusedEnchant implements Listener {

    /**
     * The four effects that can be stripped; nothing outside this array is touched.
     */
    private final PotionEffectType[] positiveEffects = new PotionEffectType[] {
            PotionEffectType.HEAL,
            PotionEffectType.DAMAGE_RESISTANCE,
            PotionEffectType.ABSORPTION,
            PotionEffectType.REGENERATION
    };

    /**
     * Holds cooldowns per attacker UUID, written only after a purge goes through.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public PurgeEnchant() {
        super("Purge", MaterialList.SWORD_RODS);
        setInternalName("purgeEnchant");
        cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player) || !(user instanceof Player)) return;
        if (user.hasMetadata("silence")) return;

        // The base chance is multiplied by level. For example, level 2 gives 1.0, or 1.5 with
        // luckyCharmExtraProcs.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 0.75 : 0.50) * enchantLevel;
        if (!RandomUtil.getChance(chance)) return;

        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) return;
        // Either the purgeImmunity or the no_purge metadata on the target stops the effect, so no
        // cooldown is spent.
        if (target.hasMetadata("purgeImmunity") || target.hasMetadata("no_purge")) return;

        Player toEffect;

        // When the target is mirroring, the attacker loses the buffs instead.
        if (MirrorEnchant.isMirroring((Player) target)) {
            toEffect = (Player) user;
        } else {
            toEffect = (Player) target;
        }

        // The lightning is drawn at the target's location even when the attacker is the one
        // affected.
        toEffect.getWorld().strikeLightningEffect(target.getLocation());
        for (PotionEffectType effectType : positiveEffects) {
            // Effects that are absent are skipped. Each one present is removed only when
            // nextBoolean returns false, so on average half of them survive.
            if (!toEffect.hasPotionEffect(effectType) || ThreadLocalRandom.current().nextBoolean()) continue;
            toEffect.removePotionEffect(effectType);
        }

        toEffect.sendMessage(Enchants.prefix("&c&l* {0} &7You have been struck", this.enchantName));
        // The cooldown is a random value from 10 to 15.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(10, 15)));
        toEffect.playEffect(EntityEffect.VILLAGER_ANGRY);
    }
}

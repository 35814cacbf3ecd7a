/*
 * Player-versus-player sword and rod enchant that sets silence metadata on the target, or on the
 * attacker when the target is mirroring. Other enchants in this package, including this one,
 * return early while their holder has that metadata. The effect announces itself to nearby
 * players, starts a per-attacker cooldown and schedules the metadata's removal after a delay that
 * scales with level.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.enchant.armor.MirrorEnchant;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, expeditionEnchant = true, description = "Chance to stop activation of your enemy's custom enchants.")
public class SilenceEnchantment extends InfusedEnchant {

    /**
     * Holds cooldowns per attacker UUID, written only after a silence is applied.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public SilenceEnchantment() {
        super("Silence", MaterialList.SWORD_RODS);
        setInternalName("silenceEnchant");
        cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) return;

        // A silenced attacker can't silence others.
        if (user.hasMetadata("silence")) return;

        Player attacked = (Player) target;
        // Unlike Lockdown and Purge, the cooldown is checked before the chance roll.
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) {
            return;
        }

        // 0.5 per level, so level 2 already passes 1.0 to RandomUtil.getChance.
        double chance = enchantLevel * 0.5;
        if (!RandomUtil.getChance(chance)) return;

        // Targets with diablo metadata are never silenced, and the cooldown isn't consumed.
        if (target.hasMetadata("diablo")) return;

        Player toEffect;
        // When the target is mirroring, the silence is reflected onto the attacker.
        if (MirrorEnchant.isMirroring(attacked)) {
            toEffect = (Player) user;
        } else {
            toEffect = attacked;
        }

        // The metadata value isn't read here. Its presence alone is what blocks the other
        // enchants.
        toEffect.setMetadata("silence", new FixedMetadataValue(Enchants.getInstance(), true));
        toEffect.sendMessage(Enchants.prefix("&c&l* {0} &7You have been silenced!", this.enchantName));

        // Broadcasts name whoever was silenced, the attacker when the silence was reflected.
        toEffect.getNearbyEntities(16, 16, 16).stream()
                .filter(entity -> entity instanceof Player)
                .map(Player.class::cast)
                .forEach(player -> player.sendMessage(Enchants.prefix("&c&l* {0} &7" + toEffect.getName() + " has been silenced!", this.enchantName)));

        // The indicator is shown around the original target's location within radius 10, even when
        // the silence was reflected.
        IndicatorUtil.sendToNearbyPlayers(toEffect, target.getLocation(), 10, "&5&l* SILENCED [&7" + toEffect.getName() + "&5&L] *");

        // The cooldown is a random value from 8 to 14.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(8, 14)));
        // Removal delay is level times 20, so level 3 waits 60. Recasting before it runs replaces
        // the metadata, and the earlier task still clears it.
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> toEffect.removeMetadata("silence", Enchants.getInstance())).runSyncLater(enchantLevel * 20L);
    }
}

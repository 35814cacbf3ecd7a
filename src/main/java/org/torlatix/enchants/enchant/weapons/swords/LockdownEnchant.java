/*
 * Player-versus-player sword enchant that, on a fixed-chance roll, spends soul gem charge to mark
 * the target with lockdowned metadata. The target and nearby players are told about it. A delayed
 * task later removes the mark, and a per-attacker cooldown limits how often it can fire. Level
 * only sets how long the mark lasts.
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
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Active soul Enchantment. Chance to block your opponent's active pets for a limited time. ")
public class LockdownEnchant extends InfusedEnchant {

    /**
     * Holds cooldowns per attacker UUID and is shared by every target this instance handles.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public LockdownEnchant() {
        super("Lockdown", MaterialList.SWORD);
        this.cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player) || !(user instanceof Player)) return;

        if (user.hasMetadata("silence")) return;

        // The chance doesn't depend on level. It is 0.50, or 0.75 when the attacker has
        // luckyCharmExtraProcs metadata.
        double chance = user.hasMetadata("luckyCharmExtraProcs") ? 0.75 : 0.50;
        if (!RandomUtil.getChance(chance)) return;

        // The cooldown is checked only after the roll passes, and an attacker with no entry so far
        // counts as ready.
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) return;

        if (!SoulGem.isSoulMode((Player) user)) return;

        // Charges the soul gem a random 300 to 500. If updateSoulGem returns false, the effect
        // stops and no cooldown is recorded.
        if (!SoulGem.updateSoulGem((Player) user, RandomUtil.getRandInt(300, 500), true, "Lockdown")) {
            return;
        }

        // Each level adds 2.5. For example, level 4 gives 10.0, and that becomes a delay of 200
        // for the removal task below.
        double duration = enchantLevel * 2.5;

        // The stored value is the enchant level, so code that reads lockdowned can tell how strong
        // the lockdown is.
        target.setMetadata("lockdowned", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
        target.sendMessage(Enchants.prefix("&c&l* {0} &7You have been lockdowned!", this.enchantName));

        target.getNearbyEntities(16, 16, 16).stream()
                .filter(Player.class::isInstance)
                .map(Player.class::cast)
                .forEach(player -> player.sendMessage(Enchants.prefix("&c&l* {0} &7" + target.getName() + " has been lockdowned!", this.enchantName)));

        RunnableBuilder.bind(() -> target.removeMetadata("lockdowned", Enchants.getInstance())).runSyncLater((long) (duration * 20));
        // The cooldown is set only after a successful lockdown, using a random value from 80 to
        // 120.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(80, 120)));
    }
}

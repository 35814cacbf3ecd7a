/*
 * Freezes nearby enemy players in place when the wearing player takes a hit that leaves them at
 * low health. applyDefenseEffect checks, in this order, post-damage health, silence metadata, a
 * per-player cooldown and a random roll. It then sets the walk speed of each nearby non-allied
 * player without freeze immunity to zero and schedules a task that sets it back to 0.2.
 */
package org.torlatix.enchants.enchant.armor.boots;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 4,
        description = "When at low health, you have a chance to freeze enemies in a 6 block radius for a short amount of time."
)
@SuppressWarnings("unused")
public class AbyssEnchant extends InfusedEnchant {
    /**
     * Per-player cooldowns. Entries are overwritten on each trigger and never removed in this
     * class.
     */
    private final Map<UUID, Cooldown> cooldowns;
    
    public AbyssEnchant() {
        super("Abyss", MaterialList.BOOTS);
        setInternalName("abyssEnchant");
        cooldowns = new HashMap<>();
    }
    
    /**
     * Triggers only for players whose health after this hit would be at most 10. Silenced players
     * are skipped.
     */
    public void applyDefenseEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageEvent event) {
        if (!(user instanceof Player)) return;
        // Uses health minus this hit's final damage. For example, 14 health and 5 damage gives 9,
        // which is not above 10 and so passes.
        if ((user.getHealth() - event.getFinalDamage()) > 10) return;
        if (user.hasMetadata("silence")) return;
        
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        
        if (cooldown != null && !cooldown.isOver()) return;
        
        double chance = 0.05 * enchantLevel;
        
        if (!RandomUtil.getChance(chance)) return;
        
        // The cooldown length comes from getRandInt(60, 120) and is set before anyone is frozen.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(60, 120)));
        Player player = (Player)user;
        LocUtil.getNearbyPlayers(player, 6, true, false).forEach(other -> {
            // Faction allies and players with freezeImmunity metadata are left free to move.
            if (FactionUtil.isAlly(player, other)) return;
            if (other.hasMetadata("freezeImmunity")) return;
            
            other.sendMessage(Enchants.prefix("&c&l* {0} &7You have been struck!", enchantName));
            // A walk speed of zero stops the player from walking until the scheduled task restores
            // it.
            other.setWalkSpeed(0);
            
            // The delay is enchantLevel * 20 * 2, so level 4 gives 160.
            RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> {
                if (other.isOnline()) {
                    // The speed is restored to 0.2 while the player is online, dead or alive, since a
                    // respawn keeps the walk speed.
                    other.setWalkSpeed(0.2F);
                }
            }).runSyncLater((enchantLevel * 20L) * 2);
        });
    }
}

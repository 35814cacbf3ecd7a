/*
 * When a fishing rod hooks a player, gives the fisher a chance to deal extra damage. The checks
 * run in order: silence, the fisher's cooldown, a 5% per level roll, then alliance and PvP. A hit
 * deals damage credited to the fisher, then starts a cooldown of 10.
 */
package org.torlatix.enchants.enchant.weapons.rods;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "A chance to deal extra damage to a player when your rod hooks them.")
public class RodShotEnchant extends InfusedEnchant {

    /**
     * Keyed by the fisher's UUID. It is set only after a hit lands, so a failed roll or a blocked
     * target leaves the fisher free to try again.
     */
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public RodShotEnchant() {
        super("Rod Shot", MaterialList.ROD);
    }

    public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player) || user.hasMetadata("silence")) return;
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) return;
        // Percent chance, 5 per level.
        if (!RandomUtil.getChance(5.0 * enchantLevel)) return;
        // Checked after the roll, so hooking an ally or a player in a no-PvP area never deals
        // damage.
        if (FactionUtil.isAlly((Player) user, (Player) target) || !LocUtil.canPvp((Player) target, target.getLocation())) return;

        // Half a heart per level, from the fisher.
        target.damage(enchantLevel, user);
        // The message goes to the fisher and names both players.
        sendMessage(user, "{0} &7hooked {1}!", user.getName(), target.getName());
        // Logs the same enchantLevel amount that was dealt to the target.
        EnchantDebug.logDamageTaken((Player) target, enchantLevel, "Rod Shot");
        // The cooldown starts only here, once the damage has been dealt.
        cooldowns.put(user.getUniqueId(), new Cooldown(10));
    }
}

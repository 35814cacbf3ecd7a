/*
 * Lets a player wearing these leggings, when hit by another player, pay 300 souls to root the
 * nearby enemy players. The checks run in order: silence, the per-player cooldown, the level
 * chance, then soul mode and payment. A new cooldown starts only once the souls are paid. Rooting
 * sets walk speed to 0 and adds "naturesWrath" metadata, and a delayed task undoes both.
 */
package org.torlatix.enchants.enchant.armor.leggings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Active soul enchantment. When hit, a chance to root the enemies around you with the wrath of nature.")
public class NatureWrathEnchantment extends InfusedEnchant {

    /**
     * Keyed by the defender's UUID; a missing entry means no cooldown. Entries are replaced on
     * each trigger and never removed.
     */
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public NatureWrathEnchantment() {
        super("Natures Wrath", MaterialList.LEGGINGS);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (!(user instanceof Player) || !(attacker instanceof Player) || user.hasMetadata("silence")) return;
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) return;
        // Percent chance, 0.5 per level.
        if (!RandomUtil.getChance(0.5 * enchantLevel)) return;
        // The chance is rolled before any souls are touched, so a failed roll costs nothing; at
        // level 4 it is 2% per hit.
        Player player = (Player) user;
        // Soul mode must be on and the 300-soul update must return true, or nothing happens and no
        // cooldown starts.
        if (!SoulGem.isSoulMode(player) || !SoulGem.updateSoulGem(player, 300, true, "Natures Wrath")) return;

        // The length is picked between 60 and 90, both inclusive.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(60, 90)));
        sendMessage(user, "{0} &c(&7300 Souls&c)", user.getName());
        // At level 4 the box reaches 7 blocks each way around the defender.
        double range = 3 + enchantLevel;
        for (Entity entity : user.getNearbyEntities(range, range, range)) {
            if (!(entity instanceof Player)) continue;
            Player other = (Player) entity;
            // Allies, players with "freezeImmunity" and players standing where PvP is off are left
            // free.
            if (FactionUtil.isAlly(player, other) || other.hasMetadata("freezeImmunity") || !LocUtil.canPvp(other, other.getLocation())) continue;

            // Rooted for one second per level; the metadata keeps Shock off a rooted player.
            other.setWalkSpeed(0);
            other.setMetadata("naturesWrath", new FixedMetadataValue(Enchants.getInstance(), true));
            // Runs after enchantLevel * 20 ticks, e.g. 40 ticks at level 2, and sets walk speed to
            // 0.2, the game's default.
            RunnableBuilder.bind(() -> {
                other.setWalkSpeed(0.2f);
                other.removeMetadata("naturesWrath", Enchants.getInstance());
            }).runSyncLater(enchantLevel * 20L);
        }
    }
}

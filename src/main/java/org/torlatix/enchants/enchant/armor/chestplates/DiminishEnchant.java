/*
 * Chestplate enchant that works in two alternating steps over the wearer's "diminishDamage"
 * metadata: a hit from a player may, on a chance roll, store that hit's damage, and the next
 * player hit is then capped near half of it and the value cleared. Silenced wearers and non-player
 * attackers skip both steps, and getDamage returns -1 when nothing is stored.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, expeditionEnchant = true,
        description = "When this effect procs, the next attack dealt to you cannot deal more than the (total amount of damage / 2) you took from the previous attack."
)
public class DiminishEnchant extends InfusedEnchant {

    public DiminishEnchant() {
        super("Diminish", MaterialList.CHESTPLATE);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (!(attacker instanceof Player))
            return;

        if (user.hasMetadata("silence"))
            return;

        double damage = getDamage(user);
        // With a stored value this hit is capped; otherwise the roll below may store this hit
        // instead.
        if (damage != -1) {
            // Capped at half the stored hit; e.g. a stored 8 gives a random value between 0.3 and
            // 4, so the next hit deals at most 4. A weaker hit is never raised.
            double cappedDamage = Math.min(event.getDamage(), RandomUtil.getRandDouble(Math.min(0.3, (damage / 2)), (damage / 2)));

            event.setDamage(cappedDamage);
            // Clearing the metadata makes each stored value cap exactly one later hit.
            user.removeMetadata("diminishDamage", Enchants.getInstance());

            // event.getDamage() is read after setDamage, so the log shows the capped amount.
            EnchantDebug.logDamageReduced((Player) attacker, event.getDamage(), "Diminish");
        } else {
            // Chance grows by 0.5 per level, so level 6 passes 3.0 to RandomUtil.getChance.
            double chance = 0.5D * enchantLevel;
            if (!RandomUtil.getChance(chance)) {
                return;
            }

            // Stores this hit's damage as the event holds it when the enchant runs; this hit
            // itself is not reduced.
            user.setMetadata("diminishDamage", new FixedMetadataValue(Enchants.getInstance(), event.getDamage()));
        }
    }

    private double getDamage(LivingEntity user) {
        if (!user.hasMetadata("diminishDamage"))
            return -1;

        // Reads the first metadata value under the key as a double.
        return user.getMetadata("diminishDamage").get(0).asDouble();
    }
}

/*
 * Chestplate enchant that extends Diminish: a player's hit may store its damage under the same
 * "diminishDamage" metadata key that Diminish uses, and the next player hit is capped while a
 * separately drawn amount is dealt back to the attacker. It can be applied only to a chestplate
 * that already carries Diminish at level 6 or higher, and it reports Diminish as its requirement.
 * Because both enchants read and clear the shared key, a value stored by one can be consumed by
 * the other on the same wearer.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, description = "When this effect procs, the next attack dealt to you cannot deal more than the (total amount " +
        "of damage / 2) you took from the previous attack. Any damage above this limit will be dealt to the attacker. Requires Diminish VI enchant on item to apply.")
public class VengefulDiminishEnchant extends InfusedEnchant {

    public VengefulDiminishEnchant() {
        super("Vengeful Diminish", MaterialList.CHESTPLATE);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Diminish must be present by name, and its level, looked up through EnchantType.DIMINISH,
        // must be at least 6; getOrDefault returns -1 when that lookup finds no entry, which fails
        // the check.
        return super.canEnchantOnto(item) &&
                EnchantmentAPI.itemHasEnchantment(item, "Diminish") &&
                EnchantmentAPI.getEnchantments(item)
                        .getOrDefault(EnchantType.DIMINISH.getEnchant(), -1) >= 6;
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        if (!(attacker instanceof Player))
            return;

        double damage = getDamage(user);
        // -1 means nothing is stored, so this hit rolls to store itself; unlike Diminish, a
        // silenced wearer is not skipped here.
        if (damage == -1) {
            double chance = 0.5D * enchantLevel;
            if (!RandomUtil.getChance(chance)) {
                return;
            }

            user.setMetadata("diminishDamage", new FixedMetadataValue(Enchants.getInstance(), event.getDamage()));
        } else {
            // The hit is capped the same way as Diminish, e.g. stored 10 gives a random 0.3 to 5;
            // a weaker hit is never raised.
            event.setDamage(Math.min(event.getDamage(), RandomUtil.getRandDouble(Math.min(0.3, damage / 2), damage / 2)));
            // The reflected amount is drawn on its own from the same range as the cap, so it need
            // not match the damage removed; e.g. stored 10 may cap the hit at 4.2 and reflect 1.8.
            double reflectedDamage = RandomUtil.getRandDouble(Math.min(0.3, damage / 2), damage / 2);
            // Damage to the attacker is run through RunnableBuilder's runSync rather than being
            // called directly here.
            RunnableBuilder.bind(() -> attacker.damage(reflectedDamage)).runSync();
            user.removeMetadata("diminishDamage", Enchants.getInstance());

            // Logs the capped hit under the wearer and the reflected amount under the attacker,
            // tagged with the wearer's name.
            EnchantDebug.logDamageIncrease((Player) user, event.getDamage(), "Vengeful Diminish");
            EnchantDebug.logDamageTaken((Player) attacker, reflectedDamage, "Vengeful Diminish (" + user.getName() + ")");
        }
    }

    private double getDamage(LivingEntity user) {
        if (!user.hasMetadata("diminishDamage"))
            return -1;

        // Same lookup as Diminish's getDamage: the first metadata value as a double, or -1 when
        // the key is absent.
        return user.getMetadata("diminishDamage").get(0).asDouble();
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.DIMINISH.getEnchant();
    }
}

/*
 * Melee enchant that, after a roll scaled by level and a per-attacker cooldown, turns the target
 * 180 degrees and schedules a second hit that lands a moment later. The second hit copies the
 * current damage and is capped at 8. Applying it requires Trickshot at level 5 or higher on the
 * item.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Chance to deal a delayed hit and spin your opponent around.")
public class SpinfulTrickshotEnchant extends InfusedEnchant {

    /**
     * Holds cooldowns per attacker UUID. The field is public and mutable, unlike the final fields
     * in the other enchants.
     */
    public Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public SpinfulTrickshotEnchant() {
        super("Spinful Trickshot", MaterialList.MELEE_WEAPONS);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // A missing Trickshot enchant defaults to -1, so only items with Trickshot V or higher
        // pass.
        return super.canEnchantOnto(item) &&
                EnchantmentAPI.itemHasEnchantment(item, "Trickshot") &&
                EnchantmentAPI.getEnchantments(item)
                        .getOrDefault(EnchantType.TRICKSHOT.getEnchant(), -1) >= 5;
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.TRICKSHOT.getEnchant();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {

        // 0.30 per level, so level 4 passes 1.2 to RandomUtil.getChance.
        double chance = 0.30 * enchantLevel;

        if (user.hasMetadata("silence")) return;

        if (!RandomUtil.getChance(chance)) return;

        // An attacker with no entry so far counts as ready.
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if (cooldown != null) {
            if (!cooldown.isOver()) {
                return;
            }
        }

        // The cooldown, a random value from 20 to 60, is recorded before any effect runs.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(20, 60)));
        target.sendMessage(Enchants.prefix("&c&l* {0} &7You have been spinful trickshotted!", this.enchantName));

        Location location = target.getLocation();
        // Adding 180 to the yaw faces the target the other way, and the teleport applies the new
        // facing.
        location.setYaw(location.getYaw() + 180);

        target.teleport(location);

        // When the final damage is 0, the BASE modifier is used so that the delayed hit still has
        // a value.
        double damage = event.getDamage();
        if (damage == 0) {
            damage = event.getDamage(EntityDamageEvent.DamageModifier.BASE);
        }

        // The lambda below needs an effectively final copy.
        double finalDamage = damage;

        // Delay is a random value from 10 to 20 minus the level, so level 5 gives 5 to 15.
        // Attributing the hit to user credits the attacker.
        RunnableBuilder.forPlugin(Enchants.getInstance())
                .with(() -> target.damage(Math.min(8, finalDamage), user))
                .runSyncLater(RandomUtil.getRandInt(10, 20) - enchantLevel);

        // The logged value is finalDamage, not the capped amount the delayed hit deals.
        if (user instanceof Player) {
            EnchantDebug.logDamageIncrease((Player) user, finalDamage, "Spinful Trickshot");
        }
    }
}

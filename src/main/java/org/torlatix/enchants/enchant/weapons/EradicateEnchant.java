/*
 * On critical hits between players, gives a chance to multiply damage by a random 1.3 to 1.5, then
 * puts the attacker on a randomised cooldown. Cooldowns are kept per attacker UUID in a map that
 * only this handler reads and writes. A proc messages the target, plays a sound to the attacker
 * and logs the damage.
 */
package org.torlatix.enchants.enchant.weapons;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "When you get a critical hit, there is a chance to deal 1.65x damage.")
public class EradicateEnchant extends InfusedEnchant implements Listener {

    /**
     * Entries are replaced on each proc and never removed here, so a UUID stays in the map after
     * its cooldown ends.
     */
    public Map<UUID, Cooldown> cooldowns;

    public EradicateEnchant() {
        super("Eradicate", MaterialList.MELEE_WEAPONS);

        setInternalName("eradicateEnchant");

        cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player) || !(user instanceof Player))
            return;

        if (user.hasMetadata("silence"))
            return;

        Player player = (Player) user;

        EntityLiving entityLiving = ((CraftLivingEntity) user).getHandle();
        // A hit counts as critical only when the player has a positive fall distance, is off the
        // ground, is not blinded, rides nothing and deals damage above zero, and both entityLiving
        // checks return false.
        boolean crit = player.getFallDistance() > 0.0f && !player.isOnGround() && !entityLiving.k_() && !entityLiving.V()
                && !player.hasPotionEffect(PotionEffectType.BLINDNESS) && player.getVehicle() == null
                && event.getDamage() > 0.0;

        if (!crit)
            return;

        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        // No entry means no cooldown was ever set, so the roll goes ahead.
        if (cooldown != null && !cooldown.isOver()) {
            return;
        }

        // The chance is 3.3 per level, or 4 with luckyCharmExtraProcs; level 3 gives 9.9 or 12.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 4 : 3.3) * enchantLevel;
        if (!RandomUtil.getChance(chance))
            return;

        double damage = event.getDamage() * RandomUtil.getRandDouble(1.3, 1.5);
        event.setDamage(damage);

        target.sendMessage(Enchants.prefix("&c&l* {0} &7You have been struck!", enchantName));

        player.playSound(user.getLocation(), Sound.ANVIL_LAND, 1.0f, 1.0f);
        ParticleEffect.CRIT.display(target.getLocation(), 0.0f, 2.0f, 0.0f, 1.5f, 30);

        // The cooldown starts only after a successful proc, so failed rolls never start it.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(3, 7)));

        EnchantDebug.logDamageIncrease((Player) user, damage, "Eradicate");
    }
}

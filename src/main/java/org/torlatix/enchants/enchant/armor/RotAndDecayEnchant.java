/*
 * When the wearer is hit, this may start rot for them through the plugin's ability manager. The
 * chance to trigger grows with the enchant level. After it triggers, the wearer gets a cooldown,
 * kept in a map keyed by UUID. The chance is rolled before the cooldown is checked, so a roll can
 * succeed and still do nothing while the cooldown runs.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 10, description = "Decay the world around you, increasingly damage the health and durability of enemies standing on the decay blocks, dealing massive damage on impact")
public class RotAndDecayEnchant extends InfusedEnchant {

    /**
     * Holds one cooldown per wearer UUID. Each new entry replaces the old one, and no code here
     * ever removes entries.
     */
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public RotAndDecayEnchant() {
        super("Rot And Decay", MaterialList.LEGGINGS);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // This returns early only when neither side is a player. A non-player wearer hit by a
        // player gets past this check, but is then stopped by the player check further down.
        if (!(user instanceof Player) && !(attacker instanceof Player)) {
            return;
        }
        // The chance is 0.4 per level, so level 10 passes 4.0 to getChance.
        final double chance = enchantLevel * 0.4;
        if(!RandomUtil.getChance(chance)){
            return;
        }
        /*
         Check the player's cool down
         */
        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        if (cooldown != null && !cooldown.isOver()) {
            return;
        }
        // Only player wearers start rot and get a cooldown. A non-player wearer still uses up a
        // roll but gets nothing.
        if(user instanceof Player){
            Enchants.getInstance().getAbilityManager().getRotManager().activateRot(user.getUniqueId());
            cooldowns.put(user.getUniqueId(), new Cooldown(50L));
        }
    }
}

/*
 * Launches the wearer upward on a random roll when they are hit while at 10 health or less, with a
 * per-player cooldown. A player attacker holding a sword with Sabotage while in soul mode can
 * block the launch if the soul gem update succeeds. A blocked launch puts the wearer on a shorter
 * cooldown instead.
 */
package org.torlatix.enchants.enchant.armor.boots;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 3,
        description = "Chance to blast off into the air at low health."
)
@SuppressWarnings("unused")
public class RocketEscapeEnchant extends InfusedEnchant implements Listener {
    private final Map<UUID, Cooldown> cooldowns;
    
    public RocketEscapeEnchant() {
        super("Rocket Escape", MaterialList.BOOTS);
        setInternalName("rocketEscapeEnchant");
        cooldowns = new HashMap<>();
    }
    
    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Uses current health, before this hit's damage is applied.
        if (user.getHealth() > 10) return;
        
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        
        if (cooldown != null && !cooldown.isOver()) return;
        
        // The roll uses 12 per level, so level 3 gives 36.
        double chance = 12 * enchantLevel;
        
        if (!RandomUtil.getChance(chance)) return;
        
        if (attacker instanceof Player) {
            Player other = (Player)attacker;
            ItemStack itemStack = other.getItemInHand();
            if (itemStack != null && MaterialList.SWORD.hasMaterial(itemStack.getType())) {
                if (EnchantmentAPI.itemHasEnchantment(itemStack, "Sabotage") && SoulGem.isSoulMode(other)) {
                    // The launch is blocked only when updateSoulGem returns true; otherwise it
                    // goes ahead.
                    if (SoulGem.updateSoulGem(other, 100, false)) {
                        other.sendMessage(Enchants.prefix("You've cancelled &c{0}&7's Rocket Escape!", user.getName()));
                        user.sendMessage(Enchants.prefix("Your Rocket Escape was cancelled &c{0}&7!", other.getName()));
                        // A blocked escape sets a cooldown of 10 instead of the 90 used after a
                        // launch, so it can trigger again sooner.
                        cooldowns.put(user.getUniqueId(), new Cooldown(10));
                        return;
                    }
                }
            }
        }
        
        // Levels 1, 2 and 3 map to upward speeds of 1.3, 1.4 and 1.5; any other level falls back
        // to 1.3.
        double yVelocity = (enchantLevel == 1 ? 1.3D : enchantLevel == 2 ? 1.4D : enchantLevel == 3 ? 1.5D : 1.3D);
        
        // The horizontal speed is scaled by 1.3, while the vertical part is replaced outright.
        user.setVelocity(user.getVelocity().multiply(1.3D).setY(yVelocity));
        user.playEffect(EntityEffect.FIREWORK_EXPLODE);
        cooldowns.put(user.getUniqueId(), new Cooldown(90));
    }
}

/*
 * Lets the wearer fully dodge player hits on a random roll and cancels all of their fall damage.
 * It may only be applied to boots that already carry Dodge at level 5 or higher. The defense hook
 * cancels the hit, and the fall-damage listener reads the enchantments on the boots directly on
 * every fall.
 */
package org.torlatix.enchants.enchant.armor.boots;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        description = "Increased proc rate over normal Dodge. All fall damage is disabled. " +
                "Requires Dodge V enchant on item to apply. Once applied, this enchantment can only be extracted from " +
                "items with Heroic black scrolls."
)
@SuppressWarnings("unused")
public class EtherealDodgeEnchant extends InfusedEnchant implements Listener {
    public EtherealDodgeEnchant() {
        super("Ethereal Dodge", MaterialList.BOOTS);
    }
    
    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Needs both the name check and the level lookup. A missing Dodge entry defaults to -1 and
        // fails the >= 5 test.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Dodge")
                && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.DODGE.getEnchant(), -1) >= 5;
    }
    
    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        // Only hits from players can be dodged.
        if (!(attacker instanceof Player)) return;
        
        double chance = 0.85 * enchantLevel;
        
        if (!RandomUtil.getChance(chance)) return;
    
        // Setting the damage to zero as well as cancelling keeps the hit harmless even if a later
        // listener uncancels the event.
        event.setDamage(0);
        event.setCancelled(true);
        user.sendMessage(Enchants.prefix("You've dodged your opponent!"));
        user.playEffect(EntityEffect.FIREWORK_EXPLODE);
    }
    
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;

        Player player = (Player)event.getEntity();
        ItemStack boots = player.getInventory().getBoots();

        // Any level counts; only a missing enchant, which gives the -1 default, lets fall damage
        // through.
        int level = EnchantmentAPI.getEnchantments(boots).getOrDefault(this, -1);

        if (level != -1) event.setCancelled(true);
    }
    
    @Override
    public InfusedEnchant getRequirement() {
        // Names Dodge as this enchant's prerequisite, matching the level test in canEnchantOnto.
        return EnchantType.DODGE.getEnchant();
    }
}

/*
 * Cuts the damage a player takes from another player's axe, in proportion to the Reinforced Tank
 * levels on the victim's worn armor. The enchant is marked stackable, so several armor pieces can
 * each add to the reduction. It can only be applied to an item that already has Tank at level 4 or
 * higher. The damage listener runs at HIGH priority and skips cancelled events, so a hit cancelled
 * earlier is never reduced.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Decreases Damage from enemy axes by 2.25% per level, this enchantment is stackable. Requires Tank 4 enchant on item to apply.")
public class ReinforcedTankEnchant extends InfusedEnchant implements Listener {

    public ReinforcedTankEnchant() {
        super("Reinforced Tank", MaterialList.ARMOR);
        stacks = true;
    }


    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // The Tank level is looked up by the Tank enchant object with -1 as the default, so an
        // item with no such entry fails the `>= 4` test. An item with Tank 3 is rejected even
        // though it passes the name check.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Tank") && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.TANK.getEnchant(), -1) >= 4;

    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.TANK.getEnchant();
    }


    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        /*
         Check for entity
         */
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) {
            return;
        }
        final Player attacker = (Player) event.getDamager();
        final Player victim = (Player) event.getEntity();
        /*
         Get held item
         */
        final ItemStack hand = attacker.getItemInHand();
        /*
         Check if item is an axe
         */
        if (hand == null || !MaterialList.AXE.hasMaterial(hand.getType())) {
            // Only axe hits are reduced, judged by the item the attacker holds at the moment of
            // the event.
            return;
        }
        /*
         Initialize
         */
        double percentage = 0;
        /*
         Checks armor pieces for the Reinforced tank enchant.
         */
        for (ItemStack itemStack : victim.getInventory().getArmorContents()) {
            // Empty slots and pieces without the enchant are skipped before any level lookup.
            if (itemStack == null || itemStack.getType() == Material.AIR ||
                    !EnchantmentAPI.itemHasEnchantment(itemStack, "Reinforced Tank")) {
                continue;
            }
            int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);
            if (level != -1) {
                // Each piece adds 2.25% per level. Two pieces at level 4 give 0.18, so a 10 damage
                // hit becomes 8.2.
                percentage += 0.0225 * level;
            }
        }
        /*
         Reduce damage
         */
        event.setDamage(Math.max(0,event.getDamage() - (event.getDamage() * percentage)));
        // The logged value is the damage after the cut. The cut was floored at zero, so the damage
        // can never go negative even if the summed percentage passes 100%.
        EnchantDebug.logDamageReduced(victim, event.getDamage(), "Reinforced Tank");
    }
}

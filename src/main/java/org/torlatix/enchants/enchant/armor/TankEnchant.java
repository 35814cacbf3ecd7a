/*
 * Cuts the damage a player takes from another player's axe by 1.85% per Tank level on the victim's
 * worn armor. Armor pieces that also carry Reinforced Tank are left out. A silenced victim gets
 * only half the cut. The listener runs at HIGH priority and skips cancelled events.
 * ReinforcedTankEnchant listens to the same event, so both cuts can apply to one hit.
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
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Decreases damage from enemy axes by 1.85% per level, this enchantment is stackable.")
public class TankEnchant extends InfusedEnchant implements Listener {

    public TankEnchant() {
        super("Tank", MaterialList.ARMOR);
        stacks = true;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) {
            return;
        }
        final Player attacker = (Player) event.getDamager();
        final ItemStack hand = attacker.getItemInHand();
        // Only axe hits are reduced, judged by the item the attacker holds when the event fires.
        if (hand == null || !MaterialList.AXE.hasMaterial(hand.getType())) {
            return;
        }
        /*
         Initialize
         */
        final Player player = (Player) event.getEntity();
        double percentage = 0;
        /*
         Checks armor pieces for the tank enchant.
         */
        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            if (itemStack == null || itemStack.getType() == Material.AIR) {
                continue;
            }
            // A piece that also has Reinforced Tank doesn't count its Tank level here. That
            // piece's cut comes from ReinforcedTankEnchant instead.
            if (EnchantmentAPI.itemHasEnchantment(itemStack, "Tank") && (!EnchantmentAPI.itemHasEnchantment(itemStack, "Reinforced Tank"))) {
                int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);
                // Each qualifying piece adds 1.85% per level; one piece at level 4 gives 7.4%.
                if (level != -1) {
                    percentage += 0.0185 * level;
                }
            }
        }
        /*
         Silenced players get half the reduction
         */
        if(player.hasMetadata("silence")){
            // Halving the total turns a 7.4% cut into 3.7%.
            percentage /= 2.0D;
        }
        /*
         Lower damage
         */
        event.setDamage(Math.max(0, (event.getDamage() - (event.getDamage() * percentage))));
        // The logged value is the damage after the cut. For example, 10 damage with a 7.4% cut
        // logs 9.26. The damage is floored at zero so it never goes negative.
        EnchantDebug.logDamageReduced(player, event.getDamage(), "Tank");
    }
}

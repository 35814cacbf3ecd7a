/*
 * Cuts the damage a player takes from arrows by a share built from the Heavy level on each worn
 * armor piece. Runs at HIGH priority and only on hits not already cancelled, so earlier handlers
 * have settled the damage. The reduction is worked out fresh on each hit from the armor worn at
 * that moment.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.Arrow;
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

@EnchantInfo(maxLevel = 5, description = "Decreases damage from arrows by 1.5% per level, this enchantment is stackable.")
public class HeavyEnchant extends InfusedEnchant implements Listener {

    public HeavyEnchant() {
        super("Heavy", MaterialList.ARMOR);
        stacks = true;
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Arrow) || !(event.getEntity() instanceof Player)) return;

        Player player = (Player) event.getEntity();
        // Levels from every armor piece add up, so four pieces at level 5 take 30% off.
        double percentage = 0;
        for (ItemStack itemStack : player.getInventory().getArmorContents()) {
            // A piece without Heavy adds 0 through getOrDefault, so only enchanted pieces count.
            percentage += 0.015 * EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, 0);
        }
        // With no Heavy on any piece the event is left as it was and nothing is logged.
        if (percentage == 0) return;
        if (player.hasMetadata("silence")) {
            // Silence halves the reduction, as for Armored.
            percentage /= 2.0;
        }
        // With 10 damage and 30% the hit becomes 10 - 3 = 7; silenced, 15% gives 8.5.
        event.setDamage(event.getDamage() - event.getDamage() * percentage);
        // Logs the damage left after the cut, since it is read after setDamage.
        EnchantDebug.logDamageReduced(player, event.getDamage(), "Heavy");
    }
}

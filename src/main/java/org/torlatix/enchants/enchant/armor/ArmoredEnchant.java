/*
 * Listens to entity-on-entity damage and cuts sword hits on players by the Armored levels summed
 * across all the armor the victim wears, so the enchant stacks over pieces.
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

@EnchantInfo(maxLevel = 4, expeditionEnchant = true, description = "Decreases damage from enemy swords by 1.85% per level, this enchantment is stackable.")
public class ArmoredEnchant extends InfusedEnchant implements Listener {

  public ArmoredEnchant() {
    super("Armored", MaterialList.ARMOR);
    stacks = true;
  }

  /**
   * Runs at HIGH priority and is skipped for events that are already cancelled.
   */
  @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
  public void onDamage(EntityDamageByEntityEvent event) {
    if (!(event.getDamager() instanceof Player)) {
      return;
    }
    final Player damager = (Player) event.getDamager();
    final ItemStack hand = damager.getItemInHand();
    // Only a sword held by the attacking player counts; a null hand or any other item leaves the
    // damage untouched.
    if (hand == null || !MaterialList.SWORD.hasMaterial(hand.getType())) {
      return;
    }
    double percentage = 0;
    if (!(event.getEntity() instanceof Player)) {
      return;
    }
    final Player player = (Player) event.getEntity();
    for (final ItemStack itemStack : player.getInventory().getArmorContents()) {
      if (itemStack == null || itemStack.getType() == Material.AIR || !EnchantmentAPI
          .itemHasEnchantment(itemStack, "Armored")) {
        continue;
      }
      // -1 marks a piece whose enchantment map lacks this instance even though the name check
      // passed; such pieces add nothing.
      final int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);
      if (level == -1) {
        continue;
      }
      // Each level adds 1.85%, so four pieces at level 4 give 16 × 0.0185 = 0.296.
      percentage += 0.0185 * level;
    }
    if (player.hasMetadata("silence")) {
      // Silence halves the cut, so 0.296 becomes 0.148.
      percentage /= 2.0;
    }
    // Damage 10 with 0.296 becomes 7.04, and the logged value is this reduced damage.
    event.setDamage(event.getDamage() - event.getDamage() * percentage);
    EnchantDebug.logDamageReduced(player, event.getDamage(), "Armored");
  }
}

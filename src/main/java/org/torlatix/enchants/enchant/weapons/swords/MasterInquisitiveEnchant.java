/*
 * Sword enchant that multiplies the experience dropped by entities its holder kills. It can only
 * be applied onto an item that already has Inquisitive at level 4 or higher. Its onDeath event
 * handler reads this enchant's level from the killer's held item, so the class must be registered
 * as a listener to take effect.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Massively increases EXP drops from mobs. Requires Inquisitive IV enchant on item to apply.")
public class MasterInquisitiveEnchant extends InfusedEnchant implements Listener {

    public MasterInquisitiveEnchant() {
        super("Master Inquisitive", MaterialList.SWORD);
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // getOrDefault returns -1 when the Inquisitive enchant is absent, which fails the level 4
        // check.
        return super.canEnchantOnto(item) &&
                EnchantmentAPI.itemHasEnchantment(item, "Inquisitive") &&
                        EnchantmentAPI.getEnchantments(item)
                                .getOrDefault(EnchantType.INQUISITIVE.getEnchant(), -1) >= 4;
    }


    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event) {
        Player player = event.getEntity().getKiller();

        if (player == null) {
            return;
        }

        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null || !EnchantmentAPI.itemHasEnchantment(itemStack, this.enchantName)) {
            return;
        }
        // The level is looked up by this instance, and -1 means the map holds no entry for it.
        int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);
        if (level == -1) {
            return;
        }
        // Experience is multiplied by 3 times the level and truncated to int. For example, 7 exp
        // at level 2 becomes 42.
        event.setDroppedExp((int) (event.getDroppedExp() * 3.0 * level));
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.INQUISITIVE.getEnchant();
    }

}

/*
 * Replaces the exp orbs of any entity killed by a player holding an item with this enchant with a
 * direct grant to the killer, scaled up by level.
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
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 4,
    description = "Increases EXP drops from mobs."
)
public class InquisitiveEnchant extends InfusedEnchant implements Listener {

    public InquisitiveEnchant() {
        super("Inquisitive", MaterialList.SWORD);
    }

    /**
     * LOWEST priority lets later listeners see the dropped exp already set to 0.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
    public void onDeath(EntityDeathEvent event) {
        Player player = event.getEntity().getKiller();
        if (player == null) {
            return;
        }

        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null ||
            !EnchantmentAPI.itemHasEnchantment(itemStack, this.enchantName)) {
            return;
        }

        int level = EnchantmentAPI.getEnchantments(itemStack)
                                            .getOrDefault(this, -1);

        if (level == -1) {
            return;
        }

        // The multiplier is 1.75 per level; level 2 turns 7 dropped exp into ceil(7 × 3.5) = 25
        // given.
        double multiplier = level * 1.75;
        player.giveExp((int) Math.ceil(event.getDroppedExp() * multiplier));
        // Zeroing the drop keeps the killer from also collecting the original orbs.
        event.setDroppedExp(0);
    }
}

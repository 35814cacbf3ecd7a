package org.torlatix.enchants.abilities.rotmanager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.LocUtil;

/**
 * Hurts enemies who step onto the decay of a rot. Each further step on decay hurts their health
 * and armor more, until they step off it.
 */
public class RotMoveListener implements Listener {

    private final RotManager rotManager;
    /**
     * Counts a victim's steps in a row on decay. The count is dropped once they land anywhere that
     * cannot hurt them.
     */
    private final Map<UUID, Integer> steps = new HashMap<>();

    public RotMoveListener(RotManager rotManager) {
        this.rotManager = rotManager;
    }

    /**
     * Moves that are already cancelled do not count as steps.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Location from = event.getFrom(), to = event.getTo();
        // Only a step onto another block counts, so looking around does not hurt.
        if (from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ()) return;

        Player victim = event.getPlayer();
        // The block under the destination is checked, the same layer that RotManager decays.
        Player owner = rotManager.getRotOwner(to.clone().add(0, -1, 0).getBlock());
        if (owner == null || owner == victim || FactionUtil.isAlly(owner, victim) || !LocUtil.canPvp(victim, to)) {
            steps.remove(victim.getUniqueId());
            return;
        }

        // The first step counts 1. Step n deals 2n damage and adds n to each armor piece's
        // durability, so the third step deals 6 and adds 3.
        int step = steps.merge(victim.getUniqueId(), 1, Integer::sum);
        for (ItemStack armor : victim.getInventory().getArmorContents()) {
            if (armor != null && armor.getType() != Material.AIR) armor.setDurability((short) (armor.getDurability() + step));
        }
        victim.damage(2.0 * step);
        EnchantDebug.logDamageTaken(victim, 2.0 * step, "Rot And Decay");
    }
}

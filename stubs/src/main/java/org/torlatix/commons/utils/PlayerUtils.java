// Stand-in for the torlatix commons library: org.torlatix.commons.utils.PlayerUtils.
package org.torlatix.commons.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /**
     * Adds the item to the player's inventory and drops what does not fit at the player's feet.
     * The seconds of pickup protection are not kept: the stand-in server has no item pickup.
     */
    public static void giveOrDropProtectedItem(Player player, ItemStack item, int protectSeconds) {
        if (item == null || item.getType() == Material.AIR || item.getAmount() <= 0) {
            return;
        }
        for (ItemStack left : player.getInventory().addItem(item.clone()).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), left);
        }
    }

    /** Plays the sound to this player only, at volume 1 and the given pitch. */
    public static void playSound(Player player, Sound sound, float pitch) {
        player.playSound(player.getLocation(), sound, 1.0F, pitch);
    }

    /** Players of the location's world within dx, dy and dz blocks on each axis (the centre's player included). */
    public static List<Player> getNearbyPlayers(Location location, double dx, double dy, double dz) {
        List<Player> nearby = new ArrayList<>();
        for (Player player : location.getWorld().getPlayers()) {
            Location at = player.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= dx && Math.abs(at.getY() - location.getY()) <= dy
                    && Math.abs(at.getZ() - location.getZ()) <= dz) {
                nearby.add(player);
            }
        }
        return nearby;
    }
}

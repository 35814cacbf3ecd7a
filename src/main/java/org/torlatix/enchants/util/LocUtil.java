package org.torlatix.enchants.util;

import java.util.Collection;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;
import org.torlatix.commons.utils.FactionUtil;

public class LocUtil {

    public static boolean canPvp(Player player, Location location) {
        // Hands the check on to the commons LocUtil.
        return org.torlatix.commons.utils.LocUtil.canPvp(player, location);
    }

    /**
     * The server's spawn protection: within the spawn radius only operators may break blocks; a
     * radius of 0 or less protects nothing.
     */
    public static boolean canBreak(Player player, Location location) {
        Location spawn = location.getWorld().getSpawnLocation();
        // Distance is the larger of the x and z gaps, and y is ignored. 10 east and 3 north gives
        // 10.
        int distance = Math.max(Math.abs(location.getBlockX() - spawn.getBlockX()), Math.abs(location.getBlockZ() - spawn.getBlockZ()));
        // A block exactly at the spawn radius is still protected.
        return player.isOp() || Bukkit.getSpawnRadius() <= 0 || distance > Bukkit.getSpawnRadius();
    }

    public static boolean isOutsideOfBorder(Player player, Location location) {
        WorldBorder border = location.getWorld().getWorldBorder();
        // The border is a square. Size 1000 centred on 0 spans -500 to 500, and a point exactly on
        // the edge counts as inside.
        double half = border.getSize() / 2;
        return Math.abs(location.getX() - border.getCenter().getX()) > half || Math.abs(location.getZ() - border.getCenter().getZ()) > half;
    }

    /**
     * Online players in the centre's world within radius blocks of it, optionally without the
     * centre player and without its faction allies.
     */
    public static Collection<Player> getNearbyPlayers(Player center, int radius, boolean excludeSelf, boolean excludeAllies) {
        Location location = center.getLocation();
        // The world check comes first because Location.distance throws across worlds.
        return Bukkit.getOnlinePlayers().stream()
                .filter(other -> other.getWorld() == center.getWorld() && other.getLocation().distance(location) <= radius)
                .filter(other -> !(excludeSelf && other == center))
                .filter(other -> !(excludeAllies && FactionUtil.isAlly(center, other)))
                .collect(Collectors.<Player>toList());
    }
}

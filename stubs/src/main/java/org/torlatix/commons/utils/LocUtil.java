// Stand-in for the torlatix commons library: org.torlatix.commons.utils.LocUtil.
package org.torlatix.commons.utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class LocUtil {
    private LocUtil() {
    }

    /** Whether the player may fight at the location: the location's world has PvP on (no regions or safe zones here). */
    public static boolean canPvp(Player player, Location location) {
        return location.getWorld() != null && location.getWorld().getPVP();
    }
}

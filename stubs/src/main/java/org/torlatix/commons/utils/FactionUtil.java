// Stand-in for the torlatix commons library: org.torlatix.commons.utils.FactionUtil.
package org.torlatix.commons.utils;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import org.bukkit.entity.Player;

public final class FactionUtil {
    private FactionUtil() {
    }

    /** True when both players are in the same faction (the Factions stand-in has no alliances between factions). */
    public static boolean isAlly(Player first, Player second) {
        FPlayer a = FPlayers.getInstance().getByPlayer(first);
        FPlayer b = FPlayers.getInstance().getByPlayer(second);
        return a.hasFaction() && a.getFaction() == b.getFaction();
    }
}

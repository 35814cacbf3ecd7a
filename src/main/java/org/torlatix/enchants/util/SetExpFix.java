package org.torlatix.enchants.util;

import org.bukkit.entity.Player;

/**
 * Reads and sets a player's experience as total points on the 1.8 level curve, through the level
 * and the progress bar.
 */
public class SetExpFix {

    public static int getTotalExperience(Player player) {
        int level = player.getLevel();
        // getExp is the bar's fraction of the current level. Level 1 with a half bar gives 7 +
        // round(4.5), which is 12.
        return getExpAtLevel(level) + Math.round(player.getExp() * getExpToLevelUp(level));
    }

    public static void setTotalExperience(Player player, int exp) {
        int level = 0;
        // 20 points pay 7 for level 0, leaving 13, then 9 for level 1, leaving 4. Level 2 costs
        // 11, so the result is level 2 with a 4/11 bar.
        while (exp >= getExpToLevelUp(level)) {
            exp -= getExpToLevelUp(level++);
        }
        player.setLevel(level);
        // The cast comes before the division, so the bar is not cut to zero.
        player.setExp((float) exp / getExpToLevelUp(level));
    }

    /**
     * Points from the start of this level to the next one: 7 at level 0, 37 at 15, 112 at 30.
     */
    private static int getExpToLevelUp(int level) {
        // The formula changes at levels 15 and 30. Level 31 needs 121.
        return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158;
    }

    private static int getExpAtLevel(int level) {
        // Sums the cost of each level below this one, so the loop takes as many turns as the
        // level.
        int exp = 0;
        for (int i = 0; i < level; i++) {
            exp += getExpToLevelUp(i);
        }
        return exp;
    }
}

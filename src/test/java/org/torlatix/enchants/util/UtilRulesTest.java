package org.torlatix.enchants.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class UtilRulesTest {

    @Test
    void randIntIncludesBothBounds() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            seen.add(RandomUtil.getRandInt(1, 3));
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), seen);
    }

    @Test
    void scaleBetweenMapsLevelsOntoSeconds() {
        assertEquals(3, MathUtil.scaleBetween(1, 3, 5, 1, 5));
        assertEquals(4, MathUtil.scaleBetween(3, 3, 5, 1, 5));
        assertEquals(5, MathUtil.scaleBetween(5, 3, 5, 1, 5));
    }

    @Test
    void totalExperienceFollowsTheLevelCurve() {
        CraftServer server = CraftServer.start();
        try {
            CraftPlayer player = server.join("Miner");
            SetExpFix.setTotalExperience(player, 352);
            assertEquals(16, player.getLevel());
            SetExpFix.setTotalExperience(player, 1507);
            assertEquals(31, player.getLevel());
            assertEquals(0, player.getExp());
            SetExpFix.setTotalExperience(player, 5000);
            assertEquals(5000, SetExpFix.getTotalExperience(player));
        } finally {
            server.stop();
        }
    }
}

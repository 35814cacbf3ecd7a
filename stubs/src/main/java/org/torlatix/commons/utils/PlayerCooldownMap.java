// Stand-in for the torlatix commons library: org.torlatix.commons.utils.PlayerCooldownMap.
package org.torlatix.commons.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/** Named per-player cooldowns, keyed by player and cooldown key. */
public class PlayerCooldownMap {
    private final Map<UUID, Map<String, Cooldown>> cooldowns = new ConcurrentHashMap<>();

    public PlayerCooldownMap(String name) {
    }

    public boolean isOnCooldown(Player player, String key) {
        Map<String, Cooldown> byKey = cooldowns.get(player.getUniqueId());
        Cooldown cooldown = byKey == null ? null : byKey.get(key);
        return cooldown != null && !cooldown.isOver();
    }
}

// Stand-in for FactionsUUID: com.massivecraft.factions.FPlayers.

package com.massivecraft.factions;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/** The faction record of each player, kept by UUID for as long as the server runs. */
public class FPlayers {
    private static final FPlayers instance = new FPlayers();
    private final Map<UUID, FPlayer> players = new ConcurrentHashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player.getUniqueId(), uuid -> new FPlayer());
    }
}

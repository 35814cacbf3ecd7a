package org.torlatix.enchants.abilities.rotmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;

/**
 * Keeps the ground blocks that an active Rot And Decay has decayed, each mapped to the player
 * whose rot it is, until the rot wears off.
 */
public class RotManager {

    /**
     * A radius of 3 decays a 7 by 7 square, x and z each running from -3 to 3, on the layer just
     * under the player's feet.
     */
    private static final int RADIUS = 3;
    /**
     * 200 ticks at 20 ticks a second is the ten seconds the rot lasts.
     */
    private static final long DURATION_TICKS = 200L;

    private final Enchants plugin;
    /**
     * Keyed by block location, so a later rot over the same block takes it over until that rot
     * ends.
     */
    private final Map<Location, Player> decayBlocks = new HashMap<>();

    public RotManager(Enchants plugin) {
        this.plugin = plugin;
    }

    /**
     * Decays the ground under and around the player for ten seconds. The players nearby see it as
     * soul sand; the real blocks are untouched and sent back when the rot ends.
     */
    public void activateRot(UUID uuid) {
        Player owner = Bukkit.getPlayer(uuid);
        if (owner == null) return;

        // The viewers are fixed here. Players who come near afterwards never see the soul sand,
        // and this same list is sent the real blocks again.
        List<Player> viewers = owner.getNearbyEntities(32, 32, 32).stream().filter(Player.class::isInstance).map(Player.class::cast).collect(Collectors.toList());
        viewers.add(owner);
        Location centre = owner.getLocation();
        List<Block> blocks = new ArrayList<>();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                Block block = centre.getWorld().getBlockAt(centre.getBlockX() + x, centre.getBlockY() - 1, centre.getBlockZ() + z);
                // Air is skipped, so no soul sand shows over gaps and no empty space counts as
                // decayed.
                if (block.getType() == Material.AIR) continue;
                blocks.add(block);
                decayBlocks.put(block.getLocation(), owner);
                viewers.forEach(viewer -> viewer.sendBlockChange(block.getLocation(), Material.SOUL_SAND, (byte) 0));
            }
        }
        owner.sendMessage(Enchants.prefix("&c&l* Rot And Decay &7The ground around you decays!"));

        RunnableBuilder.forPlugin(plugin).with(() -> blocks.forEach(block -> {
            // Only this rot's mark is cleared, so a newer rot over the same block stays.
            decayBlocks.remove(block.getLocation(), owner);
            // The real block was never changed, only what clients see, so its current type is the
            // one to restore.
            viewers.forEach(viewer -> viewer.sendBlockChange(block.getLocation(), block.getType(), (byte) 0));
        })).runSyncLater(DURATION_TICKS);
    }

    /**
     * Returns the player whose rot decays this block, or null when it is not decayed.
     */
    public Player getRotOwner(Block block) {
        return decayBlocks.get(block.getLocation());
    }
}

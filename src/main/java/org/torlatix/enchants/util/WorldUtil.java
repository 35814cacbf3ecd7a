/*
 * Sends world-event and block-break-animation packets to players, finds nearby entities filtered
 * by class name, and evicts region files from the server's region cache, closing them. Every call
 * goes through CraftBukkit and server handles, so worlds, entities and players must be the
 * CraftBukkit 1.8 R3 types they are cast to.
 */
package org.torlatix.enchants.util;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockBreakAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent;
import net.minecraft.server.v1_8_R3.RegionFile;
import net.minecraft.server.v1_8_R3.RegionFileCache;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class WorldUtil {
    /**
     * Maps a list of suffixes to a predicate. The predicate keeps an entity when its runtime class
     * name ends with any of the suffixes. For example, the suffix "CraftZombie" keeps an entity
     * whose class is CraftZombie. With an empty list, nothing matches.
     */
    private static final Function<List<String>, Predicate<? super Entity>> predicateFunction = filters -> new Predicate<Entity>() {
        @Override
        public boolean test(Entity entity) {
            return matchesFilter(entity);
        }

        public boolean matchesFilter(Entity entity) {
            for(String suffix : filters) if(entity.getClass().getName().endsWith(suffix)) return true;
            return false;
        }
    };

    /**
     * Broadcasts the effect to every player in the block's world, passing the block's current type
     * id as the effect data.
     */
    public static void sendWorldEffect(Block block, int effectID) {
        PacketPlayOutWorldEvent packet = new PacketPlayOutWorldEvent(effectID, new BlockPosition(block.getX(), block.getY(), block.getZ()), block.getTypeId(), false);
        for(Player player : block.getWorld().getPlayers()) ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * Works like the overload above, but the caller supplies the data value instead of the block's
     * type id.
     */
    public static void sendWorldEffect(Block block, int materialID, int effectID) {
        PacketPlayOutWorldEvent packet = new PacketPlayOutWorldEvent(effectID, new BlockPosition(block.getX(), block.getY(), block.getZ()), materialID, false);
        for(Player player : block.getWorld().getPlayers()) ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /* Play a block break animation at the block for the given players. */
    public static void sendBlockBreakAnimation(Block block, int breaks, List<Player> players) {
        // Uses 0 as the animation's entity id. Only the listed players see the animation, not
        // everyone in the world.
        PacketPlayOutBlockBreakAnimation animation = new PacketPlayOutBlockBreakAnimation(0,
                new BlockPosition(block.getX(), block.getY(), block.getZ()),
                breaks);
        for(Player player : players) ((CraftPlayer) player).getHandle().playerConnection.sendPacket(animation);
    }

    public static void sendWorldBreakPacket(Block block) {
        // Sends the fixed event 2001 to every player in the block's world, with the block's type
        // id as its data.
        PacketPlayOutWorldEvent packet = new PacketPlayOutWorldEvent(2001, new BlockPosition(block.getX(), block.getY(), block.getZ()), block.getTypeId(), false);
        for(Player player : block.getWorld().getPlayers()) ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    public static boolean allowEnderPortalOutsideOverworld(boolean allowed) {
        return allowed;
    }

    /**
     * Collects the entities the world returns for the given entity's bounding box grown by x, y
     * and z on each side. It converts them to Bukkit entities and keeps those that pass the suffix
     * filter. Called with no filter, it returns an empty list.
     */
    public static List<Entity> getNearbyEntities(Entity entity, double x, double y, double z, String... filter) {
        CraftWorld world = (CraftWorld) entity.getWorld();
        net.minecraft.server.v1_8_R3.Entity nmsEntity = ((CraftEntity) entity).getHandle();

        List<String> filters = Lists.newArrayList(filter);
        List<net.minecraft.server.v1_8_R3.Entity> raw = Lists.newArrayList();

        raw.addAll(world.getHandle().getEntities(nmsEntity, nmsEntity.getBoundingBox().grow(x, y, z)));
        return raw.stream()
                .map(net.minecraft.server.v1_8_R3.Entity::getBukkitEntity)
                .filter(predicateFunction.apply(filters))
                .collect(Collectors.toList());
    }

    private static void unloadRegionFolder(World world, String region) {
        File parentFolder = world.getWorldFolder();
        // Locks on the cache class, so other code synchronized on it cannot change the map while
        // entries are removed and closed.
        synchronized (RegionFileCache.class) {
            // First evicts the entries keyed by the world folder or any file beneath it, by
            // relative or absolute path. The loop below then catches any remaining entry whose key
            // lies anywhere under the folder.
            removeFiles(parentFolder);
            Iterator<Map.Entry<File, RegionFile>> i = RegionFileCache.a.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<File, RegionFile> entry = i.next();
                // Walks up the key's parent chain. On a match, it removes the entry through the
                // iterator, which keeps the iteration valid, and then closes the file.
                File child = entry.getKey().getAbsoluteFile();
                while (child != null) {
                    if (child.equals(parentFolder)) {
                        i.remove();
                        try {
                            entry.getValue().closeFile();
                        }
                        catch (IOException e) {
                            // A close failure is logged and the scan carries on with the next
                            // entry.
                            Bukkit.getLogger().log(Level.SEVERE, null, e);
                        }
                        break;
                    }
                    child = child.getParentFile();
                }
            }
        }
    }

    /**
     * Depth first: children are evicted before the directory itself.
     */
    private static void removeFiles(File file) {
        if(file.isDirectory())
            for(File child : file.listFiles()) removeFiles(child);
        removeFromCache(file);
    }

    public static void removeFromCache(File file) {
        // Tries the file as given, then its absolute form, since a cache key may be stored either
        // way. A file found in neither form is left alone, and a close failure is logged rather
        // than thrown.
        RegionFile regionFile = RegionFileCache.a.remove(file);
        if(regionFile == null) {
            regionFile = RegionFileCache.a.remove(file.getAbsoluteFile());
            if(regionFile != null) Bukkit.getLogger().info("found match in absolute instead: " + file.getAbsoluteFile());
        }
        if (regionFile != null) {
            try {
                Bukkit.getLogger().info("Deleting cached regionFile: "+file.toString());
                regionFile.closeFile();
            }
            catch (IOException e) {
                Bukkit.getLogger().log(Level.SEVERE, null, e);
            }
        }
    }
}

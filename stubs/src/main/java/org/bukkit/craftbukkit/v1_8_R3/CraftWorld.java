// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.CraftWorld (blocks in a map, AIR by default).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedSoundEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityWeather;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftIronGolem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftWolf;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombie;
import org.bukkit.entity.Entity;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    /** The mobs spawn(Location, Class) can make. */
    private static final Map<Class<?>, BiFunction<CraftServer, CraftWorld, CraftEntity>> MOBS = new HashMap<>();

    static {
        MOBS.put(Zombie.class, CraftZombie::new);
        MOBS.put(Wolf.class, CraftWolf::new);
        MOBS.put(IronGolem.class, CraftIronGolem::new);
    }

    private final CraftServer server;
    private final String name;
    private final net.minecraft.server.v1_8_R3.World world = new net.minecraft.server.v1_8_R3.World(this);
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final CraftWorldBorder border = new CraftWorldBorder(this);
    private boolean pvp = true;
    private final Spigot spigot = new Spigot() {
        /** Particle effects go out as particle packets, the others as world events. */
        @Override
        public void playEffect(Location location, Effect effect) {
            if (effect == Effect.EXPLOSION) {
                sendNearby(location, 64, new PacketPlayOutWorldParticles(EnumParticle.EXPLOSION_NORMAL, false,
                        (float) location.getX(), (float) location.getY(), (float) location.getZ(), 0, 0, 0, 1, 1));
            } else {
                CraftWorld.this.playEffect(location, effect, 0);
            }
        }
    };

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public net.minecraft.server.v1_8_R3.World getHandle() {
        return world;
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(Arrays.asList(x, y, z));
        } else {
            blocks.put(Arrays.asList(x, y, z), type);
        }
    }

    /** Sends the packet to the players in this world within range blocks of the location. */
    public void sendNearby(Location location, double range, Packet<?> packet) {
        for (CraftPlayer player : server.getOnlinePlayers()) {
            if (player.getWorld() == this && player.getLocation().distanceSquared(location) <= range * range) {
                player.getHandle().playerConnection.sendPacket(packet);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getWorldFolder() {
        return new File(name);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (net.minecraft.server.v1_8_R3.Entity entity : world.entityList) {
            entities.add(entity.getBukkitEntity());
        }
        return entities;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : getEntities()) {
            if (entity instanceof Player) {
                players.add((Player) entity);
            }
        }
        return players;
    }

    @Override
    public Location getSpawnLocation() {
        // Always (0.5, 64, 0.5) in this stub; Bukkit returns the spawn point stored in the world's
        // data.
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // The class must be one of the three map keys exactly, so any other class, a subtype
        // included, throws. Unlike Bukkit, which spawns any spawnable entity type, this stub fires
        // no CreatureSpawnEvent, so no plugin can cancel the spawn.
        BiFunction<CraftServer, CraftWorld, CraftEntity> mob = MOBS.get(clazz);
        if (mob == null) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        CraftEntity entity = mob.apply(server, this);
        entity.teleport(location);
        return clazz.cast(entity);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        CraftItem drop = new CraftItem(server, this, item.clone());
        // The item lands exactly at the location. Bukkit's dropItemNaturally shifts it by a small
        // random offset on each axis first.
        drop.teleport(location);
        return drop;
    }

    /** A lightning strike that only shows: the players in the world see it, nothing burns. */
    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        CraftLightningStrike lightning = new CraftLightningStrike(server, this);
        lightning.teleport(location);
        sendNearby(location, 512, new PacketPlayOutSpawnEntityWeather(lightning.getHandle()));
        lightning.remove();
        return lightning;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        sendNearby(location, 64, new PacketPlayOutWorldEvent(effect.getId(),
                new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()), data, false));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendNearby(location, Math.max(16, 16 * volume), new PacketPlayOutNamedSoundEffect(sound.name(),
                location.getX(), location.getY(), location.getZ(), volume, pitch));
    }

    /** PvP is on, as server.properties has it by default (pvp=true), until setPVP(false). */
    @Override
    public boolean getPVP() {
        return pvp;
    }

    @Override
    public void setPVP(boolean pvp) {
        this.pvp = pvp;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return border;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }
}

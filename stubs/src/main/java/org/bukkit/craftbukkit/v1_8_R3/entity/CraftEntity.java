// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityStatus;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/** The Bukkit face of a server entity; position and name live in the handle. */
public abstract class CraftEntity implements Entity {
    protected final CraftServer server;
    protected final net.minecraft.server.v1_8_R3.Entity entity;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    /**
     * The UUID is held here, while CraftBukkit reads it from the handle.
     */
    private UUID uniqueId = UUID.randomUUID();
    /**
     * Velocity and fall distance live only in these fields, where CraftBukkit reads and writes the
     * handle's motion and fallDistance.
     */
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private long fireEndTick;
    private boolean dead;

    protected CraftEntity(CraftServer server, net.minecraft.server.v1_8_R3.Entity entity) {
        this.server = server;
        this.entity = entity;
        entity.bukkitEntity = this;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return entity;
    }

    protected void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    /** Standing on a block that is not AIR. */
    @Override
    public boolean isOnGround() {
        // Tests the block just below the feet, where CraftBukkit returns the handle's onGround
        // flag.
        return getWorld().getType((int) Math.floor(entity.locX), (int) Math.floor(entity.locY - 0.01),
                (int) Math.floor(entity.locZ)) != Material.AIR;
    }

    @Override
    public CraftWorld getWorld() {
        return entity.world.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    /** Moves the entity (into the location's world), where it is then found by the world. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        net.minecraft.server.v1_8_R3.World target = ((CraftWorld) location.getWorld()).getHandle();
        entity.world.entityList.remove(entity);
        entity.world = target;
        entity.locX = location.getX();
        entity.locY = location.getY();
        entity.locZ = location.getZ();
        entity.yaw = location.getYaw();
        entity.pitch = location.getPitch();
        if (!dead) {
            target.entityList.add(entity);
        }
        // Always true, even for a removed entity or one with a passenger, which CraftBukkit
        // refuses with false.
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (net.minecraft.server.v1_8_R3.Entity other : entity.world.getEntities(entity, entity.getBoundingBox().grow(x, y, z))) {
            found.add(other.getBukkitEntity());
        }
        return found;
    }

    @Override
    public int getEntityId() {
        return entity.getId();
    }

    @Override
    public int getFireTicks() {
        return (int) Math.max(0, fireEndTick - server.getCurrentTick());
    }

    @Override
    public void setFireTicks(int ticks) {
        fireEndTick = server.getCurrentTick() + ticks;
    }

    @Override
    public void remove() {
        dead = true;
        entity.world.entityList.remove(entity);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public boolean isValid() {
        return !isDead();
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float distance) {
        this.fallDistance = distance;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    /** Shown to the players near the entity. */
    @Override
    public void playEffect(EntityEffect type) {
        getWorld().sendNearby(getLocation(), 64, new PacketPlayOutEntityStatus(entity, type.getData()));
    }

    /** The stand-in has nothing to ride. */
    @Override
    public Entity getVehicle() {
        return null;
    }

    @Override
    public void setCustomName(String name) {
        entity.setCustomName(name == null ? "" : name);
    }

    public String getCustomName() {
        String name = entity.getCustomName();
        return name.isEmpty() ? null : name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        entity.setCustomNameVisible(flag);
    }

    /** Replaces the key's value from the same plugin, else adds it. */
    @Override
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        List<MetadataValue> values = metadata.computeIfAbsent(metadataKey, k -> new ArrayList<>());
        values.removeIf(value -> value.getOwningPlugin() == newMetadataValue.getOwningPlugin());
        values.add(newMetadataValue);
    }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        return new ArrayList<>(metadata.getOrDefault(metadataKey, new ArrayList<>()));
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        return metadata.containsKey(metadataKey);
    }

    @Override
    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        List<MetadataValue> values = metadata.get(metadataKey);
        if (values != null) {
            values.removeIf(value -> value.getOwningPlugin() == owningPlugin);
            if (values.isEmpty()) {
                metadata.remove(metadataKey);
            }
        }
    }

    /** The metadata keys set on this entity. */
    public List<String> getMetadataKeys() {
        return new ArrayList<>(metadata.keySet());
    }

    /** Entities other than players read no messages. */
    @Override
    public void sendMessage(String message) {
    }

    /** The custom name, else the entity type's name. */
    @Override
    public String getName() {
        String name = getCustomName();
        return name != null ? name : getClass().getSimpleName().substring("Craft".length());
    }

    @Override
    public boolean hasPermission(String name) {
        // Only operator status counts here, so permission defaults and attachments, which
        // CraftBukkit's permissible base applies, are ignored.
        return isOp();
    }

    @Override
    public boolean isOp() {
        return false;
    }
}

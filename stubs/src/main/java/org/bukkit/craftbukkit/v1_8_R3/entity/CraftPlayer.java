// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer (with CraftHumanEntity's part).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MobEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedSoundEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * A player: name, op, food, experience, walk speed, inventory with cursor and open view, and
 * everything sent to it (messages here, packets on its connection). The host actions (hold, wear,
 * pick, click, rightClick, hit, shoot, fish, move, breakBlock) do what the player would do.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private final CraftInventoryView defaultView;
    private CraftInventoryView openView;
    private ItemStack cursor;
    private boolean op;
    private int foodLevel = 20;
    private float walkSpeed = 0.2F;
    private float exp;
    private int level;
    private boolean sneaking;
    private boolean blocking;
    private boolean dead;

    public CraftPlayer(CraftServer server, CraftWorld world, String name) {
        super(server, new EntityPlayer(world.getHandle()), 20);
        this.name = name;
        this.defaultView = new CraftInventoryView(this,
                new CraftInventory(InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(), "Crafting"), inventory);
        // Offline-mode UUID, as a server without authentication derives it.
        setUniqueId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        teleport(world.getSpawnLocation());
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    /** Everything sent to this player, in order. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Permissions not granted otherwise default to operators, as undefined permissions do in Bukkit. */
    @Override
    public boolean hasPermission(String name) {
        // Non-operators are denied even permissions whose Bukkit default is true.
        return op;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayerExact(name) == this;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    /** A message starting with '/' runs a command; anything else is chat to every online player. */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            performCommand(msg.substring(1));
            return;
        }
        Set<Player> recipients = new LinkedHashSet<Player>(server.getOnlinePlayers());
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, this, msg, recipients);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // This stub fills in the name where CraftBukkit puts the display name.
            String line = String.format(event.getFormat(), name, event.getMessage());
            server.getLogger().info(line);
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage(line);
            }
        }
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    /** Blocking lasts while a sword is held with right-click down. */
    @Override
    public boolean isBlocking() {
        return blocking && getItemInHand().getType().name().endsWith("_SWORD");
    }

    /** Until respawned, a killed player stays dead at health 0. */
    @Override
    public boolean isDead() {
        return dead || super.isDead();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // This stub sends the enum's name; CraftBukkit sends the vanilla sound name mapped from
        // the enum.
        getHandle().playerConnection.sendPacket(new PacketPlayOutNamedSoundEffect(sound.name(),
                location.getX(), location.getY(), location.getZ(), volume, pitch));
    }

    @Override
    public void sendBlockChange(Location loc, Material material, byte data) {
        getHandle().playerConnection.sendPacket(new PacketPlayOutBlockChange(
                new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), material.getId(), data));
    }

    /** The stand-in keeps no client copy of the inventory, so there is nothing to resend. */
    @Override
    public void updateInventory() {
    }

    /** Adds experience points, levelling up as vanilla does. */
    @Override
    public void giveExp(int amount) {
        exp += (float) amount / getExpToLevel();
        while (exp >= 1.0F) {
            exp = (exp - 1.0F) * getExpToLevel();
            level++;
            exp /= getExpToLevel();
        }
    }

    private int getExpToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
    }

    /** Nothing hides players from each other in the stand-in. */
    @Override
    public boolean canSee(Player player) {
        return true;
    }

    @Override
    public void setWalkSpeed(float value) {
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is too high or too low; must be between -1 and 1");
        }
        this.walkSpeed = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    /** Stores the effect, then tells the client (through the connection, so packet listeners see it). */
    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (!super.addPotionEffect(effect, force)) {
            return false;
        }
        getHandle().playerConnection.sendPacket(new PacketPlayOutEntityEffect(getEntityId(),
                new MobEffect(effect.getType().getId(), effect.getDuration(), effect.getAmplifier())));
        return true;
    }

    @Override
    public CraftInventoryPlayer getInventory() {
        return inventory;
    }

    @Override
    public CraftInventoryPlayer getEquipment() {
        return inventory;
    }

    /** The open inventory's view, else the player's own (crafting grid over the inventory). */
    public CraftInventoryView getOpenInventory() {
        return openView != null ? openView : defaultView;
    }

    /** Closes an open inventory first, then shows this one above the player's inventory. */
    @Override
    public CraftInventoryView openInventory(Inventory inventory) {
        // This stub fires no InventoryOpenEvent; CraftBukkit fires one and opens nothing when it
        // is cancelled.
        closeInventory();
        openView = new CraftInventoryView(this, inventory, this.inventory);
        inventory.getViewers().add(this);
        return openView;
    }

    /** Fires InventoryCloseEvent for an open inventory; an item on the cursor drops to the ground. */
    @Override
    public void closeInventory() {
        CraftInventoryView view = openView;
        if (view == null) {
            return;
        }
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        openView = null;
        if (cursor != null) {
            dropAll(Collections.singletonList(cursor));
            cursor = null;
        }
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor != null ? cursor : new ItemStack(Material.AIR, 0);
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = CraftInventory.copy(item);
    }

    /** Drops the inventory (unless kept), announces the death, then respawns at full health next tick. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        for (ItemStack item : inventory.getArmorContents()) {
            if (item.getType() != Material.AIR) {
                drops.add(item);
            }
        }
        Player killer = getKiller();
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(level * 7, 100),
                name + (killer != null ? " was slain by " + killer.getName() : " died"));
        server.getPluginManager().callEvent(event);
        dropAll(event.getDrops());
        if (!event.getKeepInventory()) {
            inventory.clear();
            exp = 0;
            level = 0;
        }
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server.broadcastMessage(event.getDeathMessage());
        }
        dead = true;
        // A real client stays dead until it asks to respawn; this stub respawns the player by
        // itself on the next tick.
        server.getScheduler().runTask(null, this::respawn);
    }

    /** As the client's respawn button: PlayerRespawnEvent, then back at the respawn location. */
    private void respawn() {
        dead = false;
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, getWorld().getSpawnLocation(), false);
        server.getPluginManager().callEvent(respawn);
        for (PotionEffect effect : getActivePotionEffects()) {
            removePotionEffect(effect.getType());
        }
        setFireTicks(0);
        setFallDistance(0);
        foodLevel = 20;
        resetHealth();
        teleport(respawn.getRespawnLocation());
    }

    // ---- host actions ----

    /** Starts or stops sneaking. */
    public void sneak() {
        sneaking = !sneaking;
    }

    /** Starts or stops holding right-click to block with a sword. */
    public void swordBlock() {
        blocking = !blocking;
    }

    /** Selects a hotbar slot (PlayerItemHeldEvent). */
    public void hold(int hotbarSlot) {
        server.getPluginManager().callEvent(new PlayerItemHeldEvent(this, inventory.getHeldItemSlot(), hotbarSlot));
        inventory.setHeldItemSlot(hotbarSlot);
    }

    /** Puts the item of the inventory slot on as armour, the worn piece going into that slot. */
    public void wear(int inventorySlot) {
        ItemStack item = inventory.getItem(inventorySlot);
        int armorSlot = CraftInventoryPlayer.armorSlotOf(item);
        if (armorSlot < 0) {
            throw new IllegalArgumentException("Not armour: " + (item == null ? "empty slot" : item.getType()));
        }
        ItemStack worn = inventory.getArmor(armorSlot);
        inventory.setArmor(armorSlot, item);
        inventory.setItem(inventorySlot, worn);
    }

    /** Takes the slot's item onto the cursor (the cursor's item goes into the slot), without a click event. */
    public void pick(int slot) {
        CraftInventoryView view = getOpenInventory();
        int raw = rawSlot(slot);
        ItemStack item = view.getItem(raw);
        view.setItem(raw, cursor);
        setItemOnCursor(item);
    }

    /** Clicks a slot: InventoryClickEvent; when not cancelled the cursor and the slot swap. */
    public void click(int slot, ClickType click) {
        CraftInventoryView view = getOpenInventory();
        int raw = rawSlot(slot);
        InventoryClickEvent event = new InventoryClickEvent(view, raw, click);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            pick(slot);
        }
    }

    /** The view's raw slot: as given in an open inventory, else from the player's inventory slot. */
    private int rawSlot(int slot) {
        if (openView != null) {
            return slot;
        }
        int top = defaultView.getTopInventory().getSize();
        if (slot >= 36) {
            return top + 39 - slot;
        }
        return slot < 9 ? top + 31 + slot : top + slot - 5;
    }

    /** Right-clicks the air with the item in hand. */
    public void rightClick() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        server.getPluginManager().callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, item, null, BlockFace.SELF));
    }

    /** A melee hit on the victim. */
    public boolean hit(LivingEntity victim, double damage) {
        return ((CraftLivingEntity) victim).damage(this, DamageCause.ENTITY_ATTACK, damage);
    }

    /**
     * An arrow shot level from this player's eyes hits the victim's body (1.8 high) at that height
     * (ProjectileHitEvent, then the damage).
     */
    public boolean shoot(LivingEntity victim, double damage) {
        CraftArrow arrow = new CraftArrow(server, getWorld(), this);
        double height = getEyeLocation().getY() - victim.getLocation().getY();
        arrow.teleport(victim.getLocation().add(0, Math.max(0, Math.min(1.8, height)), 0));
        server.getPluginManager().callEvent(new ProjectileHitEvent(arrow));
        boolean hurt = ((CraftLivingEntity) victim).damage(arrow, DamageCause.PROJECTILE, damage);
        arrow.remove();
        return hurt;
    }

    /** The rod's hook catches the entity, which is pulled towards this player. */
    public void fish(Entity caught) {
        CraftFish hook = new CraftFish(server, getWorld(), this);
        hook.teleport(caught.getLocation());
        server.getPluginManager().callEvent(new PlayerFishEvent(this, caught, hook, PlayerFishEvent.State.CAUGHT_ENTITY));
        caught.setVelocity(getLocation().toVector().subtract(caught.getLocation().toVector()).multiply(0.1));
        hook.remove();
    }

    /** Walks to the point (PlayerMoveEvent); falling more than 3 blocks onto the ground hurts. */
    public void move(double x, double y, double z) {
        Location from = getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(this, from, new Location(getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        server.getPluginManager().callEvent(event);
        teleport(event.getTo());
        if (event.getTo().getY() < from.getY()) {
            setFallDistance(getFallDistance() + (float) (from.getY() - event.getTo().getY()));
        }
        if (isOnGround() || getHandle().V()) {
            float fall = getFallDistance();
            setFallDistance(0);
            if (fall > 3 && !getHandle().V()) {
                hurt(DamageCause.FALL, Math.ceil(fall - 3));
            }
        }
    }

    /** Digs the block (BlockDamageEvent, then BlockBreakEvent); uncancelled, it breaks and drops itself. */
    public boolean breakBlock(Block block) {
        return dig(block, true);
    }

    /** One left-click on the block: it breaks only when the BlockDamageEvent makes the break instant. */
    public boolean dig(Block block) {
        return dig(block, false);
    }

    private boolean dig(Block block, boolean whole) {
        BlockDamageEvent damage = new BlockDamageEvent(this, block, getItemInHand(), false);
        server.getPluginManager().callEvent(damage);
        if (!whole && !damage.getInstaBreak()) {
            return false;
        }
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled() && block.breakNaturally();
    }
}

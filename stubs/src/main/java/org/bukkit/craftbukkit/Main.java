// Stand-in for CraftBukkit 1.8.8's start class org.bukkit.craftbukkit.Main: the stand-in server, driven from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Starts the server with the plugin, then runs one host action per input line and prints what each
 * player was sent meanwhile ("NAME: message", "NAME <- packet").
 */
public final class Main {
    private static final String USAGE = "usage: join|quit|op NAME | NAME /CMD ARGS | /CMD ARGS | give NAME MATERIAL [AMOUNT]"
            + " | hold|wear|pick NAME SLOT | click NAME SLOT [CLICKTYPE] | close|rightclick|inv|status NAME"
            + " | hit|shoot NAME OTHER [DAMAGE] | fish NAME OTHER | hurt NAME CAUSE DAMAGE | move NAME X Y Z"
            + " | block X Y Z MATERIAL | break|dig NAME X Y Z | chat NAME TEXT | tick [N] | xp NAME LEVELS"
            + " | faction NAME FACTION | sneak|swordblock NAME";

    /** Per player: how many messages and packets have been printed. */
    private static final Map<CraftPlayer, int[]> printed = new IdentityHashMap<>();
    /** Items lying in the world that have been printed. */
    private static final Set<Entity> printedDrops = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The factions named so far. */
    private static final Map<String, Faction> factions = new HashMap<>();

    private Main() {
    }

    /**
     * Unlike CraftBukkit's Main, which parses command-line options, args is unused here. Each
     * input line runs one action, and then everything newly sent is printed. A failing line is
     * reported along with the usage text and does not end the loop.
     */
    public static void main(String[] args) throws IOException {
        CraftServer server = CraftServer.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                run(server, line.trim().split(" +"));
            } catch (RuntimeException ex) {
                System.out.println("? " + ex.getClass().getSimpleName() + ": " + ex.getMessage() + " -- " + USAGE);
            }
            printSent(server);
        }
        server.stop();
    }

    private static void run(CraftServer server, String[] a) {
        // These are the words after the second, joined back with single spaces, so for "chat Bob
        // hello  world" the result is "hello world". Math.min keeps a one-word line from giving an
        // inverted range.
        String rest = String.join(" ", Arrays.copyOfRange(a, Math.min(2, a.length), a.length));
        switch (a[0]) {
            case "join": printed.put(server.join(a[1]), new int[2]); break;
            case "quit": server.quit(player(server, a[1])); break;
            case "op": player(server, a[1]).setOp(true); break;
            case "give": give(player(server, a[1]), Material.valueOf(a[2].toUpperCase(Locale.ENGLISH)),
                    a.length > 3 ? Integer.parseInt(a[3]) : 1); break;
            case "hold": player(server, a[1]).hold(Integer.parseInt(a[2])); break;
            case "wear": player(server, a[1]).wear(Integer.parseInt(a[2])); break;
            case "pick": player(server, a[1]).pick(Integer.parseInt(a[2])); break;
            case "click": player(server, a[1]).click(Integer.parseInt(a[2]),
                    a.length > 3 ? ClickType.valueOf(a[3].toUpperCase(Locale.ENGLISH)) : ClickType.LEFT); break;
            case "close": player(server, a[1]).closeInventory(); break;
            case "rightclick": player(server, a[1]).rightClick(); break;
            case "hit": report(player(server, a[1]).hit(player(server, a[2]), a.length > 3 ? Double.parseDouble(a[3]) : 1)); break;
            case "shoot": report(player(server, a[1]).shoot(player(server, a[2]), a.length > 3 ? Double.parseDouble(a[3]) : 6)); break;
            case "fish": player(server, a[1]).fish(player(server, a[2])); break;
            case "hurt": report(player(server, a[1]).hurt(DamageCause.valueOf(a[2].toUpperCase(Locale.ENGLISH)),
                    Double.parseDouble(a[3]))); break;
            case "move": player(server, a[1]).move(Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    Double.parseDouble(a[4])); break;
            case "block": server.getWorld().getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))
                    .setType(Material.valueOf(a[4].toUpperCase(Locale.ENGLISH))); break;
            case "break": report(player(server, a[1]).breakBlock(server.getWorld().getBlockAt(Integer.parseInt(a[2]),
                    Integer.parseInt(a[3]), Integer.parseInt(a[4])))); break;
            case "dig": player(server, a[1]).dig(server.getWorld().getBlockAt(Integer.parseInt(a[2]),
                    Integer.parseInt(a[3]), Integer.parseInt(a[4]))); break;
            case "xp": player(server, a[1]).setLevel(player(server, a[1]).getLevel() + Integer.parseInt(a[2])); break;
            case "faction": FPlayers.getInstance().getByPlayer(player(server, a[1]))
                    .setFaction(factions.computeIfAbsent(a[2], name -> Factions.getInstance().createFaction())); break;
            case "sneak": player(server, a[1]).sneak(); break;
            case "swordblock": player(server, a[1]).swordBlock(); break;
            case "chat": player(server, a[1]).chat(rest); break;
            case "tick": server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); break;
            case "inv": printInventory(player(server, a[1])); break;
            case "status": printStatus(player(server, a[1])); break;
            default:
                if (a[0].startsWith("/")) {
                    // A line such as "/say hi" runs "say hi" as the console, whereas "Bob /spawn"
                    // makes Bob type "/spawn" in chat.
                    server.dispatchCommand(server.getConsoleSender(), String.join(" ", a).substring(1));
                } else if (a.length > 1 && a[1].startsWith("/")) {
                    player(server, a[0]).chat(String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
                } else {
                    throw new IllegalArgumentException("unknown line");
                }
        }
    }

    private static CraftPlayer player(CraftServer server, String name) {
        CraftPlayer player = (CraftPlayer) server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** As vanilla /give: into the inventory, what does not fit drops at the player's feet. */
    private static void give(CraftPlayer player, Material type, int amount) {
        for (ItemStack rest : player.getInventory().addItem(new ItemStack(type, amount)).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), rest);
        }
    }

    private static void report(boolean done) {
        if (!done) {
            System.out.println("(cancelled, or no damage taken)");
        }
    }

    private static void printSent(CraftServer server) {
        for (Entity entity : server.getWorld().getEntities()) {
            if (entity instanceof Item && printedDrops.add(entity)) {
                Location at = entity.getLocation();
                System.out.println("dropped " + item(((Item) entity).getItemStack()) + " at " + at.getBlockX() + " "
                        + at.getBlockY() + " " + at.getBlockZ());
            }
        }
        for (Map.Entry<CraftPlayer, int[]> entry : printed.entrySet()) {
            CraftPlayer player = entry.getKey();
            int[] counts = entry.getValue();
            List<String> messages = player.getMessages();
            // counts[0] and counts[1] mark the first message and the first packet not yet printed.
            // For example, with 3 messages and counts[0] at 1, messages 1 and 2 print and
            // counts[0] ends at 3.
            for (; counts[0] < messages.size(); counts[0]++) {
                System.out.println(player.getName() + ": " + ChatColor.stripColor(messages.get(counts[0])));
            }
            List<?> packets = player.getHandle().playerConnection.getSentPackets();
            for (; counts[1] < packets.size(); counts[1]++) {
                System.out.println(player.getName() + " <- " + ChatColor.stripColor(describe(packets.get(counts[1]))));
            }
        }
    }

    /** A server-internal object as Name{field=value, ...}; anything else as its text. */
    private static String describe(Object o) {
        if (o instanceof int[]) {
            return Arrays.toString((int[]) o);
        }
        // Only net.minecraft objects are expanded, field by field up the superclass chain, with
        // static fields skipped. For example, PacketPlayOutEntityDestroy(5, 7) prints as
        // PacketPlayOutEntityDestroy{a=[5, 7]} through the int[] case above.
        if (o == null || o instanceof Enum || !o.getClass().getName().startsWith("net.minecraft.")) {
            return String.valueOf(o);
        }
        StringJoiner text = new StringJoiner(", ", o.getClass().getSimpleName() + "{", "}");
        for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        text.add(field.getName() + "=" + describe(field.get(o)));
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        }
        return text.toString();
    }

    private static void printInventory(CraftPlayer player) {
        CraftInventoryPlayer inventory = player.getInventory();
        System.out.println(player.getName() + " inventory (held slot " + inventory.getHeldItemSlot() + "):");
        printSlots(inventory);
        String[] armor = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 3; i >= 0; i--) {
            if (inventory.getArmor(i) != null) {
                System.out.println("  " + armor[i] + ": " + item(inventory.getArmor(i)));
            }
        }
        if (player.getItemOnCursor().getType() != Material.AIR) {
            System.out.println("  cursor: " + item(player.getItemOnCursor()));
        }
        Inventory top = player.getOpenInventory().getTopInventory();
        if (top.getType() != InventoryType.CRAFTING) {
            System.out.println("  open: \"" + ChatColor.stripColor(top.getTitle()) + "\" (" + top.getType() + ", "
                    + top.getSize() + " slots; its slot N is raw slot N)");
            printSlots(top);
        }
    }

    private static void printSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && item.getAmount() > 0) {
                System.out.println("  slot " + slot + ": " + item(item));
            }
        }
    }

    /** TYPE xAMOUNT "display name" [lore | lore] */
    private static String item(ItemStack item) {
        String text = item.getType() + " x" + item.getAmount();
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
        }
        if (meta != null && meta.hasLore()) {
            text += " [" + ChatColor.stripColor(String.join(" | ", meta.getLore())) + "]";
        }
        return text;
    }

    private static void printStatus(CraftPlayer player) {
        StringJoiner effects = new StringJoiner(", ", "[", "]");
        for (PotionEffect effect : player.getActivePotionEffects()) {
            // The level is printed one above the amplifier, so amplifier 0 shows as level 1.
            effects.add(effect.getType().getName() + " " + (effect.getAmplifier() + 1) + " (" + effect.getDuration() + " ticks)");
        }
        System.out.printf(Locale.ROOT, "%s: health %.1f/%.1f, food %d, level %d (%.2f), walk speed %.2f, at %s %.2f %.2f %.2f,"
                        + " effects %s, metadata %s%n", player.getName(), player.getHealth(), player.getMaxHealth(),
                player.getFoodLevel(), player.getLevel(), player.getExp(), player.getWalkSpeed(), player.getWorld().getName(),
                player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), effects,
                player.getMetadataKeys());
    }
}

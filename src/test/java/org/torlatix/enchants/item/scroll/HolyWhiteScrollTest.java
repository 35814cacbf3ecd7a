/*
 * Tests the holy white scroll through the givescroll command: each scroll is given, picked onto
 * the cursor and clicked onto the sword. The tests check that protected gear is kept on death and
 * comes back semi-corrupt without its scroll, and that a holy water maximum of 12 is read as one
 * number. A shared helper checks that a knife or death note from an offline player negates
 * protection; FounderScrollTest calls it as well. slotOf finds slots by item type, because items
 * move between deaths.
 */
package org.torlatix.enchants.item.scroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.Enchants;

class HolyWhiteScrollTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void holyProtectedGearIsKeptOnDeathAndComesBackSemiCorrupt() {
        CraftPlayer killer = server.join("Killer"), victim = server.join("Victim");
        victim.setOp(true);
        victim.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD, 1));
        victim.getInventory().setItem(10, new ItemStack(Material.IRON_SWORD, 1));
        // White is applied before holy white, and each lands in slot 0 before being clicked onto
        // the sword in slot 9.
        for (String scroll : new String[] {"white", "holywhite"}) {
            victim.performCommand("givescroll " + scroll + " Victim");
            victim.pick(0);
            victim.click(9, ClickType.LEFT);
        }
        assertTrue(HolyWhiteScroll.get().hasScroll(victim.getInventory().getItem(9)));

        // A 100-damage hit kills the victim.
        killer.hit(victim, 100);
        // 21 ticks pass before the inventory is read.
        server.tick(1 + 20);

        List<ItemStack> kept = Arrays.stream(victim.getInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList());
        // Only the protected diamond sword stays, and the unprotected iron sword must show up
        // among the dropped items instead.
        assertEquals(1, kept.size(), kept.toString());
        assertEquals(Material.DIAMOND_SWORD, kept.get(0).getType());
        assertTrue(HolyWhiteScroll.get().isSemiCorrupt(kept.get(0)), kept.toString());
        // The sword comes back marked semi-corrupt with the holy white scroll used up.
        assertFalse(HolyWhiteScroll.get().hasScroll(kept.get(0)));
        List<Material> dropped = victim.getWorld().getEntities().stream().filter(Item.class::isInstance)
                .map(e -> ((Item) e).getItemStack().getType()).collect(Collectors.toList());
        assertEquals(Arrays.asList(Material.IRON_SWORD), dropped);
    }

    @Test
    void holyWaterMaximumOfTwoDigitsIsReadWhole() {
        CraftPlayer killer = server.join("Killer"), victim = server.join("Victim");
        victim.setOp(true);
        victim.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD, 1));
        // Scrolled, killed (1/3), raised to 12 by holy water, scrolled and killed again.
        for (String scrolls : new String[] {"white holywhite", "holywater white holywhite"}) {
            for (String scroll : scrolls.split(" ")) {
                // The first empty slot is found before each command, so the scroll is picked from
                // where it landed.
                int slot = slotOf(victim, null);
                // Only holy water takes an extra argument, here the new maximum of 12.
                victim.performCommand("givescroll " + scroll + " Victim" + (scroll.equals("holywater") ? " 12" : ""));
                victim.pick(slot);
                // The sword is found by type, because after the first death it may sit in a
                // different slot.
                victim.click(slotOf(victim, Material.DIAMOND_SWORD), ClickType.LEFT);
            }
            killer.hit(victim, 100);
            server.tick(1 + 20);
        }

        ItemStack sword = victim.getInventory().getItem(slotOf(victim, Material.DIAMOND_SWORD));
        assertTrue(HolyWhiteScroll.get().isSemiCorrupt(sword), sword.toString());
        // The maximum must read 12, not just one of its digits.
        assertEquals(12, HolyWhiteScroll.get().getMaxLevel(sword));
    }

    @Test
    void knifedVictimDropsHolyGearWhenTheKnifeHolderIsOffline() {
        assertGearDropsWhenTheMarkerIsOffline(server, "holywhite", HolyWhiteScroll.get()::hasScroll, "knifed");
    }

    @Test
    void deathNotedVictimDropsHolyGearWhenTheNoteOwnerIsOffline() {
        assertGearDropsWhenTheMarkerIsOffline(server, "holywhite", HolyWhiteScroll.get()::hasScroll, "death_noted");
    }

    /** The knife or death note of a player now offline negates the protection scroll, so the sword drops. */
    static void assertGearDropsWhenTheMarkerIsOffline(CraftServer server, String protection, Predicate<ItemStack> applied, String mark) {
        // A fresh "Marker" and "Victim" join the server passed in by the caller.
        CraftPlayer marker = server.join("Marker"), victim = server.join("Victim");
        victim.setOp(true);
        victim.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD, 1));
        for (String scroll : new String[] {"white", protection}) {
            victim.performCommand("givescroll " + scroll + " Victim");
            victim.pick(0);
            victim.click(9, ClickType.LEFT);
        }
        assertTrue(applied.test(victim.getInventory().getItem(9)));
        // The mark's value is the marker's name, and the marker then quits, so the name belongs to
        // an offline player.
        victim.setMetadata(mark, new FixedMetadataValue(Enchants.getInstance(), "Marker"));
        server.quit(marker);

        // Custom damage kills the victim without an attacking entity.
        victim.hurt(DamageCause.CUSTOM, 100);
        server.tick(1 + 20);

        List<Material> dropped = victim.getWorld().getEntities().stream().filter(Item.class::isInstance)
                .map(e -> ((Item) e).getItemStack().getType()).collect(Collectors.toList());
        // The sword, protected by the scroll, must be the only item dropped.
        assertEquals(Arrays.asList(Material.DIAMOND_SWORD), dropped);
        // A message must name the marker and mention the negation.
        assertTrue(victim.getMessages().stream().anyMatch(m -> m.contains("Marker") && m.contains("negated")));
    }

    /**
     * A null type finds the first empty slot, and any other type finds the first stack of that
     * material. The loop has no bound, so if nothing matches, indexing past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int slotOf(CraftPlayer player, Material type) {
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; ; i++) {
            if (type == null ? contents[i] == null : contents[i] != null && contents[i].getType() == type) return i;
        }
    }
}

package org.torlatix.enchants.item.scroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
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

class FounderScrollTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void knifedVictimDropsFounderGearWhenTheKnifeHolderIsOffline() {
        assertFounderGearDropsWhenTheMarkerIsOffline("knifed");
    }

    @Test
    void deathNotedVictimDropsFounderGearWhenTheNoteOwnerIsOffline() {
        assertFounderGearDropsWhenTheMarkerIsOffline("death_noted");
    }

    private void assertFounderGearDropsWhenTheMarkerIsOffline(String mark) {
        CraftPlayer marker = server.join("Marker"), victim = server.join("Victim");
        victim.setOp(true);
        victim.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD, 1));
        for (String scroll : new String[] {"white", "founder"}) {
            victim.performCommand("givescroll " + scroll + " Victim");
            victim.pick(0);
            victim.click(9, ClickType.LEFT);
        }
        assertTrue(FounderScroll.get().isFoundered(victim.getInventory().getItem(9)));
        victim.setMetadata(mark, new FixedMetadataValue(Enchants.getInstance(), "Marker"));
        server.quit(marker);

        victim.hurt(DamageCause.CUSTOM, 100);
        server.tick(1 + 20);

        List<Material> dropped = victim.getWorld().getEntities().stream().filter(Item.class::isInstance)
                .map(e -> ((Item) e).getItemStack().getType()).collect(Collectors.toList());
        assertEquals(Collections.singletonList(Material.DIAMOND_SWORD), dropped);
        assertTrue(victim.getMessages().stream().anyMatch(m -> m.contains("Marker") && m.contains("negated")));
    }
}

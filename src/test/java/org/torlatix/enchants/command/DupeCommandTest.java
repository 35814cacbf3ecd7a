/*
 * Checks that an operator's dupe command raises the held stack to 64 and names the item in its
 * reply, and that a player without rights keeps a stack of 1. Each test gets a fresh server.
 */
package org.torlatix.enchants.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DupeCommandTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void dupingAHeldBookNamesIt() {
        CraftPlayer player = server.join("Duper");
        player.setOp(true);
        player.performCommand("giveenchant enchant Duper Cleave 1");
        // The given book lands in slot 0, so holding slot 0 puts it in hand.
        player.hold(0);
        player.performCommand("dupe");

        // The name is read from the held stack after duping, so the reply is matched against the
        // item's actual display name.
        String name = player.getItemInHand().getItemMeta().getDisplayName();
        List<String> messages = player.getMessages();
        assertEquals(64, player.getItemInHand().getAmount());
        assertTrue(messages.get(messages.size() - 1).contains("Your " + name), messages.toString());
    }

    @Test
    void playerWithoutRightsCannotDupe() {
        CraftPlayer admin = server.join("Admin");
        admin.setOp(true);
        CraftPlayer player = server.join("Player");
        // The admin gives the book, so the player holds one without being an operator.
        admin.performCommand("giveenchant enchant Player Cleave 1");
        player.hold(0);
        player.performCommand("dupe");

        // An unchanged amount of 1 shows the command did nothing for this player.
        assertEquals(1, player.getItemInHand().getAmount());
    }
}

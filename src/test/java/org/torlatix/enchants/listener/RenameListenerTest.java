/*
 * Gives an op two rename scrolls and uses one by right-clicking it. The sword in slot 1 is then
 * renamed through chat. The test checks the colour-coded name, that neither chat line reached the
 * other player and that the rename chat has ended.
 */
package org.torlatix.enchants.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.scroll.RenameScroll;

class RenameListenerTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void renameScrollRenamesTheHeldGear() {
        CraftPlayer player = server.join("Namer");
        CraftPlayer other = server.join("Listener");
        player.setOp(true);
        player.performCommand("givescroll rename Namer 2");
        player.getInventory().setItem(1, new ItemStack(Material.DIAMOND_SWORD, 1));
        assertTrue(RenameScroll.isRenameScroll(player.getInventory().getItem(0)));

        player.hold(0);
        player.rightClick();
        // Using a scroll takes one from the stack of two.
        assertEquals(1, player.getInventory().getItem(0).getAmount());
        player.hold(1);
        // The count is taken before chatting, so the later checks measure only the messages from
        // these chats.
        int heard = other.getMessages().size();
        player.chat("&bExcalibur");
        player.chat("confirm");
        server.tick(1);

        // The & code typed in chat is expected to become a section-sign colour code.
        assertEquals("\u00a7bExcalibur", player.getInventory().getItem(1).getItemMeta().getDisplayName());
        // The typed name stays private and the process ends.
        assertEquals(heard, other.getMessages().size());
        player.chat("hello");
        assertEquals(heard + 1, other.getMessages().size());
        // Confirming does not take a second scroll.
        assertEquals(1, player.getInventory().getItem(0).getAmount());
    }
}

/*
 * Sends the plugin's commands as an operator, as a player without rights and from the console, and
 * checks that each takes effect or answers its sender. The server starts once for the whole class,
 * so players and static flags such as the debug switch carry over between tests.
 */
package org.torlatix.enchants.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.EnchantDebug;

/** The plugin's commands typed by players and the console. */
class CommandDispatchTest {

    private static CraftServer server;

    @BeforeAll
    static void start() {
        server = CraftServer.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Returns the newest message. On an empty list it throws IndexOutOfBoundsException, so call it
     * only after the sender has been answered.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /**
     * Walks every inventory slot in order and keeps the enchant books. Empty slots come back as
     * null from getContents, so the null check must run before isItem.
     */
    private static List<ItemStack> books(CraftPlayer player) {
        return Arrays.stream(player.getInventory().getContents())
                .filter(i -> i != null && EnchantBook.get().isItem(i)).collect(Collectors.toList());
    }

    @Test
    void commandsReachTheirMethodsOrAnswerTheSender() {
        CraftPlayer admin = server.join("Admin");
        admin.setOp(true);
        CraftPlayer user = server.join("User");

        admin.performCommand("giveenchant enchant User Lifesteal 2");
        // The first book found is taken, and the test expects it to be the only one.
        ItemStack book = books(user).get(0);
        assertEquals(2, EnchantBook.get().getLevel(book));
        assertTrue(book.getItemMeta().getDisplayName().contains("Lifesteal"));

        admin.performCommand("giveenchant enchant User Nope");
        assertTrue(last(admin.getMessages()).contains("The enchant 'Nope' does not exist."));
        // The plain user lacks the permission, so no second book may appear. The size check below
        // confirms this.
        user.performCommand("giveenchant enchant User Lifesteal");
        assertTrue(last(user.getMessages()).contains("permission"));
        assertEquals(1, books(user).size());

        // The console sends this command, but the confirmation is read from the receiving player's
        // messages.
        server.dispatchCommand(server.getConsoleSender(), "givescroll white User 2");
        assertTrue(last(user.getMessages()).contains("2x White Scroll"));

        // The flag is read before the toggle, so the check holds whatever state earlier tests on
        // the shared server left behind.
        boolean debug = EnchantDebug.ENABLED;
        admin.performCommand("enchants debug");
        assertEquals(!debug, EnchantDebug.ENABLED);

        // The user wears nothing, so refresh answers with the no-enchants message.
        user.performCommand("refresh");
        assertTrue(last(user.getMessages()).contains("You do not have any enchants equipped!"));
    }
}

/*
 * Runs HolyWhiteScrollTest's shared check with the Founder scroll, once with "knifed" and once
 * with "death_noted" metadata. isFoundered confirms that the scroll took hold before the offline
 * marker's negation is tested.
 */
package org.torlatix.enchants.item.scroll;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FounderScrollTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void knifedVictimDropsFounderGearWhenTheKnifeHolderIsOffline() {
        // "founder" is the name passed to the givescroll command.
        HolyWhiteScrollTest.assertGearDropsWhenTheMarkerIsOffline(server, "founder", FounderScroll.get()::isFoundered, "knifed");
    }

    @Test
    void deathNotedVictimDropsFounderGearWhenTheNoteOwnerIsOffline() {
        HolyWhiteScrollTest.assertGearDropsWhenTheMarkerIsOffline(server, "founder", FounderScroll.get()::isFoundered, "death_noted");
    }
}

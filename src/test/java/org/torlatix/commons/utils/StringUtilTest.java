package org.torlatix.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.torlatix.enchants.Enchants;

class StringUtilTest {

    @Test
    void formatReplacesLeftToRightKeepingApostrophesWithoutGrouping() {
        // Through the plugin's message prefix: format first, then & codes.
        assertEquals(StringUtil.color("&d&lEnchants &8\u2916 &7") + "You've received 20000x \u00a7fWhite Scrolls.",
                Enchants.prefix("You've received {0}x {2} Scroll{1}.", 20000, "s", "&fWhite"));
        // No argument: the placeholder stays; an argument's own {n} is not substituted again.
        assertEquals("/{0} <armor|weapon>", StringUtil.format("/{0} <armor|weapon>"));
        assertEquals("{1}x x", StringUtil.format("{0}{1} {1}", "{1}", "x"));
        // format leaves colour alone; color turns & codes of either case into lower-case \u00a7 codes.
        assertEquals("&6Soul Gem [\u00a7c5]", StringUtil.format("&6Soul Gem [{0}5]", "\u00a7c"));
        assertEquals("\u00a7c\u00a7l* SHOCK & co", StringUtil.color("&C&l* SHOCK & co"));
    }
}

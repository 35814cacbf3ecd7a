/*
 * Defines the fixed enchant rarity tiers, each with its chat colours, wool dye colour, enchant
 * cost and two slot positions. Text lookup goes through getByName, and getDisplayName combines the
 * colour with bold formatting to make a label.
 */
package org.torlatix.enchants.struct;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;

/**
 * Constructor order is name, colour, secondary colour, wool, enchant cost, slotPosition,
 * previewSlotPosition; HEROIC and CURSED use 0 for slotPosition.
 */
public enum Rarity {

    COMMON("Common", ChatColor.GRAY, ChatColor.GRAY, DyeColor.GRAY, 0, 10, 1),
    RARE("Rare", ChatColor.AQUA, ChatColor.AQUA, DyeColor.LIGHT_BLUE, 0, 11, 3),
    MYTHIC("Mythic", ChatColor.YELLOW, ChatColor.YELLOW, DyeColor.YELLOW, 0, 12, 5),
    LEGENDARY("Legendary", ChatColor.GOLD, ChatColor.GOLD, DyeColor.ORANGE, 0, 13, 7),
    /**
     * Only SOUL and EXPEDITION have a nonzero enchant cost; SOUL shares DyeColor.RED with CURSED,
     * so the wool colour alone does not identify a rarity.
     */
    SOUL("Soul", ChatColor.RED, ChatColor.RED, DyeColor.RED, 75000, 14, 11),
    HEROIC("Heroic", ChatColor.LIGHT_PURPLE, ChatColor.LIGHT_PURPLE, DyeColor.PINK, 0, 0, 13),
    EXPEDITION("Expedition", ChatColor.DARK_PURPLE, ChatColor.DARK_PURPLE, DyeColor.PURPLE, 100000, 15, 15),
    CURSED("Cursed", ChatColor.DARK_RED, ChatColor.DARK_RED, DyeColor.RED, 0, 0, 22);

    private final String name;
    private final ChatColor color;
    private final ChatColor secondaryColor;
    private final int enchantCost;
    private final DyeColor wool;
    private final int slotPosition, previewSlotPosition;

    Rarity(String name, ChatColor color, ChatColor secondaryColor, DyeColor wool, int enchantCost, int slotPosition, int previewSlotPosition) {
        this.name = name;
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.wool = wool;
        this.enchantCost = enchantCost;
        this.slotPosition = slotPosition;
        this.previewSlotPosition = previewSlotPosition;
    }

    /**
     * Compares against each tier's display name while ignoring case, so "soul" and "SOUL" both
     * give SOUL; it returns null rather than throwing when nothing matches, so callers must check
     * for null.
     */
    public static Rarity getByName(String name) {
        return Arrays.stream(values()).filter(rarity -> rarity.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public String getName() {
        return this.name;
    }

    public ChatColor getColor() {
        return this.color;
    }

    public ChatColor getSecondaryColor() {
        return this.secondaryColor;
    }

    public DyeColor getWool() {
        return this.wool;
    }

    public int getEnchantCost() {
        return this.enchantCost;
    }

    public int getSlotPosition() {
        return slotPosition;
    }

    public int getPreviewSlotPosition() {
        return this.previewSlotPosition;
    }

    /**
     * ChatColor's toString yields its formatting code, so the result is the colour code, then the
     * bold code, then the name; for example, RARE gives a bold aqua "Rare".
     */
    public String getDisplayName() {
        return color + ChatColor.BOLD.toString() + name;
    }

}

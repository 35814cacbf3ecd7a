// Stand-in for the Bukkit 1.8.8 API: org.bukkit.DyeColor (with the vanilla wool data values).
package org.bukkit;

public enum DyeColor {
    /**
     * Bukkit has all sixteen colours.
     */
    ORANGE(1), LIGHT_BLUE(3), YELLOW(4), PINK(6), GRAY(7), PURPLE(10), GREEN(13), RED(14);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    @Deprecated
    public byte getData() {
        return getWoolData();
    }

    @Deprecated
    public byte getWoolData() {
        return woolData;
    }
}

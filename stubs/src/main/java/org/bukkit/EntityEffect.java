// Stand-in for the Bukkit 1.8.8 API: org.bukkit.EntityEffect (the entity status effects in use).
package org.bukkit;

public enum EntityEffect {
    VILLAGER_ANGRY(13), VILLAGER_HAPPY(14), FIREWORK_EXPLODE(17);

    private final byte data;

    EntityEffect(int data) {
        this.data = (byte) data;
    }

    @Deprecated
    public byte getData() {
        return data;
    }
}

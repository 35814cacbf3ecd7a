// Stand-in for the Bukkit/Spigot 1.8.8 API: org.bukkit.Effect (world-event and particle effects in use).
package org.bukkit;

public enum Effect {
    /** Block break particles and sound; the data is the block id. */
    STEP_SOUND(2001),
    /** Spigot particle effect "explode". */
    EXPLOSION(0);

    private final int id;

    Effect(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }
}

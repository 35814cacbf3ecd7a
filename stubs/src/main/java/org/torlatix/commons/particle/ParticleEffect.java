// Stand-in for the torlatix commons library: org.torlatix.commons.particle.ParticleEffect (no renderer: display shows nothing).
package org.torlatix.commons.particle;

import org.bukkit.Location;

/** The particles the plugin shows; the stand-in server draws nothing, so display only has to succeed. */
public enum ParticleEffect {
    CRIT,
    CRIT_MAGIC,
    SPELL_INSTANT,
    VILLAGER_HAPPY;

    public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
    }
}

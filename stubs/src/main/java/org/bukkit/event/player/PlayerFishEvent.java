// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private final Entity entity;
    private final State state;

    public PlayerFishEvent(final Player player, final Entity entity, final FishHook hookEntity, final State state) {
        super(player);
        this.entity = entity;
        this.state = state;
    }

    /** The caught entity, or null. */
    public Entity getCaught() {
        return entity;
    }

    public State getState() {
        return state;
    }

    /**
     * Fixed false with no setter, unlike Bukkit.
     */
    public boolean isCancelled() {
        return false;
    }

    /**
     * Bukkit's other states are absent.
     */
    public enum State {
        CAUGHT_ENTITY
    }
}

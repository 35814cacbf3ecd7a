package org.torlatix.enchants.event;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Base of the plugin's events: one handler list for all of them, and call() to fire one.
 */
public abstract class EnforcedEvent extends Event {

    /**
     * The list is static, so this class and every subclass without its own list share it. Bukkit
     * registers listeners through the static getHandlerList.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * Fires this event to every listener through the plugin manager.
     */
    public void call() {
        // All listeners run before callEvent returns, so the caller can read the event's state
        // afterwards.
        Bukkit.getPluginManager().callEvent(this);
    }
}

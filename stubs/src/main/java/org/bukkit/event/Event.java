// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.Event.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList handlers = new HandlerList();
    private String name;

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    /**
     * Shared by all; abstract in Bukkit.
     */
    public HandlerList getHandlers() {
        return handlers;
    }
}

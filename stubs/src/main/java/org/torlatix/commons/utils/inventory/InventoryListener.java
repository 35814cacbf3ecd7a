// Stand-in for the torlatix commons library: org.torlatix.commons.utils.inventory.InventoryListener.
package org.torlatix.commons.utils.inventory;

import java.util.function.Consumer;

import org.bukkit.event.Event;

/** A consumer of one event type (e.g. InventoryCloseEvent) raised for an open SmartInventory. */
public class InventoryListener<T extends Event> {
    private final Class<T> type;
    private final Consumer<T> consumer;

    public InventoryListener(Class<T> type, Consumer<T> consumer) {
        this.type = type;
        this.consumer = consumer;
    }

    /** Passes the event on when it is of this listener's type. */
    public void accept(Event event) {
        if (type.isInstance(event)) {
            consumer.accept(type.cast(event));
        }
    }
}

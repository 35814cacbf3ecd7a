// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.EntityTargetEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityTargetEvent extends EntityEvent implements Cancellable {
    private boolean cancel = false;
    private Entity target;

    public EntityTargetEvent(final Entity entity, final Entity target) {
        super(entity);
        this.target = target;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public Entity getTarget() {
        return target;
    }
}

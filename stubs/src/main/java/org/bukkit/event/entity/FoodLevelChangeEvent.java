// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

/** The stand-in server has no hunger, so it never fires this event. */
public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {

    public FoodLevelChangeEvent(final HumanEntity what) {
        super(what);
    }

    @Override
    public HumanEntity getEntity() {
        return (HumanEntity) entity;
    }

    /**
     * Ignores the level; Bukkit stores it.
     */
    public void setFoodLevel(int level) {
    }

    public boolean isCancelled() {
        return false;
    }
}

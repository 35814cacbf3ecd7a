// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Creature.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    void setTarget(LivingEntity target);
}

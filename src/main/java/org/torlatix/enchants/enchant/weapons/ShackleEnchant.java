/*
 * On a melee hit against a non-player Monster whose recorded spawn reason is SPAWNER, rolls a
 * chance that depends on the level. On success, a task run through RunnableBuilder stops the mob's
 * motion and clears its damage-immunity ticks. The spawn reason comes from "spawn_reason"
 * metadata; a mob without it counts as DEFAULT and is skipped.
 */
package org.torlatix.enchants.enchant.weapons;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Prevents mobs spawned from a mob spawner to take knockback.")
public class ShackleEnchant extends InfusedEnchant {

    public ShackleEnchant() {
        super("Shackle", MaterialList.MELEE_WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (target instanceof Player) return;
        if (!(target instanceof Monster)) return;
        if (getSpawnReason(target) != CreatureSpawnEvent.SpawnReason.SPAWNER) return;

        double chance = getChance(enchantLevel);
        if (!RandomUtil.getChance(chance)) return;

        // The target is checked again inside the task because it may be dead or no longer valid by
        // the time the task runs.
        RunnableBuilder.forPlugin(Enchants.getInstance()).with(() -> {
            if (!target.isDead() && target.isValid()) {
                target.setVelocity(new Vector(0, 0, 0));
                target.setNoDamageTicks(0);
                target.setMaximumNoDamageTicks(0);
            }
        }).runSync();
    }

    /**
     * Level 1 gives 50 and level 2 gives 75; every other level, including values above 3 or below
     * 1, falls to 100.
     */
    private double getChance(int level) {
        switch (level) {
            case 1:
                return 50.0;
            case 2:
                return 75.0;
            default:
                return 100.0;
        }
    }

    private CreatureSpawnEvent.SpawnReason getSpawnReason(LivingEntity entity) {
        // The first metadata value that holds a SpawnReason is returned; values of other types are
        // skipped, and if none fits the result is DEFAULT.
        if (entity != null && entity.hasMetadata("spawn_reason")) {
            List<MetadataValue> metadataValueList = entity.getMetadata("spawn_reason");
            for (MetadataValue metadataValue : metadataValueList) {
                Object value = metadataValue.value();
                if (!(value instanceof CreatureSpawnEvent.SpawnReason)) continue;

                return (CreatureSpawnEvent.SpawnReason) value;
            }

            return CreatureSpawnEvent.SpawnReason.DEFAULT;
        }

        return CreatureSpawnEvent.SpawnReason.DEFAULT;
    }
}

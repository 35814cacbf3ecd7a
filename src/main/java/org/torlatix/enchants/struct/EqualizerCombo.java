/*
 * Records, for one player UUID, the distinct attacker UUIDs; adding an id already present leaves
 * the set unchanged, and getAttackers returns the live set.
 */
package org.torlatix.enchants.struct;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class EqualizerCombo {

    private final UUID uuid;
    private final Set<UUID> attackers = new HashSet<>();

    public EqualizerCombo(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Set<UUID> getAttackers() {
        return attackers;
    }

    public void addAttacker(UUID uuid) {
        this.attackers.add(uuid);
    }

}

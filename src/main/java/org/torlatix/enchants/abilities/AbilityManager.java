/*
 * Holds the plugin's RotManager, which the constructor creates once from the plugin and
 * getRotManager hands out.
 */
package org.torlatix.enchants.abilities;

import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.abilities.rotmanager.RotManager;

public class AbilityManager {
    private final RotManager rotManager;

    public AbilityManager(Enchants plugin) {
        this.rotManager = new RotManager(plugin);
    }

    public RotManager getRotManager() {
        return rotManager;
    }
}

// Stand-in for the pvpwars Core plugin: net.pvpwars.core.Core.

package net.pvpwars.core;

import net.pvpwars.core.game.features.armorsets.sets.ArmorSetRegistry;

public class Core {
    private static final Core instance = new Core();
    private final ArmorSetRegistry armorSetRegistry = new ArmorSetRegistry();

    public static Core getInstance() {
        return instance;
    }

    public ArmorSetRegistry getArmorSetRegistry() {
        return armorSetRegistry;
    }
}

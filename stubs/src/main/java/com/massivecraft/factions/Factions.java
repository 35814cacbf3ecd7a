// Stand-in for FactionsUUID: com.massivecraft.factions.Factions.

package com.massivecraft.factions;

public class Factions {
    private static final Factions instance = new Factions();

    public static Factions getInstance() {
        return instance;
    }

    public Faction createFaction() {
        // Not stored anywhere, unlike FactionsUUID.
        return new Faction();
    }
}

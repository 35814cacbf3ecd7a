// Stand-in for FactionsUUID: com.massivecraft.factions.Faction.

package com.massivecraft.factions;

/** A faction; players who share one are allies. */
public class Faction {
    Faction() {
    }
}

// Stand-in for FactionsUUID: com.massivecraft.factions.FPlayer.

package com.massivecraft.factions;

/** A player's faction membership; a player starts in no faction. */
public class FPlayer {
    private Faction faction;

    FPlayer() {
    }

    public Faction getFaction() {
        return faction;
    }

    public boolean hasFaction() {
        return faction != null;
    }

    /** Null leaves the current faction. */
    public void setFaction(Faction faction) {
        this.faction = faction;
    }
}

// Stand-in for the Bukkit 1.8.8 API: org.bukkit.World (with the Spigot part World.Spigot).
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    File getWorldFolder();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    List<Player> getPlayers();

    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;

    Item dropItemNaturally(Location location, ItemStack item);

    LightningStrike strikeLightningEffect(Location location);

    void playEffect(Location location, Effect effect, int data);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Location getSpawnLocation();

    boolean getPVP();

    void setPVP(boolean pvp);

    WorldBorder getWorldBorder();

    Spigot spigot();

    class Spigot {
        public void playEffect(Location location, Effect effect) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}

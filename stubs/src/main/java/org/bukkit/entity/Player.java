// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    boolean isSneaking();

    void playSound(Location location, Sound sound, float volume, float pitch);

    @Deprecated
    void sendBlockChange(Location loc, Material material, byte data);

    void updateInventory();

    void giveExp(int amount);

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    int getFoodLevel();

    void setFoodLevel(int value);

    boolean canSee(Player player);

    void setWalkSpeed(float value) throws IllegalArgumentException;

    float getWalkSpeed();
}

/*
 * Shows floating text near a target player. Each viewer is sent a packet that spawns an invisible
 * armor stand with no gravity and a visible custom name, followed after a delay by a destroy
 * packet. The stand is never added to the world, so only the viewer who receives the packet sees
 * it. Both entry points, which gather viewers by radius or wrap a single viewer, pass through
 * sendToPlayers.
 */
package org.torlatix.enchants.util;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;

public class IndicatorUtil {

    public static void sendToNearbyPlayers(Player target, Location loc, double range, String text) {
        List<Player> nearby = PlayerUtils.getNearbyPlayers(loc, range, range, range);
        if (nearby.isEmpty())
            return;

        sendToPlayers(target, nearby, text);
    }

    public static void sendToPlayer(Player target, Player viewer, String text) {
        sendToPlayers(target, Lists.newArrayList(viewer), text);
    }

    public static void sendToPlayers(Player target, List<Player> viewers, String text) {
        for (Player player : viewers) {
            // The target never sees its own indicator; this check compares object references.
            if (player == target) continue;

            double xOffset = getRandomOffset(0.5);
            double yOffset = getRandomOffset(0.5) + 1;
            double zOffset = getRandomOffset(0.2);

            // A new stand is made for each viewer, so each viewer gets its own random position;
            // yOffset lies between 0.5 and 1.5, placing the stand that far below the target's
            // feet.
            EntityArmorStand armorStand = new EntityArmorStand(
                    ((CraftPlayer) target).getHandle().world,
                    target.getLocation().getX() + xOffset,
                    target.getLocation().getY() - yOffset,
                    target.getLocation().getZ() + zOffset);
            armorStand.setGravity(false);
            armorStand.setInvisible(true);
            armorStand.setCustomNameVisible(true);
            armorStand.setCustomName(StringUtil.color(text));

            PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(armorStand);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

            // The destroy packet reuses the stand's entity id, which removes the stand from that
            // viewer's client after the delay of 15 given to runAsyncLater.
            RunnableBuilder.bind(new BukkitRunnable() {
                @Override
                public void run() {
                    PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(armorStand.getId());
                    ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
                }
            }).runAsyncLater(15);
        }
    }

    /**
     * The size is random in [0, max) and the sign is chosen by a coin flip, so a max of 0.5 gives
     * a value between -0.5 and 0.5.
     */
    private static double getRandomOffset(double max) {
        return Math.random() * (Math.random() > 0.5 ? max : -max);
    }

}

// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PlayerConnection.

package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import org.bukkit.entity.Player;

/** A player's connection: packets sent through it are kept, in order, unless the outbound filter cancels them. */
public class PlayerConnection {
    /** Hook for packet listeners (ProtocolLib's stand-in); false cancels the packet. */
    public static BiPredicate<Player, Packet<?>> outboundFilter;

    public final EntityPlayer player;
    private final List<Packet<?>> sentPackets = new ArrayList<>();

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        if (outboundFilter == null || outboundFilter.test((Player) player.getBukkitEntity(), packet)) {
            sentPackets.add(packet);
        }
    }

    public List<Packet<?>> getSentPackets() {
        return sentPackets;
    }
}

/*
 * Builds title and subtitle packets for two kinds of client: standard 1.8 clients and Lunar
 * Client. It then sends each player the set that fits their client. Text is colored through
 * StringUtil.color, and timings are kept in ticks. A title is constructed, optionally given new
 * timings through the setters, then built, and only then sent. Sending before build finds no
 * packets.
 */
package org.torlatix.enchants.util;

import com.lunarclient.bukkitapi.LunarClientAPI;
import com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle;
import com.lunarclient.bukkitapi.title.LCTitleBuilder;
import com.lunarclient.bukkitapi.title.TitleType;

import java.time.Duration;
import java.util.Collection;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.torlatix.commons.utils.StringUtil;

public class Title {
    /**
     * Every packet stays null until build runs. A packet also stays null when its text was passed
     * as null, and send skips null packets.
     */
    private PacketPlayOutTitle titlePacket;
    private PacketPlayOutTitle subtitlePacket;
    private LCPacketTitle lcTitlePacket;
    private LCPacketTitle lcSubtitlePacket;
    private final String title;
    private final String subtitle;
    /**
     * Timings are in ticks, at 20 per second, and default to 10 fading in, 60 shown and 10 fading
     * out. A setter changes no packet until build is called again.
     */
    private int fadeInTime;
    private int showTime;
    private int fadeOutTime;

    public Title(final String title, final String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.fadeInTime = 10;
        this.showTime = 60;
        this.fadeOutTime = 10;
    }

    /**
     * Rebuilds the packets from the current text and timings, replacing any packet set through a
     * setter. A null title or subtitle leaves its two packets untouched.
     */
    public Title build() {
        if (title != null) {
            titlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                    new ChatComponentText(StringUtil.color(title)),
                    fadeInTime, showTime, fadeOutTime);
            // The Lunar builder takes Durations, so ticks are cut to whole seconds by integer
            // division. The defaults give 0 s fade in, 3 s shown and 0 s fade out, and any value
            // under 20 ticks becomes zero.
            lcTitlePacket = LCTitleBuilder.of(StringUtil.color(title), TitleType.TITLE)
                    .displayFor(Duration.ofSeconds(showTime/20))
                    .fadeInFor(Duration.ofSeconds(fadeInTime/20))
                    .fadeOutFor(Duration.ofSeconds(fadeOutTime/20))
                    .build();
        }
        if (subtitle != null) {
            subtitlePacket = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                    new ChatComponentText(StringUtil.color(subtitle)),
                    fadeInTime, showTime, fadeOutTime);
            lcSubtitlePacket = LCTitleBuilder.of(StringUtil.color(subtitle), TitleType.SUBTITLE)
                    .displayFor(Duration.ofSeconds(showTime/20))
                    .fadeInFor(Duration.ofSeconds(fadeInTime/20))
                    .fadeOutFor(Duration.ofSeconds(fadeOutTime/20))
                    .build();
        }
        // Returns this so construction, build and send can be chained.
        return this;
    }

    /**
     * Players running Lunar Client receive only the Lunar packets. Everyone else gets the standard
     * packets written straight to their connection, which requires the player to be a CraftPlayer.
     */
    public void send(Player player) {
        LunarClientAPI lunarClientAPI = LunarClientAPI.getInstance();
        if(lunarClientAPI.isRunningLunarClient(player)) {
            if(lcTitlePacket != null) lunarClientAPI.sendPacket(player, lcTitlePacket);
            if(lcSubtitlePacket != null) lunarClientAPI.sendPacket(player, lcSubtitlePacket);
        } else {
            PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
            if (titlePacket != null) playerConnection.sendPacket(titlePacket);
            if (subtitlePacket != null) playerConnection.sendPacket(subtitlePacket);
        }
    }

    /**
     * Sends to each player in turn through the single-player overload.
     */
    public void send(Collection<? extends Player> players) {
        players.forEach(this::send);
    }

    public void sendAll() {
        send(Bukkit.getOnlinePlayers());
    }

    /**
     * Clear and reset ignore this title's text and packets and build a fresh packet on each call.
     * They use the standard connection whether or not the player runs Lunar Client.
     */
    public void clear(Player player) {
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.CLEAR, null));
    }

    public void reset(Player player) {
        PlayerConnection playerConnection = ((CraftPlayer) player).getHandle().playerConnection;
        playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.RESET, null));
    }

    public LCPacketTitle getLcTitlePacket() {
        return lcTitlePacket;
    }

    /**
     * A packet set here is replaced by the next build whenever its text is not null.
     */
    public void setLcTitlePacket(LCPacketTitle lcTitlePacket) {
        this.lcTitlePacket = lcTitlePacket;
    }

    public String getTitle() {
        return title;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public PacketPlayOutTitle getSubtitlePacket() {
        return subtitlePacket;
    }

    public void setSubtitlePacket(PacketPlayOutTitle subtitlePacket) {
        this.subtitlePacket = subtitlePacket;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public LCPacketTitle getLcSubtitlePacket() {
        return lcSubtitlePacket;
    }

    public void setLcSubtitlePacket(LCPacketTitle lcSubtitlePacket) {
        this.lcSubtitlePacket = lcSubtitlePacket;
    }

    public PacketPlayOutTitle getTitlePacket() {
        return titlePacket;
    }

    public void setTitlePacket(PacketPlayOutTitle titlePacket) {
        this.titlePacket = titlePacket;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

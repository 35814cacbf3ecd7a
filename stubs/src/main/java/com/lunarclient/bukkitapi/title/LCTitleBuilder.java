// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.title.LCTitleBuilder.

package com.lunarclient.bukkitapi.title;

import com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle;

import java.time.Duration;

public class LCTitleBuilder {
    private final String message;
    private final TitleType type;
    private Duration displayTime = Duration.ZERO;
    private Duration fadeInTime = Duration.ZERO;
    private Duration fadeOutTime = Duration.ZERO;

    private LCTitleBuilder(String message, TitleType type) {
        this.message = message;
        this.type = type;
    }

    public static LCTitleBuilder of(String message, TitleType type) {
        return new LCTitleBuilder(message, type);
    }

    public LCTitleBuilder displayFor(Duration duration) {
        this.displayTime = duration;
        return this;
    }

    public LCTitleBuilder fadeInFor(Duration duration) {
        this.fadeInTime = duration;
        return this;
    }

    public LCTitleBuilder fadeOutFor(Duration duration) {
        this.fadeOutTime = duration;
        return this;
    }

    public LCPacketTitle build() {
        return new LCPacketTitle(type.name().toLowerCase(), message, displayTime.toMillis(), fadeInTime.toMillis(), fadeOutTime.toMillis());
    }
}

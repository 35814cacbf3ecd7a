// Stand-in for the Lunar Client Bukkit API: com.lunarclient.bukkitapi.title.LCTitleBuilder.

package com.lunarclient.bukkitapi.title;

import com.lunarclient.bukkitapi.nethandler.client.LCPacketTitle;

import java.time.Duration;

public class LCTitleBuilder {

    private LCTitleBuilder() {
    }

    /**
     * Message, type and durations are dropped, unlike the real builder.
     */
    public static LCTitleBuilder of(String message, TitleType type) {
        return new LCTitleBuilder();
    }

    public LCTitleBuilder displayFor(Duration duration) {
        return this;
    }

    public LCTitleBuilder fadeInFor(Duration duration) {
        return this;
    }

    public LCTitleBuilder fadeOutFor(Duration duration) {
        return this;
    }

    public LCPacketTitle build() {
        return new LCPacketTitle();
    }
}

// Stand-in for the torlatix commons library: org.torlatix.commons.utils.Cooldown.
package org.torlatix.commons.utils;

/** A wall-clock cooldown of a number of seconds, started when created. */
public class Cooldown {
    private volatile long end;

    public Cooldown(long seconds) {
        this.end = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isOver() {
        return System.currentTimeMillis() >= end;
    }

    /** The remaining time, rounded up to whole seconds, e.g. "1m 5s" or "45s". */
    public String getFormattedTime() {
        long seconds = Math.max(0L, (end - System.currentTimeMillis() + 999L) / 1000L);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        String text = (hours > 0 ? hours + "h " : "") + (hours > 0 || minutes > 0 ? minutes + "m " : "");
        return text + seconds % 60 + "s";
    }

    public void stop() {
        end = 0L;
    }
}

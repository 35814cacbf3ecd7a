// Stand-in for the torlatix commons library: org.torlatix.commons.cooldown.Cooldown.
package org.torlatix.commons.cooldown;

/** The same seconds-based cooldown as the utils one, in its second package. */
public class Cooldown extends org.torlatix.commons.utils.Cooldown {
    public Cooldown(long seconds) {
        super(seconds);
    }
}

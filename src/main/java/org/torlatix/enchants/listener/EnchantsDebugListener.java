/*
 * A listener type with no handlers, so registering it reacts to no events.
 */
package org.torlatix.enchants.listener;

import org.bukkit.event.Listener;

public class EnchantsDebugListener implements Listener {
}

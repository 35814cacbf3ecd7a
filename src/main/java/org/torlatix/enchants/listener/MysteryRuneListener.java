/*
 * A class with no members that does not implement Listener, so it handles no events.
 */
package org.torlatix.enchants.listener;

public class MysteryRuneListener {
}

/*
 * Broadcasts debug messages about healing and damage changes to online operators, but only while
 * the static ENABLED flag is set. Each log method builds a colour-coded line from the player's
 * name, an amount formatted by formatNumber and a source label. It then passes that line through
 * debug to sendPlayersMessage.
 */
package org.torlatix.enchants.struct;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.torlatix.enchants.Enchants;

public class EnchantDebug {

    /**
     * Public and mutable, so any caller can switch output on or off at runtime; while it is false,
     * every log call returns before any player is looked at.
     */
    public static boolean ENABLED = false;

    private static void sendPlayersMessage(String msg)  {
        if (!ENABLED) return;

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.isOp()) continue;

            player.sendMessage(Enchants.prefix(msg));
        }
    }
                     
    public static void logHealthAdded(Player    player, double amount, String source) { debug("&a" + player.getName() + " &7has healed&a " + formatNumber(amount) + " HP &7(" + source + ")");   }
    public static void logHealthTaken(Player player, double amount, String source) {       debug("&c" + player.getName() + " &7has lost &c " + formatNumber(amount) + " HP &7(" + source + ")"); }
    public static void logDamageTaken(Player player, double damage, String source) {       debug("&4" + player.getName() + " &7has taken&4 " + formatNumber(damage) + " DMG &7(" + source + ")"); }
    public static void logDamageIncrease(Player player, double newDamage, String source) {         debug("&c" + player.getName() + "'s &7incoming damage &cincreased &7to &f" + formatNumber(newDamage) + "DMG &7(" + source + ")"); }
    public static void logDamageReduced(Player player, double newDamage, String source) {           debug("&e" + player.getName() + "'s &7incoming damage &ereduced &7to &e" + formatNumber(newDamage) + "&7 (" + source + ")"); }

    /**
     * Keeps up to two fraction digits and drops trailing zeros, so 3.14159 becomes "3.14" and 5.0
     * becomes "5"; a new formatter is built on every call.
     */
    public static String formatNumber(Number num) {
        return new DecimalFormat("###.##").format(num);
    }

    public static void debug(String text) {
        sendPlayersMessage(text);
    }

}

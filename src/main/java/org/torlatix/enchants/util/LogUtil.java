/*
 * Static helpers that pass a message and its arguments through StringUtil.format and log the
 * result to the server logger at info, warning or severe level.
 */
package org.torlatix.enchants.util;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.torlatix.commons.utils.StringUtil;

public class LogUtil {
    /**
     * Public and not final, so other code can swap the logger every helper here writes to.
     */
    public static Logger LOGGER = Bukkit.getLogger();

    public static void info(String message, Object... arguments) {
        LOGGER.info(StringUtil.format(message, arguments));
    }

    public static void warning(String message, Object... arguments) {
        LOGGER.warning(StringUtil.format(message, arguments));
    }

    public static void error(String message, Object... arguments) {
        LOGGER.severe(StringUtil.format(message, arguments));
    }
}

// Stand-in for the Bukkit 1.8.8 API: org.bukkit.permissions.ServerOperator.
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();
}

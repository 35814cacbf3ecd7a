// Stand-in for the Bukkit 1.8.8 API: org.bukkit.metadata.MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    double asDouble();

    String asString();

    Plugin getOwningPlugin();
}

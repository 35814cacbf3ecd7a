// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.RegionFileCache.

package net.minecraft.server.v1_8_R3;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The open region files, by file. */
public class RegionFileCache {
    public static final Map<File, RegionFile> a = new HashMap<>();
}

// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.RegionFile.

package net.minecraft.server.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** An open region file of a world. */
public class RegionFile {
    private final RandomAccessFile c;

    public RegionFile(File file) throws IOException {
        this.c = new RandomAccessFile(file, "rw");
    }

    public void closeFile() throws IOException {
        c.close();
    }
}

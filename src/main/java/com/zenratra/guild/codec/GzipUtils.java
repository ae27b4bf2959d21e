/*
 * shouldCompress decides and compress does the work; a 1025-byte body qualifies, while exactly
 * 1024 bytes does not.
 */
package com.zenratra.guild.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a request body once it is larger than the threshold.
 */
public class GzipUtils {

    public static final int THRESHOLD = 1024;

    public static boolean shouldCompress(byte[] data) {
        return data.length > THRESHOLD;
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Leaving the try closes and finishes the gzip stream, writing its trailer before
        // toByteArray reads the buffer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }
}

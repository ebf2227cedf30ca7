package app.shared.core.wear.util;

import java.nio.ByteBuffer;

/**
 * Encodes the int codes sent to the watch with the wearable message API (errors, permission
 * states) as the message payload.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** The value as 4 bytes, most significant first. */
    public static byte[] toBytes(int value) {
        // Big-endian, ByteBuffer's default byte order: 258 becomes 00 00 01 02.
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}

package com.ellevio.lib.util;

import java.util.Locale;

public class HexaUtil {

    /**
     * Returns whether the byte array is null or 0 length.
     *
     * @param bytes Byte array.
     * @return True if the array is null or empty.
     */
    public static boolean isNullOrEmpty(byte[] bytes) {
        return ((bytes == null) || (bytes.length <= 0));
    }

    /**
     * Returns byte array to hexadecimal string.
     *
     * @param bytes Byte array.
     * @return String.
     */
    public static String toString(final byte[] bytes) {
        return HexaUtil.toString(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    /**
     * Returns byte array to hexadecimal string.
     *
     * @param bytes  Byte array.
     * @param offset Offset.
     * @param count  End index (exclusive).
     * @return String.
     */
    public static String toString(final byte[] bytes, int offset, final int count) {
        // Null or empty input yields an empty string, whatever the range.
        String retValue = "";

        if (!isNullOrEmpty(bytes)) {
            StringBuilder builder = new StringBuilder();

            // count is an end index, not a length. Offset 2 and count 5 format bytes 2 to 4 as six
            // characters.
            for (int index = offset; index < count; index++) {
                // %02X on a byte prints its unsigned value, so -1 becomes "FF".
                builder.append(String.format(Locale.US, "%02X", bytes[index]));
            }

            retValue = builder.toString();
        }

        return retValue;
    }
}

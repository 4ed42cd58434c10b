/*
 * Converts between byte arrays and ASCII text, decimal or radix numbers, and length-prefixed hex
 * byte strings. The numeric parsers decode the bytes through toString and then parse the text, and
 * toBytes reverses this by formatting a value as decimal text. Most conversion failures are logged
 * through ATLog and return a default of 0, false, "" or null instead of throwing. toEABytes and
 * toEAString pair up: one writes a flagged count byte followed by raw bytes, and the other reads
 * the count back and prints the bytes as hex.
 */
package com.ellevio.lib.util.converts;

import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class BitConvert {

    private static final String TAG = BitConvert.class.getSimpleName();

    /**
     * Treats null and zero-length arrays alike; every converter here returns its default for both.
     */
    public static boolean isNullOrEmpty(byte[] data) {
        return ((data == null) || (data.length <= 0));
    }

    public static String toEAString(byte[] data, int offset, int size) {
        if (!isNullOrEmpty(data)) {
            StringBuilder sb = new StringBuilder();

            // The low 7 bits of the first byte give the count, dropping the 0x80 flag that
            // toEABytes sets; the count is capped at size - 1 so it stays within the given span.
            int length = (data[offset] & 0x7F);
            if (length > size - 1) {
                length = size - 1;
            }

            for (int n = 0; n < length; n++) {
                // Example: {0x82, 0x1A, 0x2B} with size 3 gives count 2 and the string "1A2B".
                sb.append(String.format(Locale.US, "%02X", data[offset + n + 1]));
            }
            return sb.toString();
        }
        return "";
    }

    public static byte[] toEABytes(String str) {
        byte[] data = null;

        if (StringUtil.isNullOrEmpty(str)) {
            return data;
        }

        // Two hex digits make one byte, so an odd final character is ignored: "1A2" gives one data
        // byte.
        int length = str.length() / 2;

        data = new byte[length + 1];
        // & binds tighter than |, so this is 0x80 | (length & 0xFF); "1A2B" becomes {0x82, 0x1A,
        // 0x2B}.
        data[0] = (byte) (0x80 | length & 0xFF);
        for (int n = 0; n < length; n++) {
            // A non-hex pair throws NumberFormatException to the caller, because this method has
            // no catch.
            data[n + 1] = (byte) Integer.parseInt(str.substring(n * 2, (n * 2) + 2), 16);
        }

        return data;
    }

    public static byte[] appendEABytes(byte[] data) {
        byte[] renew = null;
        if (isNullOrEmpty(data)) {
            return renew;
        }
        try {
            renew = new byte[data.length + 1];
            // Unlike toEABytes, the prefix is the plain length without the 0x80 flag, and lengths
            // over 255 keep only their low 8 bits.
            renew[0] = (byte) (data.length & 0xFF);
            System.arraycopy(data, 0, renew, 0x01, data.length);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. appendEABytes([%s]) - Failed to add binary length", HexaUtil.toString(data));
            renew = null;
        }

        return renew;
    }

    public static String toString(byte[] data) {
        String str = "";
        if (isNullOrEmpty(data)) {
            return str;
        }

        try {
            // Decodes with the ASCII charset; on failure the log entry is written and "" is
            // returned.
            str = new String(data, "ASCII");
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toString([%s]) - Failed to get string", HexaUtil.toString(data));
        }

        return str;
    }

    public static String toString(byte[] data, int index, int size) {
        String str = "";
        if (isNullOrEmpty(data)) {
            return str;
        }

        try {
            // Decodes only size bytes from index; an out-of-range span is caught and yields "".
            str = new String(data, index, size, "ASCII");
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toString([%s], %d, %d) - Failed to get string", HexaUtil.toString(data), index, size);
        }

        return str;
    }

    public static short toShort(byte[] data) {
        short val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            // The mask keeps the low 16 bits before the cast, so "40000" becomes the short -25536;
            // text that is not a decimal int, such as "abc", yields 0.
            val = (short) (Integer.parseInt(toString(data)) & 0xFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toShort([%s]) - Failed to get integer", HexaUtil.toString(data));
        }

        return val;
    }

    public static short toShort(byte[] data, int index, int length) {
        short val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = (short) (Integer.parseInt(toString(data, index, length)) & 0xFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toShort([%s], %d, %d) - Failed to get integer", HexaUtil.toString(data), index, length);
        }

        return val;
    }

    public static short toShort(byte[] data, int radix) {
        short val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            // Same 16-bit wrapping as the decimal form, but the digits are read in the given
            // radix, so "FF" with radix 16 gives 255.
            val = (short) (Integer.parseInt(toString(data), radix) & 0xFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toShort([%s], %d) - Failed to get integer", HexaUtil.toString(data), radix);
        }

        return val;
    }

    public static short toShort(byte[] data, int index, int length, int radix) {
        short val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = (short) (Integer.parseInt(toString(data, index, length), radix) & 0xFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toShort([%s], %d, %d, %d) - Failed to get integer", HexaUtil.toString(data), index, length, radix);
        }

        return val;
    }

    public static int toInteger(byte[] data) {
        int val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            // Parsing as a long accepts values past int range and the cast keeps their low 32
            // bits, so "4294967295" gives -1.
            val = (int) (Long.parseLong(toString(data)) & 0xFFFFFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toInteger([%s]) - Failed to get integer", HexaUtil.toString(data));
        }

        return val;
    }

    public static int toInteger(byte[] data, int index, int length) {
        int val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = (int) (Long.parseLong(toString(data, index, length)) & 0xFFFFFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toInteger([%s], %d, %d) - Failed to get integer", HexaUtil.toString(data), index, length);
        }

        return val;
    }

    public static int toInteger(byte[] data, int radix) {
        int val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = (int) (Long.parseLong(toString(data), radix) & 0xFFFFFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toInteger([%s], %d) - Failed to get integer", HexaUtil.toString(data), radix);
        }

        return val;
    }

    public static int toInteger(byte[] data, int index, int length, int radix) {
        int val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = (int) (Long.parseLong(toString(data, index, length), radix) & 0xFFFFFFFF);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toInteger([%s], %d, %d, %d) - Failed to get integer", HexaUtil.toString(data), index, length, radix);
        }

        return val;
    }

    public static long toLong(byte[] data) {
        long val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            // Text beyond long range or not decimal is logged and gives 0.
            val = Long.parseLong(toString(data));
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toLong([%s]) - Failed to get long", HexaUtil.toString(data));
        }

        return val;
    }

    public static long toLong(byte[] data, int radix) {
        long val = 0;
        if (isNullOrEmpty(data)) {
            return val;
        }

        try {
            val = Long.parseLong(toString(data), radix);
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. toLong([%s], %d) - Failed to get long", HexaUtil.toString(data), radix);
        }

        return val;
    }

    public static boolean toBoolean(byte[] data) {
        if (isNullOrEmpty(data)) {
            return false;
        }
        // True only for a decimal value above zero, so "0", negative numbers and unparseable text
        // all give false.
        return toInteger(data) > 0;
    }

    public static byte[] toBytes(String str) {
        byte[] data = null;

        if (StringUtil.isNullOrEmpty(str)) {
            return data;
        }

        try {
            // Encodes with the ASCII charset; the result stays null if the encoding is rejected.
            data = str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            ATLog.e(TAG, e, "ERROR. toBytes([%s]) - Failed to convert from string", str);
        }

        return data;
    }

    public static byte[] toBytes(int val) {
        // Writes the value as decimal text, so 42 becomes the bytes '4', '2', which toInteger
        // reads back as 42.
        return toBytes(String.format(Locale.US, "%d", val));
    }

    public static byte[] toBytes(long val) {
        return toBytes(String.format(Locale.US, "%d", val));
    }

    public static byte[] toBytes(boolean val) {
        // Uses "1" and "0" so that toBoolean reads the bytes back as true and false.
        return toBytes(val ? "1" : "0");
    }
}

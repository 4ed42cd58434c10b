package com.ellevio.lib.util;

import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.Locale;

public class StringUtil {

    private static final int EVEN = 2;
    private static final String TAG = StringUtil.class.getSimpleName();

    /**
     * Result if the string is null or empty.
     *
     * @param string String value.
     * @return Bool type.
     */
    public static boolean isNullOrEmpty(String string) {
        return ((string == null) || (string.length() == 0));
    }

    /**
     * Null check string value.
     *
     * @param string String value.
     * @return Null : Empty string / String : Original string
     */
    public static String getNull(String string) {
        return ((string != null) ? string : "");
    }

    /**
     * String to integer converter.
     *
     * @param string String value.
     * @return int value.
     */
    public static int toInteger(String string) {
        int retValue = 0;

        try {
            // Parsing as long lets unsigned 32-bit text through; only the low 32 bits are kept, so
            // "4294967295" returns -1. Text outside long range, null or non-numeric input is
            // logged and returns 0, which looks the same as "0".
            long value = Long.parseLong(string);
            retValue = (int) (value & 0xFFFFFFFFL);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toInteger([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to integer converter.
     *
     * @param string String value.
     * @param radix  Radix value.
     * @return int value.
     */
    public static int toInteger(String string, int radix) {
        int retValue = 0;

        try {
            // The same low-32-bit rule applies with a radix: ("FFFFFFFF", 16) returns -1.
            long value = Long.parseLong(string, radix);
            retValue = (int) (value & 0xFFFFFFFFL);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toInteger([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to short converter.
     *
     * @param string String value.
     * @return short value.
     */
    public static short toShort(String string) {
        short retValue = 0;

        try {
            // Keeps the low 16 bits, so "65535" returns -1 and "65536" returns 0. A failed parse
            // returns 0.
            int value = Integer.parseInt(string);
            retValue = (short) (value & 0xFFFF);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toShort([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to short converter.
     *
     * @param string String value.
     * @param radix  Radix value.
     * @return short value.
     */
    public static short toShort(String string, int radix) {
        short retValue = 0;

        try {
            // With radix 16, "FFFF" returns -1.
            int value = Integer.parseInt(string, radix);
            retValue = (short) (value & 0xFFFF);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toShort([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to byte converter.
     *
     * @param string String value.
     * @return byte value.
     */
    public static byte toByte(String string) {
        byte retValue = 0;

        try {
            // Keeps the low 8 bits: "255" returns -1 and "256" returns 0. A failed parse returns
            // 0.
            int value = Integer.parseInt(string);
            retValue = (byte) (value & 0xFF);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toByte([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to byte converter.
     *
     * @param string String value.
     * @param radix  Radix value.
     * @return byte value.
     */
    public static byte toByte(String string, int radix) {
        byte retValue = 0;

        try {
            // With radix 16, "FF" returns -1.
            int value = Integer.parseInt(string, radix);
            retValue = (byte) (value & 0xFF);
        } catch (Exception ex) {
            ATLog.e(TAG, "ERROR. toByte([%s]) - Failed to convert string", string);
        }

        return retValue;
    }

    /**
     * String to byte array converter.
     *
     * @param string String value.
     * @return Byte array.
     */
    public static byte[] toBytes(String string) {
        // Null or empty input returns null, not an empty array.
        byte[] retValue = null;

        if (!isNullOrEmpty(string)) {
            // EVEN (bytes)
            if (string.length() % EVEN != 0) {
                // An odd-length string gets a trailing zero nibble, so "ABC" becomes bytes 0xAB,
                // 0xC0.
                string += "0";
            }

            int count = string.length() / EVEN;
            int offset = 0;

            retValue = new byte[count];

            for (int i = 0; i < count; i++) {
                String temp = string.substring(offset, offset + EVEN);
                // Each pair is read as hex. A non-hex pair throws NumberFormatException out of
                // this method, since nothing here catches it.
                retValue[i] = (byte) Integer.parseInt(temp, 16);
                offset += EVEN;
            }
        }

        return retValue;
    }

    /**
     * String to ascii string converter.
     *
     * @param string String value.
     * @return String value.
     */
    public static String toAscii(String string) {
        // Null or empty input reaches BitConvert.toString as null.
        return BitConvert.toString(toBytes(string));
    }

    /**
     * String to hexadecimal string converter.
     *
     * @param string String value.
     * @return String value.
     */
    public static String toHex(String string) {
        String retValue = "";

        byte[] temp = BitConvert.toBytes(string);
        // A null result from BitConvert.toBytes yields an empty string.
        if (temp != null) {
            StringBuilder builder = new StringBuilder();

            for (byte c : temp) {
                builder.append(String.format(Locale.US, "%02X", c));
            }

            retValue = builder.toString();
        }

        return retValue;
    }

    /**
     * Fill with the specified letter to the front.
     *
     * @param string  String value.
     * @param length  Length value.
     * @param fillChar Fill character.
     * @return String value.
     */
    public static String padLeft(String string, int length, char fillChar) {
        try {
            // Never truncates: a string already at or above length is returned unchanged.
            // padLeft("7", 3, '0') returns "007". A null string is caught, logged and returned as
            // null.
            if (string.length() < length) {
                int count = length - string.length();

                for (int i = 0; i < count; i++) {
                    string = fillChar + string;
                }
            }
        } catch (Exception ex) {
            ATLog.e(TAG, ex, "ERROR. padLeft([%s], %d, [%c]) - Failed to pad left", string, length, fillChar);
        }

        return string;
    }

    /**
     * Fill with the specified letter to the back.
     *
     * @param string  String value.
     * @param length  Length value.
     * @param fillChar Fill character.
     * @return String value.
     */
    public static String padRight(String string, int length, char fillChar) {
        try {
            // Same rules as padLeft: padRight("7", 3, ' ') returns "7  ".
            if (string.length() < length) {
                int count = length - string.length();

                for (int i = 0; i < count; i++) {
                    string = string + fillChar;
                }
            }
        } catch (Exception ex) {
            ATLog.e(TAG, ex, "ERROR. padRight([%s], %d, [%c]) - Failed to pad right", string, length, fillChar);
        }

        return string;
    }
}

/*
 * Parses a device version string of the form prefix plus numeric fields. setVersion chooses the
 * device type from the prefix and strips it. It then packs up to four fields into an int, one byte
 * per field, with the first field in the highest used byte. The getters report the state left by
 * the last setVersion call. The serial number is stored separately and setVersion never changes
 * it.
 */
package com.ellevio.lib.util;

import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.util.diagnotics.ATLog;

public class Version {

    // ATS100 Old Version
    public static final int ATS100_V_X_1_0_5 = 0x00010005;

    // Version Compare
    public static final int V_X_2_2_1 = 0x00020201;
    /**
     * The V_X_ values keep the highest byte zero, the same form getVersionHexa produces; for
     * example 2_2_18 becomes 0x00020212 because 18 is 0x12.
     */
    public static final int V_X_2_2_5 = 0x00020205;
    public static final int V_X_2_2_18 = 0x00020212;
    public static final int V_X_2_2_20 = 0x00020214;
    public static final int V_X_2_2_29 = 0x0002021d;
    public static final int V_5_2_2_28 = 0x0502021C;
    public static final int V_6_0_0_00 = 0x06000000;
    public static final int V_7_2_5_2 = 0x07020502;
    public static final int V_7_2_5_13 = 0x0702050d;

    // Device prefixes of the version string
    private static final String PREFIX_RFBLASTER = "bl-";
    /**
     * The two prefixes "at-" and "ats-" both map to ATS100, and "bd-" and "sp-" both map to AT388.
     */
    private static final String PREFIX_ATS100_OLD = "at-";
    private static final String PREFIX_ATS100_NEW = "ats-";
    private static final String PREFIX_ASR250G = "ar-";
    private static final String PREFIX_AT188 = "df-";
    private static final String PREFIX_AT388 = "bd-";
    private static final String PREFIX_ATD100 = "dt-";
    private static final String PREFIX_AT388_OLD = "sp-";

    // Constants
    private static final int MASK = 0x00FFFFFF;
    private static final int HW_MASK = 0xFF000000;
    /**
     * Fields beyond the fourth are ignored, so every field fits in its own byte of a 32-bit int.
     */
    private static final int MAX_VERSION = 4;

    private static final String TAG = Version.class.getSimpleName();

    // Members
    private String mVersionString;
    /**
     * Holds the lower three bytes of mFullVersion.
     */
    private int mVersionHexa = 0;
    private int mFullVersion = 0;
    private DeviceType mType = DeviceType.Unknown;
    private String mSerialNo = "";

    /**
     * Set version string.
     *
     * @param version The version string data.
     */
    public void setVersion(String version) {
        // The raw string is stored before the prefix check, so getVersionString returns it even
        // when the prefix is not recognised.
        mVersionString = version;

        // RFPrisma
        if (version.startsWith(PREFIX_RFBLASTER)) {
            mType = DeviceType.RFPrisma;
            // String.replace removes every occurrence of the prefix, not only the leading one.
            version = version.replace(PREFIX_RFBLASTER, "");
        } else if (version.startsWith(PREFIX_AT188)) {
            mType = DeviceType.AT188N;
            version = version.replace(PREFIX_AT188, "");
        } else if (version.startsWith(PREFIX_AT388)) {
            mType = DeviceType.AT388;
            version = version.replace(PREFIX_AT388, "");
        } else if (version.startsWith(PREFIX_AT388_OLD)) {
            mType = DeviceType.AT388;
            version = version.replace(PREFIX_AT388_OLD, "");
        } else if (version.startsWith(PREFIX_ATS100_OLD)) {
            mType = DeviceType.ATS100;
            version = version.replace(PREFIX_ATS100_OLD, "");
        } else if (version.startsWith(PREFIX_ATS100_NEW)) {
            mType = DeviceType.ATS100;
            version = version.replace(PREFIX_ATS100_NEW, "");
        } else if (version.startsWith(PREFIX_ASR250G)) {
            mType = DeviceType.ASR250G;
            version = version.replace(PREFIX_ASR250G, "");
        } else if (version.startsWith(PREFIX_ATD100)) {
            mType = DeviceType.ATD100;
            version = version.replace(PREFIX_ATD100, "");
        } else {
            mType = DeviceType.Unknown;
            // Returning early leaves mFullVersion and mVersionHexa at the values from an earlier
            // call, or 0 if there was none.
            ATLog.e(TAG, "ERROR. setVersion([%s]) - Failed to not supported device", version);
            return;
        }

        // Software Version
        String[] vers = version.split("[.-]");
        int max = ((vers.length > MAX_VERSION) ? MAX_VERSION : vers.length);
        int full = 0;

        for (int i = 0; i < max; i++) {
            int ver = 0;
            try {
                // A field that does not parse as an integer counts as 0.
                ver = Integer.parseInt(vers[i]);
            } catch (Exception e) {
            }
            // The first field gets the largest shift. For 5, 2, 2, 28 this gives 5<<24 | 2<<16 |
            // 2<<8 | 28 = 0x0502021C. With three fields, "ats-1.0.5" gives 0x00010005.
            full |= (ver << ((max - (i + 1)) * 8));
        }

        mFullVersion = full;
        // MASK drops the highest byte, so 0x0502021C becomes 0x0002021C.
        mVersionHexa = (full & MASK);
    }

    /**
     * Get type of device.
     *
     * @return {@link DeviceType}
     */
    public DeviceType getDeviceType() {
        return mType;
    }

    /**
     * Get version number without the highest byte.
     *
     * @return Masked version number.
     */
    public int getVersionHexa() {
        return mVersionHexa;
    }

    /**
     * Get full version number.
     *
     * @return Full version number.
     */
    public int getFullVersion() {
        return mFullVersion;
    }

    /**
     * Get original version string.
     *
     * @return Original version string value.
     */
    public String getVersionString() {
        return mVersionString;
    }

    /**
     * Get serial number string.
     *
     * @return Serial number string.
     */
    public String getSerialNo() {
        return mSerialNo;
    }

    /**
     * Set serial number string.
     *
     * @param serialNo Serial number string.
     */
    public void setSerialNo(String serialNo) {
        // Only this method changes the serial number; setVersion does not touch it.
        mSerialNo = serialNo;
    }
}

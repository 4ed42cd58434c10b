/*
 * Classifies a device type as belonging to the RF Blaster/Prisma pair.
 */
package com.ellevio.lib.transport.util;

import com.ellevio.lib.types.DeviceType;

public class DeviceUtil {

    //
    // Methods
    //

    public static boolean isRfPrisma(DeviceType deviceType) {

        // A null deviceType throws NullPointerException here.
        switch (deviceType) {
            case RFBlaster:
            case RFPrisma:
                return true;
            default:
                return false;
        }
    }
}

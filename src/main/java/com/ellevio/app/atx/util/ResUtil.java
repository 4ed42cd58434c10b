/*
 * Maps device and transport enum values to drawable resource ids for the UI, and returns
 * ic_unknown for any value that has no case.
 */
package com.ellevio.app.atx.util;

import com.ellevio.app.atx.R;
import com.ellevio.lib.transport.types.TransportType;
import com.ellevio.lib.types.DeviceType;

public class ResUtil {

    /**
     * @param type
     * @return 제품 이미지를 나타냅니다.
     */
    public static int getProductImage(DeviceType type) {

        switch (type) {
            // AT188 and AT188N share the same image.
            case AT188:
            case AT188N:
                return R.drawable.ic_product_at188;
            case AT388:
                return R.drawable.ic_product_at388;
            case ATS100:
                return R.drawable.ic_product_ats100;
            case ASR250G:
                return R.drawable.ic_product_asr250g;
            case ATD100:
                return R.drawable.ic_product_atd100;
        }
        // Reached for any device type not listed above.
        return R.drawable.ic_unknown;

    }

    /**
     * @param type
     * @return 연결 타입 이미지를 나타냅니다.
     */
    public static int getConnectTypeImage(TransportType type) {

        switch (type) {
            case Bluetooth:
                return R.drawable.ic_connect_type_bluetooth;
            case USB:
                return R.drawable.ic_connect_type_usb;
        }
        return R.drawable.ic_unknown;

    }

}

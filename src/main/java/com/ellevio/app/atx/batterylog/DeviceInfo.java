package com.ellevio.app.atx.batterylog;

import android.support.v4.util.Pair;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.transport.types.TransportType;

public class DeviceInfo {


    /** Returns a resource of product icon drawable resources. */
    public static int productIconRes(ReaderModel model) {
        // model must not be null, because a switch on a null enum throws. AT188 and AT188N share
        // one icon, and unlisted models get ic_unknown.
        switch (model) {
            case AT188:
            case AT188N:
                return R.drawable.ic_product_at188;
            case AT388:
                return R.drawable.ic_product_at388;
            case ATS100:
                return R.drawable.ic_product_ats100;
            case ATD100:
                return R.drawable.ic_product_atd100;
            default:
                return R.drawable.ic_unknown;
        }
    }

    /**
     * Returns a resource of connection type icon drawable resources.
     */
    public static int connectTypeIconRes(TransportType type) {
        // type must not be null. Unlisted transport types get ic_unknown.
        switch (type) {
            case Bluetooth:
                return R.drawable.ic_connect_type_bluetooth;
            case USB:
                return R.drawable.ic_connect_type_usb;
            case BluetoothLe:
                return R.drawable.ic_connect_type_ble_enabled;
            default:
                return R.drawable.ic_unknown;
        }
    }

    /** Constructor. */
    public DeviceInfo(int res, Pair[] id) {
        iconResId = res;
        entries = id;
    }

    /** Returns icon resource id. */
    public int getIconResId() {
        return iconResId;
    }

    /** Returns entries of reader information. */
    public Pair[] getEntries() {
        return entries;
    }

    // entries of reader information
    private final Pair[] entries;

    // icon resource id of product
    private final int iconResId;
}

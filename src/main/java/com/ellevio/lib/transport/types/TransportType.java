/*
 * Lists transport kinds with numeric codes and display names. valueOf(int) looks a code up by a
 * linear scan of the cached values and returns Unknown when nothing matches.
 */
package com.ellevio.lib.transport.types;

import com.ellevio.lib.common.CodedValue;

public enum TransportType implements CodedValue
{
    Unknown(0x00, "Unknown"),
    Bluetooth(0x01, "Bluetooth"),
    BluetoothLe(0x02, "BluetoothLe"),
    Wifi(0x03, "Wifi"),
    USB(0x04, "USB"),
    UART(0x05, "UART");

    /**
     * Cached so that lookups do not allocate a new copy from values() each time.
     */
    private static final TransportType[] mItems = values();

    private final int mCode;
    private final String mName;

    TransportType(int code, String name)
    {
        this.mCode = code;
        this.mName = name;
    }

    @Override
    public int getCode()
    {
        return mCode;
    }

    @Override
    public String toString()
    {
        return mName;
    }

    public static TransportType valueOf(int code)
    {
        for (TransportType item : mItems)
        {
            if (item.getCode() == code) {
                return item;
            }
        }

        // Example: valueOf(0x07) matches no code and returns Unknown, which is code 0x00.
        return Unknown;
    }
}

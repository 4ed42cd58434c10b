/*
 * Maps connection states to numeric codes and display names, with a reverse lookup by code. An
 * unknown code falls back to Disconnected.
 */
package com.ellevio.lib.transport.types;

import com.ellevio.lib.common.CodedValue;

public enum ConnectionState implements CodedValue
{
    Disconnected(0x00, "Disconnected"),
    Listen(0x01, "Listen"),
    Connecting(0x02, "Connecting"),
    Connected(0x03, "Connected");

    /**
     * values() is cached once, because each call to values() returns a new array copy.
     */
    private static final ConnectionState[] mItems = values();

    private final int mCode;
    private final String mName;

    ConnectionState(int code, String name)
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

    public static ConnectionState valueOf(int code)
    {
        for (ConnectionState item : mItems)
        {
            if (item.getCode() == code) {
                return item;
            }
        }

        // Example: valueOf(0x05) returns Disconnected, the same result as valueOf(0x00), so the
        // caller cannot tell the two codes apart.
        return Disconnected;
    }
}

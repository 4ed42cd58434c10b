/*
 * Lists the security levels for GS1 DataBar Limited, each with an integer code and a display
 * label. getCode and toString return the stored values, and valueOf(int) maps a code back to a
 * constant by linear search. Codes that match nothing resolve to Level3.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum GS1DataBarLimitedSecurityLevel implements CodedValue
{

    /**
     * The codes start at 0x01, so 0x00 is not a valid code here and falls back like any other
     * unknown value.
     */
    Level1(0x01, "Security Level 1"), //
    Level2(0x02, "Security Level 2"), //
    Level3(0x03, "Security Level 3"), //
    Level4(0x04, "Security Level 4");

    private final int mCode;
    private final String mName;

    private GS1DataBarLimitedSecurityLevel(final int code, final String name)
    {

        mCode = code;
        mName = name;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    // //////////////////////////////////////////////////////////////////////////////////////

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

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    public static GS1DataBarLimitedSecurityLevel valueOf(final int code)
    {

        final GS1DataBarLimitedSecurityLevel[] items = GS1DataBarLimitedSecurityLevel.values();

        for (final GS1DataBarLimitedSecurityLevel item : items)
        {

            if (code == item.getCode())
            {

                return item;
            }
        }

        // For example, valueOf(0) and valueOf(5) both return Level3, while valueOf(1) returns
        // Level1.
        return GS1DataBarLimitedSecurityLevel.Level3;
    }
}

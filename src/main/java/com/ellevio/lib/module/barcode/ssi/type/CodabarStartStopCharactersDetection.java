/*
 * Lists the Codabar start/stop character case options, each paired with an integer code and a
 * display label. getCode and toString read those fields, and valueOf(int) maps a code back to a
 * constant. The scan returns the first match and otherwise returns UpperCase.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum CodabarStartStopCharactersDetection implements CodedValue {

    /**
     * Only the codes 0x00 and 0x01 are defined, so valueOf gives LowerCase only for exactly 1.
     */
    UpperCase(0x00, "Upper Case"), //
    LowerCase(0x01, "Lower Case");

    private final int mCode;
    private final String mName;

    private CodabarStartStopCharactersDetection(final int code, final String name) {

        mCode = code;
        mName = name;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getCode() {

        return mCode;
    }

    @Override
    public String toString() {

        return mName;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////

    public static CodabarStartStopCharactersDetection valueOf(final int code) {

        final CodabarStartStopCharactersDetection[] items = CodabarStartStopCharactersDetection.values();

        for (final CodabarStartStopCharactersDetection item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // Every code other than 1 lands on UpperCase, including 0, which matches directly, and
        // out-of-range values such as 2 or 255, which match nothing and fall through.
        return CodabarStartStopCharactersDetection.UpperCase;
    }
}

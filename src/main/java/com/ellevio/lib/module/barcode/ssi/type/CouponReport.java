/*
 * Lists which coupon symbol formats are reported, each with an integer code and a display label.
 * getCode and toString return those fields, and valueOf(int) finds the constant whose code equals
 * its argument. When no constant matches, it returns NewCoupon.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import com.ellevio.lib.common.CodedValue;

public enum CouponReport implements CodedValue {

    /**
     * There are three codes, 0x00 to 0x02, and each is used once.
     */
    OldCoupon(0x00, "Old Coupon Symbols"), //
    NewCoupon(0x01, "New Coupon Symbols"), //
    BothCoupon(0x02, "Both Coupon Symbols");

    private final int mCode;
    private final String mName;

    private CouponReport(final int code, final String name) {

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

    public static CouponReport valueOf(final int code) {

        final CouponReport[] items = CouponReport.values();

        for (final CouponReport item : items) {

            if (code == item.getCode()) {

                return item;
            }
        }

        // Unknown codes map to NewCoupon (code 0x01), not to the 0x00 constant. For example,
        // valueOf(4) returns NewCoupon.
        return CouponReport.NewCoupon;
    }
}

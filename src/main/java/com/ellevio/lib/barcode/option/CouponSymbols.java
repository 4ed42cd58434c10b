/*
 * Selects among the old, new or both coupon symbol sets under codes 0x00 to 0x02. Each constant
 * keeps its code for getCode and a label for toString, and fromCode converts a code back.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum CouponSymbols implements CodedValue {


    /**
     * Old Coupon Symbols
     */
    OldCoupon(0x00, "Old Coupon Symbols"),

    /**
     * New Coupon Symbols
     */
    NewCoupon(0x01, "New Coupon Symbols"),

    /**
     * Both Coupon Symbols
     */
    BothCoupon(0x02, "Both Coupon Symbols")

    ;

    public static CouponSymbols[] copyValues() {
        return CouponSymbols.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    CouponSymbols(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * Any unmatched code, such as 5, returns NewCoupon, whose code is 1.
     */
    public static CouponSymbols fromCode(int code) {
        for (CouponSymbols type : CouponSymbols.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return NewCoupon;
    }
}

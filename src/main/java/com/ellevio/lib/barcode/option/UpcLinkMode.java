/*
 * Holds three UPC composite linking choices, never linked, always linked and autodiscriminate,
 * under codes 0x00 to 0x02. getCode and toString expose each code and label, and fromCode reverses
 * the mapping.
 */
package com.ellevio.lib.barcode.option;

import com.ellevio.lib.common.CodedValue;

public enum UpcLinkMode implements CodedValue {


    /**
     * UPC Never Linked
     */
    UPCNeverLinked(0x00, "UPC Never Linked"),

    /**
     * UPC Always Linked
     */
    UPCAlwaysLinked(0x01, "UPC Always Linked"),

    /**
     * Autodiscriminate UPC Composites
     */
    AutodiscriminateUpcComposites(0x02, "Autodiscriminate UPC Composites")

    ;

    public static UpcLinkMode[] copyValues() {
        return UpcLinkMode.class.getEnumConstants().clone();
    }

    private final int code;
    private final String label;

    UpcLinkMode(int code, String label) {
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
     * Unmatched codes return UPCAlwaysLinked, code 1, not the first constant, so fromCode(8)
     * equals fromCode(1).
     */
    public static UpcLinkMode fromCode(int code) {
        for (UpcLinkMode type : UpcLinkMode.copyValues()) {
            if (type.code == code) {
                return type;
            }
        }
        return UPCAlwaysLinked;
    }
}

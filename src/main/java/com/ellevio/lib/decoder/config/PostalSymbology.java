/*
 * Lists postal barcode settings, both single symbologies and combinations, each with an integer
 * code and a display label, and converts a code back to a constant. fromCode scans a cached array
 * built once when the class loads, and toString gives the label rather than the constant name.
 */
package com.ellevio.lib.decoder.config;

import com.ellevio.lib.common.CodedValue;

public enum PostalSymbology implements CodedValue {

    /**
     * Declaration order differs from code order. The codes cover 0 to 30 once each, so ordinal()
     * cannot stand in for getCode; CanadianPost, for example, has code 30 but ordinal 3.
     */
    Off(0, "Post All Off"),
    AustraliaPost(1, "Australian Post"),
    BritishPost(7, "British Post"),
    CanadianPost(30, "Canadian Post"),
    InteliMail(10, "Intelligent Mail Bar Code"),
    JapanPostal(3, "Japanese Post"),
    KixPost(4, "KIX Post"),
    Planet(5, "Planet Code"),
    Postal4i(9, "Postal-4i"),
    Postnet(6, "Postnet"),
    PostnetB(11, "Postnet with B"),
    InfoMail(2, "InfoMail"),
    InfoMail_BritishPost(8, "InfoMail/British Post"),
    InteliMail_PostnetB(20, "Intelligent Mail Bar Code/Postnet with B"),
    Postnet_Postal4i(14, "Postnet/Postal-4i"),
    Postnet_InteliMail(16, "Postnet/Intelligent Mail Bar Code"),
    Postal4i_InteliMail(17, "Postal-4i/Intelligent Mail Bar Code"),
    Postal4i_PostnetB(19, "Postal-4i/Postnet with B"),
    Planet_Postnet(12, "Planet/Postnet"),
    Planet_PostnetB(18, "Planet/Postnet with B"),
    Planet_Postal4i(13, "Planet/Postal-4i"),
    Planet_InteliMail(15, "Planet/Intelligent Mail Bar Code"),
    Planet_Postnet_Postal4i(21, "Planet/Postnet/Postal-4i"),
    Planet_Postnet_InteliMail(22, "Planet/Postnet/Intelligent Mail Bar Code"),
    Planet_Postal4i_InteliMail(23, "Planet/Postal-4i/Intelligent Mail Bar Code"),
    Postnet_Postal4i_InteliMail(24, "Postnet/Postal-4i/Intelligent Mail Bar Code"),
    Planet_Postal4i_PostnetB(25, "Planet/Postal-4i/Postnet with B"),
    Planet_InteliMail_PostnetB(26, "Planet/Intelligent Mail Bar Code/Postnet with B"),
    Postal4i_InteliMail_PostnetB(27, "Postal-4i/Intelligent Mail Bar Code/Postnet with B"),
    Planet_Postal4i_InteliMail_Postnet(28, "Planet/Postal-4i/Intelligent Mail Bar Code/Postnet"),
    Planet_Postal4i_InteliMail_PostnetB(29, "Planet/Postal-4i/Intelligent Mail Bar Code/Postnet with B"),;

    /**
     * Static fields initialize after the constants, so this copy is ready before any outside call
     * to fromCode, and each lookup avoids a clone.
     */
    private final static PostalSymbology[] all = copyValues();

    public static PostalSymbology[] copyValues() {
        return (PostalSymbology[]) values().clone();
    }

    /**
     * Because the codes are unique, the first match in the linear scan is the only one.
     */
    public static PostalSymbology fromCode(final int code) {
        for (final PostalSymbology item : all) {
            if (item.code == code) {
                return item;
            }
        }
        // Codes with no match, such as 31 or -1, return Off, the same result as code 0, so callers
        // cannot tell an unknown code from an explicit off.
        return Off;
    }

    private final int code;

    private final String label;

    private PostalSymbology(final int code, final String label) {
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

}

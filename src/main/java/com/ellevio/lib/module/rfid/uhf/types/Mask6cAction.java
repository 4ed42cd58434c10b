/*
 * Lists the eight match/non-match action codes, 0 to 7. Each code carries two descriptions: one
 * worded for a session flag and one worded for the SL flag. The names pair the match outcome with
 * the non-match outcome; for example, NB means do nothing on a match and B or deassert on a
 * non-match.
 */
package com.ellevio.lib.module.rfid.uhf.types;

import com.ellevio.lib.common.CodedValue;

@SuppressWarnings("unused")
public enum Mask6cAction implements CodedValue {
    AB(0x00, "Matching is Inventoried A and Not-Matching is Inventoried B",
            "Matching is Assert SL and Not-Matching is Deassert SL"),
    AN(0x01, "Matching is Inventoried A and Not-Matching is Do Nothing",
            "Matching is Assert SL and Not-Matching is Do Nothing"),
    NB(0x02, "Matching is Do Nothing and Not-Matching is Inventoried B",
            "Matching is Do Nothing and Not-Matching is Deassert SL"),
    MN(0x03, "Matching is Invert Session and Not-Matching is Do Nothing",
            "Matching is Negate SL and Not-Matching is Do Nothing"),
    BA(0x04, "Matching is Inventoried B and Not-Matching is Inventoried A",
            "Matching is Deassert SL and Not-Matching is Assert SL"),
    BN(0x05, "Matching is Inventoried B and Not-Matching is Do Nothing",
            "Matching is Deassert SL and Not-Matching is Do Nothing"),
    NA(0x06, "Matching is Do Nothing and Not-Matching is Inventoried A",
            "Matching is Do Nothing and Not-Matching is Assert SL"),
    NM(0x07, "Matching is Do Nothing and Not-Matching is Invert Session",
            "Matching is Do Nothing and Not-Matching is Negate SL");

    private final int mCode;
    private final String mSessionName;
    private final String mSelectName;

    Mask6cAction(int code, String sessionName, String selectName) {
        mCode = code;
        mSessionName = sessionName;
        mSelectName = selectName;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // The no-argument form always uses the session wording, even when the action is meant for
        // SL.
        return mSessionName;
    }

    /**
     * Picks the wording from the target. Only Mask6cTarget.SL gives the select description, while
     * S0 to S3 and null give the session description. Example: MN with SL reads "Negate SL", and
     * with S2 it reads "Invert Session".
     */
    public String toString(Mask6cTarget target) {
        return (target == Mask6cTarget.SL) ? mSelectName : mSessionName;
    }

    public static Mask6cAction valueOf(int code) {
        for (Mask6cAction item : Mask6cAction.values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        // Any code outside 0 to 7 falls back to AB, which is code 0.
        return AB;
    }
}

/*
 * Holds a barcode length setting as a CodeLengthType plus up to two integer lengths. The
 * two-argument constructor and setLength both choose the type from the numbers given, and the
 * no-argument constructor starts at AnyLength with both lengths 0. toString prints the type label
 * followed by only the lengths that type uses.
 */
package com.ellevio.lib.module.barcode.ssi.type;

import java.util.Locale;

public class CodeLength {

    /**
     * The constructors and setLength keep mLength2 at 0 for OneLength, and keep both lengths at 0
     * for AnyLength.
     */
    private CodeLengthType mType;
    private int mLength1;
    private int mLength2;

    /**
     * Constructor
     */
    public CodeLength() {

        mType = CodeLengthType.AnyLength;
        mLength1 = 0;
        mLength2 = 0;
    }

    /**
     * Constructor; the length type is derived from the two lengths.
     */
    public CodeLength(final int min, final int max) {

        // The checks run in order. Both zero gives AnyLength. A nonzero min with zero max gives
        // OneLength. A min above max gives TwoLength, for example (12, 8). Everything else becomes
        // Range, including (4, 20), equal values such as (10, 10), and (0, 5).
        if ((min == 0) && (max == 0)) {

            mType = CodeLengthType.AnyLength;
            mLength1 = 0;
            mLength2 = 0;
        }
        else if ((min != 0) && (max == 0)) {

            mType = CodeLengthType.OneLength;
            mLength1 = min;
            mLength2 = 0;
        }
        else if (min > max) {

            mType = CodeLengthType.TwoLength;
            mLength1 = min;
            mLength2 = max;
        }
        else {

            mType = CodeLengthType.Range;
            mLength1 = min;
            mLength2 = max;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Method
    // //////////////////////////////////////////////////////////////////////////////////////

    public CodeLengthType getLengthType() {

        return mType;
    }

    /**
     * This replaces only the type and leaves the stored lengths as they were, so toString
     * afterwards prints whatever lengths were last set.
     */
    public void setLengthType(final CodeLengthType type) {

        mType = type;
    }

    public int getLength1() {

        return mLength1;
    }

    public int getLength2() {

        return mLength2;
    }

    /**
     * This applies the same classification as the two-argument constructor. For example,
     * setLength(7, 0) stores OneLength with mLength1 7 and mLength2 0.
     */
    public void setLength(final int min, final int max) {

        if ((min == 0) && (max == 0)) {

            mType = CodeLengthType.AnyLength;
            mLength1 = 0;
            mLength2 = 0;
        }
        else if ((min != 0) && (max == 0)) {

            mType = CodeLengthType.OneLength;
            mLength1 = min;
            mLength2 = 0;
        }
        else if (min > max) {

            mType = CodeLengthType.TwoLength;
            mLength1 = min;
            mLength2 = max;
        }
        else {

            mType = CodeLengthType.Range;
            mLength1 = min;
            mLength2 = max;
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Override Method
    // //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString() {

        final String result;

        // OneLength(5) prints "One discrete Length, 5", and a Range of 4 to 20 prints "Length
        // Within Range, 4,20". AnyLength reaches the default branch and prints only its label.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        switch (mType) {

        case OneLength:
            result = String.format(Locale.US, "%s, %d", mType, mLength1);
            break;
        case TwoLength:
        case Range:
            result = String.format(Locale.US, "%s, %d,%d", mType, mLength1, mLength2);
            break;
        default:
            result = String.format(Locale.US, "%s", mType);
            break;
        }

        return result;
    }
}

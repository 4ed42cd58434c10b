/*
 * Holds a length restriction as a LengthType plus up to two numbers. The constructor and
 * setLengths classify the pair by the same rule, and toString formats the result. setLengthType
 * changes only the kind and leaves both numbers as they are.
 */
package com.ellevio.lib.barcode.option;

import java.util.Locale;

/**
 * Length Range
 */
@SuppressWarnings({"SameParameterValue", "unused"})
public final class LengthRange {


    // Kind of restriction; toString chooses its output format from this.
    private LengthType   lengthType;
    private int          firstLength;
    private int          secondLength;

    /**
     * Default Constructor
     */
    public LengthRange() {
        this.lengthType = LengthType.AnyLength;
        this.firstLength = 0;
        this.secondLength = 0;
    }

    // Derives the kind in this order: both zero gives AnyLength, second zero gives OneLength,
    // first above second gives TwoLength, and anything else gives Range. For example, (4, 0) is
    // OneLength, (12, 8) is TwoLength, and (8, 12) or (0, 5) is Range.
    public LengthRange(int firstLength, int secondLength) {
        if( firstLength == 0 && secondLength == 0 ) {
            this.lengthType = LengthType.AnyLength;
            this.firstLength = 0;
            this.secondLength = 0;
        } else if( firstLength != 0 && secondLength == 0 ) {
            this.lengthType = LengthType.OneLength;
            this.firstLength = firstLength;
            this.secondLength = 0;
        } else if( firstLength > secondLength ) {
            this.lengthType = LengthType.TwoLength;
            this.firstLength = firstLength;
            this.secondLength = secondLength;
        } else {
            this.lengthType = LengthType.Range;
            this.firstLength = firstLength;
            this.secondLength = secondLength;
        }
    }

    /**
     * Gets lengthType
     */
    public final LengthType getLengthType() {
        return lengthType;
    }

    /**
     * Sets lengthType
     */
    public final void setLengthType(LengthType lengthType) {
        this.lengthType = lengthType;
    }

    /**
     * Gets firstLength
     */
    public final int getFirstLength() {
        return firstLength;
    }

    /**
     * Gets secondLength
     */
    public final int getSecondLength() {
        return secondLength;
    }

    // Applies the same classification as the two-argument constructor and writes all three fields
    // each time, so no earlier kind or number survives.
    public final void setLengths(int firstLength, int secondLength) {
        if( firstLength == 0 && secondLength == 0 ) {
            this.lengthType = LengthType.AnyLength;
            this.firstLength = 0;
            this.secondLength = 0;
        } else if( firstLength != 0 && secondLength == 0 ) {
            this.lengthType = LengthType.OneLength;
            this.firstLength = firstLength;
            this.secondLength = 0;
        } else if( firstLength > secondLength ) {
            this.lengthType = LengthType.TwoLength;
            this.firstLength = firstLength;
            this.secondLength = secondLength;
        } else {
            this.lengthType = LengthType.Range;
            this.firstLength = firstLength;
            this.secondLength = secondLength;
        }
    }

    // OneLength with 4 prints "One discrete Length, 4". Range with 8 and 12 prints "Length Within
    // Range, 8,12", and TwoLength prints its two numbers the same way. AnyLength prints only its
    // label.
    @Override
    public final String toString() {
        switch( lengthType ) {
            case OneLength:
                return String.format(Locale.US, "%s, %d", lengthType, firstLength);

            case Range:
            case TwoLength:
                return String.format(Locale.US, "%s, %d,%d", lengthType, firstLength, secondLength);

            default:
                return String.format(Locale.US, "%s", lengthType);
        }
    }

}

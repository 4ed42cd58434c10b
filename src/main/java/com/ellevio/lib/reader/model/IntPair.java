/*
 * Read-only pair of ints with a zero default, exposed through getters and printed as "first,
 * second".
 */
package com.ellevio.lib.reader.model;

import java.util.Locale;

public final class IntPair {

    // region Fields

    private int first ;
    private int second ;

    // endregion

    // region Constructors

    public IntPair() {

        this.first = 0 ;
        this.second = 0 ;

    }

    public IntPair(int first, int second) {

        this.first = first ;
        this.second = second ;

    }

    // endregion

    // region Public Methods

    public final int getFirst() {
        return first ;
    }

    public final int getSecond() {
        return second ;
    }

    public final String toString() {
        return String.format(Locale.US, "%d, %d", first, second) ;
    }

    // endregion

}

package com.ellevio.lib.reader.model;

import java.util.Locale;

/**
 * Five slots in the order kill, access, EPC, TID, then user. All start as NoChanged and all
 * five feed the mask.
 */
public final class PermaLockConfig {

    // region Fields

    private PermaLockState[] states ;

    // endregion

    // region Constructors

    public PermaLockConfig() {

        states = new PermaLockState[] {
                PermaLockState.NoChanged,
                PermaLockState.NoChanged,
                PermaLockState.NoChanged,
                PermaLockState.NoChanged,
                PermaLockState.NoChanged
        };

    }

    // endregion

    // region Public Methods

    public final void setKillPermaLock(PermaLockState state) {
        states[0] = state ;
    }

    public final void setAccessPermaLock(PermaLockState state) {
        states[1] = state ;
    }

    public final void setEpcPermaLock(PermaLockState state) {
        states[2] = state ;
    }

    public final void setTidPermaLock(PermaLockState state) {
        states[3] = state ;
    }

    public final void setUserPermaLock(PermaLockState state) {
        states[4] = state ;
    }

    public final int getPermaLockMask() {

        int result = 0 ;

        for( int i = 0 ; i < 5 ; i++) {
            // Slot 0 ends in bit 4 and slot 4 in bit 0. Example: kill and EPC perma-locked gives
            // 0b10100 = 20.
            result = (result << 1) | (states[i] == PermaLockState.PermalLock ? 1 : 0) ;
        }

        return result ;

    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {

        return String.format(Locale.US, "%s, %s, %s, %s, %s",
                states[0],
                states[1],
                states[2],
                states[3],
                states[4]) ;

    }

    // endregion

}

/*
 * Collects a lock choice for each of five tag memory areas and packs the choices into two 5-bit
 * masks. The slots go kill, access, EPC, TID, then user. All start as NoChanged, which sets a bit
 * in neither mask.
 */
package com.ellevio.lib.reader.model;

import java.util.Locale;

public final class LockConfig {

    // region Fields

    private LockState[] states ;

    // endregion

    // region Constructors

    public LockConfig() {

        states = new LockState[] {
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged
        };

    }

    // endregion

    // region Public Methods

    public final void setKillLock(LockState state) {
        states[0] = state ;
    }

    public final void setAccessLock(LockState state) {
        states[1] = state ;
    }

    public final void setEpcLock(LockState state) {
        states[2] = state ;
    }

    public final void setTidLock(LockState state) {
        states[3] = state ;
    }

    public final void setUserLock(LockState state) {
        states[4] = state ;
    }

    public final int getLockMask() {

        int result = 0 ;

        // Each step shifts left, so kill ends up as bit 4 and user as bit 0: kill and user both
        // set to Lock give 0b10001, which is 17.
        for( int i = 0 ; i < 5 ; i++) {
            result = (result << 1) | (states[i] == LockState.Lock ? 1 : 0) ;
        }

        return result ;

    }

    public final int getUnlockMask() {

        int result = 0 ;

        // Same bit order as getLockMask; a slot holds one state, so no bit is set in both masks.
        for( int i = 0 ; i < 5 ; i++) {
            result = (result << 1) | (states[i] == LockState.Unlock ? 1 : 0) ;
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

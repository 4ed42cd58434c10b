/*
 * Holds a request to permanently lock any of five memory areas (kill password, access password,
 * EPC, TID and user) and packs the request into integer fields. getAction and getMask give two
 * bits per area, 10 bits in all, with the kill password in the top pair. getPermalock gives one
 * bit per area in the same order. There are only two states, so each area contributes either all
 * zeros or a 1 in the action, the mask and the permalock fields together.
 */
package com.ellevio.lib.module.rfid.uhf.params;

import java.util.Locale;

@SuppressWarnings("unused")
public class PermaLock6cParam {

    // Constants

    private static final int MAX_LOCK = 5;

    /**
     * These indices set both the array position and the packing order, and index 0 ends up in the
     * most significant bits.
     */
    private static final int KILL_PASSWORD = 0;
    private static final int ACCESS_PASSWORD = 1;
    private static final int EPC = 2;
    private static final int TID = 3;
    private static final int USER = 4;

    // Member Variables

    private LockState[] mLocks;

    // Constructor

    public PermaLock6cParam() {
        mLocks = new LockState[] {
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged,
                LockState.NoChanged
        };
    }

    /**
     * The states are stored as passed. A null entry makes getAction and getMask throw
     * NullPointerException when the loop reaches it.
     */
    public PermaLock6cParam(LockState killPassword, LockState accessPassword, LockState epc, LockState tid, LockState user) {
        mLocks = new LockState[] { killPassword, accessPassword, epc, tid, user };
    }
    // Properties

    public LockState getKillPassword() {
        return mLocks[KILL_PASSWORD];
    }
    public void setKillPassword(LockState value) {
        mLocks[KILL_PASSWORD] = value;
    }
    public LockState getAccessPassword() {
        return mLocks[ACCESS_PASSWORD];
    }
    public void setAccessPassword(LockState value) {
        mLocks[ACCESS_PASSWORD] = value;
    }
    public LockState getEpc() {
        return mLocks[EPC];
    }
    public void setEpc(LockState value) {
        mLocks[EPC] = value;
    }
    public LockState getTid() {
        return mLocks[TID];
    }
    public void setTid(LockState value) {
        mLocks[TID] = value;
    }
    public LockState getUser() {
        return mLocks[USER];
    }
    public void setUser(LockState value) {
        mLocks[USER] = value;
    }

    /**
     * Shifts two bits per area and ORs in the action, which is 0 or 1. Example: all five areas at
     * PermalLock give 0x155, and getMask returns the same value.
     */
    public int getAction() {
        int action = 0;
        for (int i = 0; i < MAX_LOCK; i++) {
            action <<= 2;
            action |= mLocks[i].getAction();
        }
        return action;
    }
    public int getMask() {
        int mask = 0;
        for (int i = 0; i < MAX_LOCK; i++) {
            mask <<= 2;
            mask |= mLocks[i].getMask();
        }
        return mask;
    }
    /**
     * One bit per area, with the kill password at bit 4. Example: only the user area at PermalLock
     * gives 1, and all five give 0x1F.
     */
    public int getPermalock() {
        int value = 0;
        for (int i = 0; i < MAX_LOCK; i++) {
            value <<= 1;
            value |= (mLocks[i] == LockState.PermalLock ? 1 : 0);
        }
        return value;
    }

    // Methods

    @Override
    public String toString() {
        return String.format(Locale.US, "%s, %s, %s, %s, %s",
                mLocks[KILL_PASSWORD], mLocks[ACCESS_PASSWORD],
                mLocks[EPC], mLocks[TID], mLocks[USER]);
    }

    // Inner Classes

    public enum LockState {
        NoChanged(0, 0, 0, "No Chaged"),
        /**
         * Action and mask are both 1, so getAction and getMask always carry equal bits for this
         * class.
         */
        PermalLock(1, 1, 1, "Perma Lock");

        private final int mCode;
        private final int mAction;
        private final int mMask;
        private final String mName;

        LockState(int code, int action, int mask, String name) {
            mCode = code;
            mAction = action;
            mMask = mask;
            mName = name;
        }

        public int getCode() {
            return mCode;
        }

        public  int getAction() {
            return mAction;
        }

        public  int getMask() {
            return mMask;
        }

        @Override
        public String toString() {
            return mName;
        }

        /**
         * This is an overload taking an int, separate from the built-in valueOf(String). Any code
         * other than 0 or 1 returns NoChanged.
         */
        public static LockState valueOf(int code) {
            for (LockState item : LockState.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return NoChanged;
        }

        /**
         * Only (1, 1) maps to PermalLock. Mixed pairs such as (0, 1) or (1, 0) fall back to
         * NoChanged.
         */
        public static LockState valueOf(int action, int mask) {
            for (LockState item : LockState.values()) {
                if ((item.getAction() == action) && (item.getMask() == mask)) {
                    return item;
                }
            }
            return NoChanged;
        }
    }
}

/*
 * Lists device action states, each with a numeric code and a display label. valueOf(int) turns a
 * code back into its constant by scanning a cached values() array, and returns Stop when nothing
 * matches.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ActionState implements CodedValue {

    Stop(0, "Stop Operation"),
    Inventory6c(3, "Inventory (6c)"),
    Inventory6b(4, "Inventory (6b)"),
    ReadMemory6c(5, "Read Memory (6c)"),
    ReadMemory6b(6, "Read Memory (6b)"),
    WriteMemory6c(7, "Write Memory (6c)"),
    WriteMemory6b(8, "Write Memory (6b)"),
    Lock(9, "Lock Memory"),
    PermaLock(10, "Perma Lock Memory"),
    Kill(11, "Kill Memory"),
    BlockErase(12, "Block Erase"),
    BlockWrite(13, "Block Write"),

    /**
     * These codes sit far above the 0–13 block, and lookups compare exact values only.
     */
    Decoding(65537, "Decoding"),
    LoadStoredData(131073, "Load Stored Data"),
    SaveStoredData(131074, "Save Stored Data"),
    RemoveAllStoredData(131075, "Remove All Stored Data"),
    DefaultParameter(131076, "Default Parameter"),
    InventoryAndDecode(196609, "Inventory And Decode");

    private final int mCode;
    private final String mName;

    /**
     * Cached because values() builds a new array on every call.
     */
    private static final ActionState[] mItems = ActionState.values();

    //
    // Constructor
    //

    ActionState(int code, String name) {
        mCode = code;
        mName = name;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    //
    // Methods
    //

    @Override
    public String toString() {
        return mName;
    }

    public static ActionState valueOf(int code) {

        for (ActionState item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        // Unmatched codes fall back to Stop, so valueOf(2) and valueOf(0) both return Stop.
        return ActionState.Stop;
    }
}

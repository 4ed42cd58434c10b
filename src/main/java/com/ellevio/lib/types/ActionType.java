/*
 * Lists the actions a reader can be asked to perform, each keyed by a single command character
 * stored as an int and paired with a display label. valueOf(int) maps a character code back to its
 * constant and defaults to Stop.
 */
package com.ellevio.lib.types;

import com.ellevio.lib.common.CodedValue;

public enum ActionType implements CodedValue {

    InventoryAndDecode('e', "Inventory and Decode"),
    Inventory('f', "Inventory"),
    ReadMemory('r', "Read Memory"),
    WriteMemory('w', "Write Memory"),
    Lock('l', "Lock Tag"),
    PermaLock('p', "PermaLock TAg"),
    Kill('k', "Kill Tag"),
    /**
     * Codes are case-sensitive: 'W' (87) is BlockWrite while 'w' (119) is WriteMemory.
     */
    BlockWrite('W', "Block Write"),
    BlockErase('F', "Blcok Erase"),

    StartDecode('d', "Start Decode"),
    LoadStoredTag('L', "Load Stored Tag"),
    SaveStoredTag('T', "Save Stored Tag"),
    RemoveAllStoredTag('D', "Remove All Stored Tag"),
    SoftReset('b', "Soft Reset"),
    HardReset('h', "Hard Reset"),
    DefaultParameter('a', "Default Parameter"),
    SaveParameter('S', "Save Parameter"),
    EnterBypassMode('B', "Enter Bypass Mode"),
    EnterBarcodeBypassMode('Y', "Enter Barcode Bypass Mode"),
    LeaveBypassMode('C', "Leave Bypass Mode"),

    Stop('s', "Stop Operation");

    private final int mCode;
    private final String mName;

    private static final ActionType[] mItems = ActionType.values();

    //
    // Constructor
    //

    ActionType(int code, String name) {
        // The char argument widens to its int value, so 'e' is stored as 101, and valueOf('e') and
        // valueOf(101) both find InventoryAndDecode.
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

    public static ActionType valueOf(int code) {

        for (ActionType item : mItems) {

            if (item.getCode() == code) {
                return item;
            }
        }

        return ActionType.Stop;
    }
}

package com.ellevio.lib.common;

/**
 * Each code is a character literal widened to int, so 'e' is stored as 101 and getCode returns
 * that number.
 */
public enum LegacyCommand implements CodedValue {

    /**
     * Inventory and Decode Action
     */
    InventoryAndDecode('e', "Inventory and Decode"),

    /**
     * Inventory Action
     */
    Inventory('f', "Inventory"),

    /**
     * Read Memory Action
     */
    ReadMemory('r', "Read Memory"),

    /**
     * Write Memory Action
     */
    WriteMemory('w', "Write Memory"),

    /**
     * Lock Tag Action
     */
    Lock('l', "Lock Tag"),

    /**
     * PermaLock Tag Action;
     */
    PermaLock('p', "PermaLock TAg"),

    /**
     * Kill Tag Action
     */
    Kill('k', "Kill Tag"),

    /**
     * Codes are case sensitive: 'W' (87) is Block Write while 'w' (119) is Write Memory; F/f, L/l,
     * D/d, S/s and B/b are likewise distinct commands.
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

    /**
     * Stop Action
     */
    Stop('s', "Stop Operation");

    /**
     * Private copy used by fromCode; callers of copyValues get separate arrays.
     */
    private static final LegacyCommand[] VALUES = copyValues();
    private final int code;
    private final String label;

    /**
     * Returns a copy of all values.
     */
    public static LegacyCommand[] copyValues() {
        return values().clone();
    }

    private LegacyCommand(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    /**
     * Returns the command for the given code, or Stop if none matches.
     */
    public static LegacyCommand fromCode(int code) {
        for (LegacyCommand o : VALUES)
            if (o.code == code)
                return o;

        // Unmatched codes return Stop, so an unknown character comes back as code 's' (115).
        return Stop;
    }
}

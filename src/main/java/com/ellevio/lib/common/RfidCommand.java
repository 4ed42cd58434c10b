/*
 * Lists RFID command types as constants carrying an integer code and a display label, with no
 * lookup from code to constant. Codes 0x03 to 0x0D form one run, while later groups sit above
 * 0xFFFF, for example Decoding at 0x010001, which is 65537.
 */
package com.ellevio.lib.common;

public enum RfidCommand implements CodedValue {

    /**
     * Stop Action
     */
    Stop(0, "Stop Operation"),

    Inventory6c(0x03, "Inventory (6c)"),

    Inventory6b(0x04, "Inventory (6b)"),

    ReadMemory6c(0x05, "Read Memory (6c)"),

    ReadMemory6b(0x06, "Read Memory (6b)"),

    WriteMemory6c(0x07, "Write Memory (6c)"),

    WriteMemory6b(0x08, "Write Memory (6b)"),

    Lock(0x09, "Lock Memory"),

    PermaLock(0x0A, "Perma Lock Memory"),

    Kill(0x0B, "Kill Memory"),

    BlockErase(0x0C, "Block Erase"),

    BlockWrite(0x0D, "Block Write"),

    Decoding(0x010001, "Decoding"),

    LoadStoredData(0x020001, "Load Stored Data"),

    SaveStoredData(0x20002, "Save Stored Data"),

    RemoveAllStoredData(0x020003, "Remove All Stored Data"),

    DefaultParameter(0x020004, "Default Parameter"),

    InventoryAndDecode(0x030001, "Inventory And Decode");

    static {
        copyValues();
    }

    /**
     * Returns a copy of all values.
     */
    public static RfidCommand[] copyValues() {
        // Clones the array from values(), so a caller may change the returned array without
        // affecting any other caller.
        return values().clone();
    }

    private final int code;
    private final String label;

    private RfidCommand(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getCode() {
        // Returns the raw code unchanged; it needs a full int, since codes such as 0x030001 do not
        // fit in 16 bits.
        return this.code;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}

/*
 * Holds the settings for one tag filter: an enabled flag, session and inventory flags, a memory
 * bank, a start pointer, and a mask string with its length. Every write to the memory bank turns
 * Reserved into EPC, and the getter does the same, so callers never see Reserved. The default
 * constructor builds a disabled filter on the EPC bank with pointer 0, an empty mask and length 0.
 */
package com.ellevio.lib.reader.model;

import android.util.Pair;

import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.MemoryBank;
import com.ellevio.lib.rfid.gen2.SessionFlag;

import java.util.Locale;

public final class TagConfig {

    // region Fields

    private boolean enabled ;
    private SessionFlag selectFlag ;
    private InventoryAction inventoryFlag ;
    private MemoryBank memoryBank ;
    private int pointer ;
    private String mask ;
    private int maskLength ;

    // endregion

    // region Properties

    public final boolean getEnabled() { return enabled; }
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    public final SessionFlag getSelectFlag() { return selectFlag; }
    public final void setSelectFlag(SessionFlag selectFlag) { this.selectFlag = selectFlag; }

    public final InventoryAction getInventoryFlag() { return inventoryFlag; }
    public final void setInventoryFlag(InventoryAction inventoryFlag) { this.inventoryFlag = inventoryFlag; }

    public final MemoryBank getMemoryBank() { return this.memoryBank == MemoryBank.Reserved ? MemoryBank.EPC : this.memoryBank; }
    public final void setMemoryBank(MemoryBank memoryBank) { this.memoryBank = memoryBank == MemoryBank.Reserved ? MemoryBank.EPC : memoryBank; }

    public final int getPointer() { return pointer; }
    public final void setPointer(int pointer) { this.pointer = pointer; }

    public final String getMask() { return mask; }
    public final void setMask(String mask) { this.mask = mask; }

    public final int getMaskLength() { return maskLength; }
    public final void setMaskLength(int maskLength) { this.maskLength = maskLength; }

    // endregion

    // region Constructors

    public TagConfig() {

        this.enabled = false ;
        this.selectFlag = SessionFlag.SL ;
        this.inventoryFlag = InventoryAction.AB ;
        this.memoryBank = MemoryBank.EPC ;
        this.pointer = 0x00 ;
        this.mask = "" ;
        this.maskLength = 0 ;

    }

    public TagConfig(
            boolean enabled,
            SessionFlag selectFlag,
            InventoryAction inventoryFlag,
            MemoryBank memoryBank,
            int pointer,
            String mask,
            int maskLength
    ) {

        this.enabled = enabled ;
        this.selectFlag = selectFlag ;
        this.inventoryFlag = inventoryFlag ;
        this.memoryBank = memoryBank == MemoryBank.Reserved ? MemoryBank.EPC : memoryBank ;
        this.pointer = pointer ;
        this.mask = mask ;
        this.maskLength = maskLength ;

    }

    public TagConfig(
            boolean enabled,
            SessionFlag selectFlag,
            InventoryAction inventoryFlag,
            MemoryBank memoryBank,
            int pointer,
            Pair mask
    ) {

        this.enabled = enabled ;
        this.selectFlag = selectFlag ;
        this.inventoryFlag = inventoryFlag ;
        this.memoryBank = memoryBank == MemoryBank.Reserved ? MemoryBank.EPC : memoryBank ;
        this.pointer = pointer ;
        // The Pair supplies the mask string as first and its length as second; second must be an
        // Integer, and a null second throws NullPointerException when unboxed.
        this.mask = (String) mask.first ;
        this.maskLength = (Integer) mask.second ;

    }

    // endregion

    // region Public Methods

    public final void copyFrom(TagConfig item) {

        // Copies every field from item; the mask String reference is shared rather than
        // duplicated.
        this.enabled = item.enabled ;
        this.selectFlag = item.selectFlag ;
        this.inventoryFlag = item.inventoryFlag ;
        this.memoryBank = item.getMemoryBank() == MemoryBank.Reserved ? MemoryBank.EPC : item.getMemoryBank() ;
        this.pointer = item.pointer ;
        this.mask = item.mask ;
        this.maskLength = item.maskLength ;

    }

    // endregion

    // region Public Overrides

    public final String toString() {
        // The mask is bracketed in the output, so an empty mask shows as [].
        return String.format(Locale.US, "%s, %s, %s, %s, %d, [%s], %d", enabled, selectFlag, inventoryFlag, memoryBank, pointer, mask, maskLength) ;
    }


    // endregion

}

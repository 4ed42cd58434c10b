/*
 * Keeps barcode symbologies by position and lets callers read each one and toggle whether it is
 * selected; entries are only appended, never removed.
 */
package com.ellevio.lib.decoder.symbol;

import com.ellevio.lib.decoder.config.BarcodeSymbology;

import java.util.ArrayList;

/**
 * Insertion-ordered symbologies, each with a selected flag. Accessors lock on the queue.
 */
@SuppressWarnings("unused")
public class BarcodeQueue {

    @SuppressWarnings("unused")
    private static final String TAG = BarcodeQueue.class.getSimpleName();

    private ArrayList<BarcodeEntry> items = new ArrayList<BarcodeEntry>();

    public final synchronized int size() {
        return items.size();
    }

    /**
     * A position outside 0 to size()-1 throws IndexOutOfBoundsException here and in the other
     * positional accessors.
     */
    public final synchronized BarcodeSymbology getBarcode(int position) {
        return items.get(position).barcode;
    }

    public final synchronized boolean isSelected(int position) {
        return items.get(position).selected;
    }

    public final synchronized void setSelected(int position, boolean selected) {
        this.items.get(position).selected = selected;
    }

    /**
     * Duplicates are allowed: adding the same symbology twice creates two positions.
     */
    public final synchronized void add(BarcodeSymbology barcode, boolean selected) {
        items.add(new BarcodeEntry(this, barcode, selected));
    }

    /**
     * Copies entry references, not entries, so both queues then share the same BarcodeEntry
     * objects, and setSelected through one changes isSelected in the other.
     */
    public final synchronized void addAll(BarcodeQueue list) {
        items.addAll(list.items);
    }
}

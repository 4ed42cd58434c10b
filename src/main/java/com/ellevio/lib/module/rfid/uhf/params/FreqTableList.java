/*
 * Converts a pair of 64-bit bitmaps into an editable list of frequency slots, and converts the
 * list back. The constructor makes one item for each mask bit from 0 to 49 that is set, and marks
 * it used when the same bit is also set in the table. Frequencies start at zero and are filled in
 * through setFrequency. The index-based accessors address list positions, not slot numbers, so
 * after sort() the same index can refer to a different slot. getTable rebuilds the bitmap from
 * slot numbers, so list order does not affect it.
 */
package com.ellevio.lib.module.rfid.uhf.params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

@SuppressWarnings("unused")
public class FreqTableList {

    // Constants

    private static final int MAX_TABLE_COUNT = 50;

    // Member Variables

    private ArrayList<FreqTableItem> mTable;
    /**
     * Kept unchanged so that toString can report the original mask next to the rebuilt table.
     */
    private long mMask;

    // Constructor

    public FreqTableList(long table, long mask) {
        mMask = mask;
        mTable = new ArrayList<>();

        // Only bits 0 to 49 are examined, and higher mask bits produce no item. Example: mask
        // 0b1011 with table 0b0010 yields items for slots 0, 1 and 3, and only slot 1 is used.
        for (int i = 0; i < MAX_TABLE_COUNT; i++) {
            long val = 1l << i;
            if ((mMask & val) > 0) {
                FreqTableItem item = new FreqTableItem(i, (table & val) > 0);
                mTable.add(item);
            }
        }
    }

    // Properties

    public int getCount() {
        return mTable.size();
    }

    /**
     * The index is a list position from 0 to getCount()-1, and anything outside that range throws
     * IndexOutOfBoundsException from the list.
     */
    public int getSlot(int index) {
        return mTable.get(index).mSlot;
    }

    public int getFrequency(int index) {
        return mTable.get(index).mFreq;
    }

    public String getFreqName(int index) {
        return mTable.get(index).getFreqName();
    }

    public String[] getFreqNames() {
        String[] names = new String[mTable.size()];
        for (int i = 0; i < mTable.size(); i++) {
            names[i] = mTable.get(i).getFreqName();
        }
        return names;
    }

    public void setFrequency(int index, int freq) {
        mTable.get(index).mFreq = freq;
    }

    public boolean isUsed(int index) {
        return mTable.get(index).mIsUsed;
    }

    public void setUsed(int index, boolean used) {
        mTable.get(index).mIsUsed = used;
    }

    /**
     * ORs in the slot bit of each used item, so slots that were never in the mask never appear.
     * Example: items for slots 0, 1 and 3 with slots 1 and 3 used give 0b1010, which is 0xA.
     */
    public long getTable() {
        long table = 0;

        for (FreqTableItem item : mTable) {
            if (item.mIsUsed) {
                table |= 1L << item.mSlot;
            }
        }

        return table;
    }

    // Methods

    public void sort() {
        // Orders the items by ascending frequency. Collections.sort is stable, so items with equal
        // frequency, such as several still at zero, keep their relative slot order.
        Collections.sort(mTable, new Comparator<FreqTableItem>() {
            @Override
            public int compare(FreqTableItem o1, FreqTableItem o2) {
                return (o1.mFreq - o2.mFreq);
            }
        });
    }

    @Override
    public String toString() {
        // Prints the rebuilt table first and the mask second, each as 16 uppercase hex digits.
        return String.format(Locale.US, "0x%016X, 0x%016X", getTable(), mMask);
    }

    // Inner Classes

    private class FreqTableItem {

        /**
         * The bit position in the table bitmap. It is fixed at construction and survives sorting
         * and frequency changes.
         */
        protected final int mSlot;
        protected int mFreq;
        protected boolean mIsUsed;

        private FreqTableItem(int slot, boolean used) {
            mSlot = slot;
            mFreq = 0;
            mIsUsed = used;
        }

        public String getFreqName() {
            String name;

            // Each threshold is a strict greater-than, so exactly 1000000 falls to the KHz branch
            // as "1000.00 KHz". Example: 915250000 gives "915.25 MHz".
            if (mFreq > 1000000000) {
                name = String.format(Locale.US, "%.2f GHz", (double) mFreq / 1000000000);
            } else if (mFreq > 1000000) {
                name = String.format(Locale.US, "%.2f MHz", (double) mFreq / 1000000);
            } else if (mFreq > 1000) {
                name = String.format(Locale.US, "%.2f KHz", (double) mFreq / 1000);
            } else {
                // Values of 1000 or less, including an unset 0 and any negative value, are printed
                // as a plain integer such as "0 Hz".
                name = String.format(Locale.US, "%d Hz", mFreq);
            }

            return name;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "%d, %d, %s", mSlot, mFreq, mIsUsed);
        }
    }
}

/*
 * One row of the level list. It holds a level in tenths and renders it with the dialog's unit.
 */
package com.ellevio.app.atx.dialog;

import java.util.Locale;

final class LevelItem {
    private LevelAdapter adapter;
    private int value;

    LevelItem(LevelAdapter adapter, int value) {
        this.adapter = adapter;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Example: -655 with unit "dBm" displays as "-65.5 dBm".
        return String.format(Locale.US, "%.1f %s", ((float)value / 10f), adapter.dialog.unit);
    }
}

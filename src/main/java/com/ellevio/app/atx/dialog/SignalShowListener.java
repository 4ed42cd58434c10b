/*
 * Each time the signal level dialog appears, checks the row for the dialog's current value. It
 * scrolls that row to the top of the list and redraws the dialog's text.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SignalShowListener implements DialogInterface.OnShowListener {
    private SignalLevelDialog dialog;
    private LevelAdapter adapter;
    private ListView list;

    SignalShowListener(
            SignalLevelDialog dialog,
            LevelAdapter adapter,
            ListView list) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // A value that is not in the list falls back to row 0. For example, -405 is absent when
        // the rows step by 10 from -400.
        int index = adapter.indexOfLevel(dialog.value);
        list.setItemChecked(index, true);
        list.setSelectionFromTop(index, 0);
        dialog.refreshText();
        Logger.log(SignalLevelDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}

/*
 * Commits the signal level dialog on OK. It reads the checked row, looks up that row's level in
 * the adapter and stores it as the dialog's value. It then redraws the dialog's text and passes
 * the dialog to the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SignalPositiveListener implements DialogInterface.OnClickListener {
    private SignalLevelDialog dialog;
    private ListView list;
    private LevelAdapter adapter;
    private SelectCallback callback;

    SignalPositiveListener(
            SignalLevelDialog dialog,
            ListView list,
            LevelAdapter adapter,
            SelectCallback callback) {
        this.dialog = dialog;
        this.list = list;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The row checked by SignalShowListener counts here unless the user tapped a different
        // one.
        int position = list.getCheckedItemPosition();
        // value is set before refreshText and the callback, so both see the new level.
        dialog.value = adapter.getLevel(position);
        dialog.refreshText();
        if (callback != null) {
            callback.onSelect(dialog);
        }
        Logger.log(SignalLevelDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}

/*
 * Shows a reader's DeviceInfo in an alert dialog, with the info's icon and one "label: value" line
 * per entry. OK passes this dialog to the select callback, and Back calls the dismiss callback.
 * setInfo must come before show, which reads the entries and the icon.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.util.Pair;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.DeviceInfo;

/**
 * Reader Information: the reader's product icon with its information entries, one "label: value"
 * line each. OK hands the information on; Back dismisses it.
 */
public class ReaderInfoDialog extends OptionDialogBase {

    private DeviceInfo info;

    public final DeviceInfo getInfo() {
        return info;
    }

    public final void setInfo(DeviceInfo info) {
        this.info = info;
    }

    @Override
    public final void show(Context context, String title, SelectCallback onSelect, DismissCallback2 onDismiss) {
        // Every entry ends in a newline, and trim later drops the last one; with no entries the
        // message is empty.
        StringBuilder text = new StringBuilder();
        for (Pair entry : info.getEntries()) {
            text.append(entry.first).append(": ").append(entry.second).append('\n');
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(info.getIconResId());
        builder.setMessage(text.toString().trim());
        // Either callback may be null, and each is checked before it is called.
        builder.setPositiveButton(R.string.action_ok, (dialog, which) -> { if (onSelect != null) onSelect.onSelect(this); });
        builder.setOnCancelListener(dialog -> { if (onDismiss != null) onDismiss.onDismiss(); });
        builder.show();
    }
}

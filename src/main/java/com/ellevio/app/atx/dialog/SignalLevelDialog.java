/*
 * Lets the user pick a signal level from a list. Levels are stored as integers in tenths of the
 * unit and shown divided by ten. show builds a LevelAdapter from the range, and its listeners
 * share the dialog's value. The show listener checks the matching row, OK writes the checked level
 * into value and calls the select callback, and Cancel or back only call the dismiss callback.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader.model.IntPair;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;

import java.util.Locale;

public class SignalLevelDialog extends IntegerDialog {
    static final String TAG = "df";

    /**
     * Must be set through setRange before show, because LevelAdapter reads both bounds.
     */
    private IntPair range = null;
    String unit = "dBm";

    public void setRange(IntPair range) {
        // Stores a copy, so later changes to the caller's pair do not alter the list.
        this.range = new IntPair(range.getFirst(), range.getSecond());
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void refreshText() {
        if (textView == null) {
            return;
        }

        // Example: value -655 with unit "dBm" shows "-65.5 dBm".
        textView.setText(String.format(Locale.US, "%.1f %s", (value / 10.0), unit));
    }

    @Override
    public void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
        // A text view that is present but disabled suppresses the dialog.
        if (textView != null && !textView.isEnabled()) {
            return;
        }

        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_list_view, null);
        ListView list = layout.findViewById(R.id.list);
        final LevelAdapter adapter = new LevelAdapter(this, context, range);
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringUtil.isNullOrEmpty(title) ? "" : title);
        builder.setView(layout);
        builder.setPositiveButton(
                R.string.action_ok,
                new SignalPositiveListener(this, list, adapter, selectCallback));
        builder.setNegativeButton(
                R.string.action_cancel,
                new SignalNegativeListener(this, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new SignalCancelListener(this, cancelCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new SignalShowListener(this, adapter, list));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");
    }
}

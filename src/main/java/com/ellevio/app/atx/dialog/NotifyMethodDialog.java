/*
 * Shows a checkbox list for three feedback flags and writes the choice into values on OK. show
 * builds a new NotifyMethodAdapter each time. The show listener loads values into that adapter,
 * and the positive listener reads it back, so adapter only means something while a dialog made by
 * show is open. The reader model given to setMethod decides which row the adapter disables. The
 * negative button and cancel leave values untouched and only call the dismiss callback.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.f.feedback.FeedbackFlags;

/**
 * Edits three on/off feedback flags. values holds the current choice, and defaultValues holds the
 * last set given to setValues, which restoreValue restores.
 */
public class NotifyMethodDialog extends OptionDialogBase {
    /**
     * Log tag shared with the helper listener and view holder classes of this dialog.
     */
    static final String TAG;
    NotifyMethodAdapter adapter;
    private FeedbackFlags defaultValues;
    /**
     * Starts as Unknown, which leaves every row enabled.
     */
    ReaderModel method;
    FeedbackFlags values;

    static {
        TAG = "cb";
    }

    public NotifyMethodDialog() {
        this.values = new FeedbackFlags();
        this.defaultValues = new FeedbackFlags();
        this.method = ReaderModel.Unknown;
    }

    public final void setMethod(ReaderModel method) {
        this.method = method;
    }

    public final FeedbackFlags getValue() {
        return this.values;
    }

    public final void setValues(FeedbackFlags values) {
        // Only indices 0 to 2 are copied. Both values and defaultValues take the input, so a later
        // restoreValue returns to it.
        for (int i = 0; i < 3; i++) {
            this.values.setEnabled(i, values.isEnabled(i));
            this.defaultValues.setEnabled(i, values.isEnabled(i));
        }
    }

    /**
     * Copies the saved set back into values and updates the text view. The checkboxes of an open
     * dialog are not changed here.
     */
    public final void restoreValue() {
        for (int i = 0; i < 3; i++) {
            this.values.setEnabled(i, this.defaultValues.isEnabled(i));
        }
        refreshText();
    }

    public final void refreshText() {
        if (this.textView != null) {
            // The text comes from FeedbackFlags.toString of the current values.
            this.textView.setText(this.values.toString());
        }
    }

    @Override
    public final void show(Context context, String title, SelectCallback onSelectListener, DismissCallback2 onDismissListener) {
        // Nothing opens when a bound text view exists but is disabled. With no text view, the
        // dialog always opens.
        if (this.textView==null || this.textView.isEnabled()) {
            LinearLayout content = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);
            ListView view = content.findViewById(R.id.list);
            // Row checked states are not set here; onShow sets them from values.
            this.adapter = new NotifyMethodAdapter(this, context, context.getResources().getStringArray(R.array.notify_method));
            view.setAdapter(this.adapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setView(content);
            builder.setPositiveButton(R.string.action_ok, new NotifyMethodPositiveListener(this, onSelectListener));
            builder.setNegativeButton(R.string.action_cancel, new NotifyMethodNegativeListener(this, onDismissListener));
            builder.setCancelable(true);
            builder.setOnCancelListener(new NotifyMethodCancelListener(this, onDismissListener));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new NotifyMethodShowListener(this));
            // Touches outside are ignored, but the dialog stays cancelable by the back key, which
            // reaches the cancel listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Logger.log(TAG, 3, "INFO. showDialog()");
        }
    }
}

package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

public class UsbChargingDialog {
    private static final String TAG = "bz";
    /**
     * Holds only the most recently shown dialog, and each show call replaces it, so hide
     * dismisses only that one.
     */
    private static AlertDialog dialog;

    public static void hide() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        // Cleared so that a second hide call returns early instead of dismissing again.
        dialog = null;
        Logger.log(TAG, 3, "hide()");
    }

    public static void show(Context context, int type, int title, int message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_menu_info_details);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.action_ok, onClickListener);
        // The negative button goes to the same cancel listener as Back, so both ways of closing
        // share one handler.
        builder.setNegativeButton(R.string.action_cancel, new CancelClickForwarderThree(onCancelListener));
        builder.setCancelable(true);
        // Registered only when non-null, which leaves the builder's default cancel behaviour
        // otherwise.
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        dialog = builder.create();
        dialog.show();
        Logger.log(TAG, 3, "INFO. show([%s]%s)", context.getResources().getString(message), String.format(Locale.US, ", [%s]", context.getResources().getString(title)));
    }
}

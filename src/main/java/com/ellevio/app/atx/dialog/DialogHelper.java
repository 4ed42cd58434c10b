package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Message Dialogs: a message with an OK button, and a question with Yes and No.
 */
public final class DialogHelper {

    /**
     * Constants
     */
    static final String TAG = "DialogHelper";

    private DialogHelper() {
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    public static void showMessage(Context context, int messageRes) {
        showMessage(context, context.getString(messageRes), null);
    }

    /**
     * A null title shows the message without a title.
     */
    public static void showMessage(Context context, String message, String title) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.action_ok, null);
        builder.show();

        Logger.log(TAG, 3, "INFO. showMessage(%s)", message);

    } // showMessage()

    /**
     * The dialog closes only through OK, so the listener runs whenever the dialog is left.
     */
    public static void showMessage(Context context, String message, int titleRes, int iconRes,
            DialogInterface.OnClickListener listener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(titleRes);
        builder.setIcon(iconRes);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.action_ok, listener);
        builder.setCancelable(false);
        builder.show();

        Logger.log(TAG, 3, "INFO. showMessage(%s)", message);

    } // showMessage()

    /**
     * Yes runs the listener; No and Back only close the dialog.
     */
    public static void showQuestion(Context context, int messageRes, int titleRes,
            DialogInterface.OnClickListener yesListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.action_yes, yesListener);
        builder.setNegativeButton(R.string.action_no, null);
        builder.show();

        Logger.log(TAG, 3, "INFO. showQuestion()");

    } // showQuestion()

} // DialogHelper

/*
 * Lets the user pick one postal symbology from a full-screen list. show lists every value from
 * PostalSymbology.copyValues in order and records each value's code in a SparseArray keyed by list
 * position. The show listener uses that array to check the current selection's row. The OK
 * listener uses it to turn the checked row back into a symbology through its code, then calls the
 * select callback.
 */
package com.ellevio.app.atx.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class SingleChoiceDialog extends OptionDialogBase {
    static final String TAG = "da";

    /**
     * Starts at Off until setSelected or the OK listener changes it.
     */
    PostalSymbology selected = PostalSymbology.Off;

    public PostalSymbology getSelected() {
        return selected;
    }

    public void setSelected(PostalSymbology value) {
        selected = value;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
        LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_list_view, null);

        List<String> values = new ArrayList<String>();
        SparseArray<Integer> codes = new SparseArray<Integer>();

        // Keys run 0, 1, 2 and on in list order. So each key equals its row position and also its
        // index in the array.
        int i = 0;
        for (PostalSymbology item : PostalSymbology.copyValues()) {
            codes.append(i++, item.getCode());
            values.add(item.toString());
        }

        String[] items = new String[values.size()];
        values.toArray(items);

        ListView list = layout.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setPositiveButton(
                R.string.action_ok,
                new SingleChoicePositiveListener(this, codes, list, selectCallback));
        builder.setNegativeButton(
                R.string.action_cancel,
                new SingleChoiceNegativeListener(this, cancelCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new SingleChoiceCancelListener(this, cancelCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new SingleChoiceShowListener(this, codes, list));

        // Copies the window's current attributes and widens them to fill the screen in both
        // directions.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Applied after show(), replacing the window's attributes with the full-size ones.
        dialog.getWindow().setAttributes(params);
        Logger.log(TAG, 3, "INFO. showDialog()");
    }
}

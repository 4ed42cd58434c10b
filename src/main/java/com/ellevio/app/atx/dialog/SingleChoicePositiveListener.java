/*
 * Commits the postal symbology dialog on OK. It maps the checked row to its code, stores the
 * matching symbology as selected, and passes the dialog to the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.widget.ListView;

import com.ellevio.lib.decoder.config.PostalSymbology;

final class SingleChoicePositiveListener implements DialogInterface.OnClickListener {
    private SingleChoiceDialog dialog;
    private SparseArray items;
    private ListView list;
    private SelectCallback callback;

    SingleChoicePositiveListener(
            SingleChoiceDialog dialog,
            SparseArray items,
            ListView list,
            SelectCallback callback) {
        this.dialog = dialog;
        this.items = items;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Because keys equal row positions, row 2 gives index 2, whose value is the third
        // symbology's code.
        int index = items.indexOfKey(list.getCheckedItemPosition());
        dialog.selected = PostalSymbology.fromCode((int) ((Integer) items.get(index)));
        if (callback != null) {
            callback.onSelect(dialog);
        }
    }
}

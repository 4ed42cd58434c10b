/*
 * Each time the postal symbology dialog appears, checks the row holding the current selection's
 * code and scrolls that row to the top of the list.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class SingleChoiceShowListener implements DialogInterface.OnShowListener {
    private SingleChoiceDialog dialog;
    private SparseArray items;
    private ListView list;

    SingleChoiceShowListener(
            SingleChoiceDialog dialog,
            SparseArray items,
            ListView list) {
        this.dialog = dialog;
        this.items = items;
        this.list = list;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The value's index is also its row, because the keys were appended as 0, 1, 2 and on in
        // list order.
        int index = items.indexOfValue(dialog.selected.getCode());
        list.setItemChecked(index, true);
        list.setSelectionFromTop(index, 0);
        Logger.log(SingleChoiceDialog.TAG, 3, "INFO. showDialog().onShow()");
    }
}

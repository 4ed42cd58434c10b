/*
 * OK button handler of the mask dialog: turns the checked list row into an InventoryAction, stores
 * it on the owner and displays it, then notifies the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.Logger;

final class MaskPositiveListener implements android.content.DialogInterface.OnClickListener {
    private MaskSelectDialog owner;
    private ListView listView;
    private MaskActionAdapter adapter;
    private SelectCallback listener;

    MaskPositiveListener(MaskSelectDialog owner, ListView listView, MaskActionAdapter adapter, SelectCallback listener) {
        this.owner = owner;
        this.listView = listView;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The position is used as the action code directly, since the adapter maps row i to code
        // i. The show listener checks a row before the user can press OK.
        int index = listView.getCheckedItemPosition();

        owner.selectedAction = MaskActionAdapter.actionForIndex(index);
        owner.refreshText();

        if (listener != null)
            listener.onSelect(owner);

        Logger.log(MaskSelectDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
    }
}

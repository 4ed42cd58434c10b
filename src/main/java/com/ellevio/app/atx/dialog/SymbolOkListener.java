/*
 * When OK is pressed, writes the check marks of the symbology dialog back into the
 * SymbolStateDialog's states queue, one entry per row, then notifies the optional confirm
 * callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! SymbolOkListener - Symbology OK Listener Class
//!------------------------------------------------------------------------------------------------

final class SymbolOkListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private SymbolStateDialog owner;
	private ListView list;
	private ArrayAdapter adapter;
	private ConfirmCallback2 callback;

	SymbolOkListener(SymbolStateDialog owner, ListView list, ArrayAdapter adapter, ConfirmCallback2 callback)
	{
		this.owner = owner;
		this.list = list;
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The array holds only the positions that were touched or set, and get returns false for
		// any other key, so rows not listed are stored as unselected.
		SparseBooleanArray checked = list.getCheckedItemPositions();

		// Row i was built from states entry i, so the row index is used directly as the states
		// index.
		for (int i = 0; i < adapter.getCount(); i++) {
			owner.states.setSelected(i, checked.get(i));
		}

		if (callback != null) {
			callback.onConfirm();
		}

		Logger.log(SymbolStateDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
}

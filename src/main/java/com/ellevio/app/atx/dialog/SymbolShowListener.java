/*
 * Once the symbology dialog is on screen, sets each row's check mark from the matching states
 * entry, so the list opens showing the current selection.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! SymbolShowListener - Symbology Show Listener Class
//!------------------------------------------------------------------------------------------------

final class SymbolShowListener implements DialogInterface.OnShowListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private SymbolStateDialog owner;
	private ListView list;

	SymbolShowListener(SymbolStateDialog owner, ListView list)
	{
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		// Rows were built from states in the same order, so index i is the same entry in both.
		for (int i = 0; i < owner.states.size(); i++) {
			// This runs before any user touch, so pressing OK with no change writes the same
			// values back.
			list.setItemChecked(i, owner.states.isSelected(i));
		}

		Logger.log(SymbolStateDialog.TAG, 3, "INFO. showDialog().onShow()");

	}
}

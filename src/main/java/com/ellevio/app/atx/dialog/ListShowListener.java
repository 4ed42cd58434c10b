/*
 * When a ListPicker dialog appears, marks the picker's current selection as checked and scrolls
 * its row to the top of the list, so pressing OK without touching a row keeps the same value.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ListShowListener - List Show Listener Class
//!------------------------------------------------------------------------------------------------

final class ListShowListener implements DialogInterface.OnShowListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ListPicker owner;
	private ListView list;

	ListShowListener(ListPicker owner, ListView list) 
	{
		this.owner = owner;
		this.list = list;
	}

	@Override
	public final void onShow(DialogInterface dialog) 
	{
		// Get Selected Item's position and Update

		int position = owner.items.indexOf(owner.selected);
		list.setItemChecked(position, true);
		list.setSelectionFromTop(position, 0);

		Logger.log(ListPicker.TAG, 3, "INFO. showDialog().onShow()");
	}
}

/*
 * When OK is pressed, applies the row checked in a ListPicker dialog: the item at that position
 * becomes the picker's selection, the bound text is redrawn and the optional select callback is
 * told.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.common.CodedValue;
import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ListOkListener - List OK Listener Class
//!------------------------------------------------------------------------------------------------

final class ListOkListener implements DialogInterface.OnClickListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ListPicker owner;
	private ListView list;
	private SelectCallback callback;

	ListOkListener(ListPicker owner, ListView list, SelectCallback callback) 
	{
		this.owner = owner;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		int position = list.getCheckedItemPosition();
		
		// Update and refresh selected value
		
		owner.selected = (CodedValue) owner.items.get(position);
		owner.refreshText();
		
		// The dismiss callback is not called on this path.
		if (callback != null) {
			callback.onSelect(owner);
		}
		
		Logger.log(ListPicker.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
}

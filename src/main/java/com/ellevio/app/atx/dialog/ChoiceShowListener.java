/*
 * Show listener for a ChoicePicker's charset list. When the dialog appears, it looks up the
 * picker's current value in the adapter, marks that row checked and scrolls the list to it, then
 * logs under the picker's tag.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ChoiceShowListener - Choice Show Listener Class
//!------------------------------------------------------------------------------------------------

final class ChoiceShowListener implements DialogInterface.OnShowListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ChoicePicker owner;
	private CharsetAdapter adapter;
	private ListView list;

	ChoiceShowListener(ChoicePicker owner, CharsetAdapter adapter, ListView list)
	{
		this.owner = owner;
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		// Check the current charset's row; a name not in the list checks the first row.

		int position = adapter.indexOfName(owner.value);
		list.setItemChecked(position, true);
		// Offset 0 puts the checked row at the top edge, so a long list opens on the current
		// choice.
		list.setSelectionFromTop(position, 0);

		Logger.log(ChoicePicker.TAG, 3, "INFO. showDialog().onShow()");
	}
}

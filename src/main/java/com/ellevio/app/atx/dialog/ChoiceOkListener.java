/*
 * Applies the charset chosen in the dialog when OK is pressed: it maps the checked row to its
 * name, stores that as the picker's value, redraws the bound text and then notifies the optional
 * select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! ChoiceOkListener - Choice OK Listener Class
//!------------------------------------------------------------------------------------------------

final class ChoiceOkListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private ChoicePicker owner;
	private ListView list;
	private CharsetAdapter adapter;
	private SelectCallback callback;

	ChoiceOkListener(ChoicePicker owner, ListView list, CharsetAdapter adapter, SelectCallback callback)
	{
		this.owner = owner;
		this.list = list;
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		int position = list.getCheckedItemPosition();

		// Update and refresh selected value

		owner.value = adapter.getName(position);
		owner.refreshText();

		// Only the select callback is told; the dismiss callback is not called on this path.
		if (callback != null) {
			callback.onSelect(owner);
		}

		Logger.log(ChoicePicker.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
}

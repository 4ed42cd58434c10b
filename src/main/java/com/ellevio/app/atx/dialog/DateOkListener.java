/*
 * When OK is pressed, turns the date and time shown in the dialog's pickers into a Date, stores it
 * on the DateTimePicker, redraws its text and then notifies the optional select callback.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Calendar;

//!------------------------------------------------------------------------------------------------
//! DateOkListener - Date OK Listener Class
//!------------------------------------------------------------------------------------------------

final class DateOkListener implements DialogInterface.OnClickListener
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DateTimePicker owner;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private SelectCallback callback;

	DateOkListener(DateTimePicker owner, DatePicker datePicker, TimePicker timePicker, SelectCallback callback)
	{
		this.owner = owner;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Create Calendar and set each value from DatePicker and TimePicker

		Calendar calendar = Calendar.getInstance();
		// DatePicker months are zero-based like Calendar's, so they pass straight through, and
		// getCurrentHour gives the 0–23 hour. Seconds and milliseconds are not set, so they keep
		// their values from the moment OK is pressed.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		// Stored before refreshText and the callback so both see the new date.
		owner.date = calendar.getTime();
		owner.refreshText();

		// Only the select callback runs; the dismiss callback is not called here.
		if (callback != null) {
			callback.onSelect(owner);
		}

		Logger.log(DateTimePicker.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
}

/*
 * Once the date-time dialog is on screen, loads the DateTimePicker's stored date into the dialog's
 * date and time pickers, so they open on that value instead of their own defaults.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

//!------------------------------------------------------------------------------------------------
//! DateShowListener - Date Show Listener Class
//!------------------------------------------------------------------------------------------------

final class DateShowListener implements DialogInterface.OnShowListener 
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private DateTimePicker owner;
	private DatePicker datePicker;
	private TimePicker timePicker;

	DateShowListener(DateTimePicker owner, DatePicker datePicker, TimePicker timePicker) 
	{
		this.owner = owner;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public final void onShow(DialogInterface dialog) 
	{
		// Create Calendar

		Calendar calendar = Calendar.getInstance();
		// The Calendar uses the device's default time zone, the same one DateOkListener uses when
		// it builds the Date, so a value read in and written back keeps its fields.
		calendar.setTime(owner.date);
		
		// Update DatePicker and TimePicker

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH), null);
		// HOUR_OF_DAY is the 0–23 hour, which is what setCurrentHour takes whether the picker
		// shows a 12- or a 24-hour clock.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}
}

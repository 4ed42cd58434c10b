/*
 * Holds a date and time for an option field and edits it through an alert dialog that contains a
 * DatePicker and a TimePicker. show builds the dialog and attaches four listeners that share this
 * picker's date field. The show listener copies date into the pickers, OK reads the pickers back
 * into date and redraws the text, and Cancel or back-key cancellation only report a dismissal.
 */
package com.ellevio.app.atx.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Date;

//!------------------------------------------------------------------------------------------------
//! DateTimePicker - Date Time Picker Class
//!------------------------------------------------------------------------------------------------

@SuppressLint("NewApi")
public class DateTimePicker extends OptionDialogBase
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	static final String TAG = "p";

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	Date date = new Date();

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	public final Date getDate()
	{
		return date;
	}

	/**
	 * Does not refresh the text view; call refreshText after changing the date.
	 */
	public final void setDate(Date date)
	{
		this.date = date;
	}

	public final void refreshText()
	{
		// Returns early when no text view is bound, so a date can still be kept and reported with
		// nothing displayed.
		if (textView == null)
			return;
		// The pattern gives a four-digit year and a 24-hour clock with seconds, formatted by the
		// android.icu formatter in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		textView.setText(format.format(date));
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	@Override
	public final void show(Context context, final String title, final SelectCallback callback,
			final DismissCallback2 dismissCallback)
	{
		// A disabled bound text view means no dialog; when no text view is set, the dialog still
		// opens.
		if (textView != null && !textView.isEnabled())
			return;

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_date_time, null);

		// Both pickers are handed to the OK and show listeners, which is how the dialog reads and
		// writes date.
		final DatePicker datePicker = layout.findViewById(R.id.date);
		final TimePicker timePicker = layout.findViewById(R.id.time);

		// Create Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new DateOkListener(this, datePicker, timePicker, callback));
		builder.setNegativeButton(R.string.action_cancel, new DateNegativeListener(this, dismissCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new DateCancelListener(this, dismissCallback));

		// Listen onShow Dialog Event

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DateShowListener(this, datePicker, timePicker));
		// The back key cancels the dialog; a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Logging the information

		Logger.log(TAG, 3, "INFO. showDialog()");
	}
}

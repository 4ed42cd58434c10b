/*
 * Offers a charset choice for an input field. show builds an alert dialog that lists the runtime's
 * charsets through CharsetAdapter and wires four listeners to it, which write the picked name into
 * the inherited value and redraw the bound text view. OK stores and reports the choice, while
 * Cancel and back-key cancellation only report a dismissal. A show listener is attached to run
 * when the dialog appears.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

//!------------------------------------------------------------------------------------------------
//! ChoicePicker - Choice Picker Class
//!------------------------------------------------------------------------------------------------

public class ChoicePicker extends InputDialog
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	static final String TAG = "i";

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	@Override
	public final void refreshText() 
	{
		if (textView == null)
			return;
		// Formatting with %s turns a null value into the text "null" instead of throwing.
		textView.setText(String.format(Locale.US, "%s", value));
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	@Override
	public final void show(Context context, final String title, final SelectCallback callback,
			final DismissCallback2 dismissCallback)
	{
		// A bound but disabled text view blocks the dialog; when no text view is bound, the dialog
		// still opens.
		if (textView != null && !textView.isEnabled())
			return;

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);

		final ListView lv = layout.findViewById(R.id.list);
		// The same adapter and list go to the OK and show listeners, so the row positions they see
		// are adapter positions.
		final CharsetAdapter adapter = new CharsetAdapter(this, context);
		lv.setAdapter(adapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Create Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new ChoiceOkListener(this, lv, adapter, callback));
		builder.setNegativeButton(R.string.action_cancel, new ChoiceNegativeListener(this, dismissCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new ChoiceCancelListener(this, dismissCallback));

		// Listen onShow Dialog Event

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new ChoiceShowListener(this, adapter, lv));
		// The back key cancels the dialog, but a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Logging the information

		Logger.log(TAG, 3, "INFO. showDialog()");
	}
}

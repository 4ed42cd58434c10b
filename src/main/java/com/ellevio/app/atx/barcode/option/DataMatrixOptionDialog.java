/*
 * Lets the user edit the Data Matrix options in an AlertDialog: a minimum and maximum number and a
 * character-set mode, with no check boxes. show() inflates the layout, makes this object the click
 * listener for the three editable views, and seeds two number pickers and a list picker from the
 * fields. It then attaches the Data Matrix OK, negative, cancel and show listeners. Only the OK
 * listener copies picker values back into the fields.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.reader2.Logger;

public class DataMatrixOptionDialog extends OptionDialogBase implements
		View.OnClickListener {

	//------------------------------------------------------------------
	// Member Variables
	//------------------------------------------------------------------

	static final String logTag = "ao";

	// View References
	private TextView minView;

	private TextView maxView;

	/**
	 * Tapping this view opens codePagePicker through onClick.
	 */
	private TextView codePageView;

	// Data Matrix Parameters
	int minValue = 1;

	/**
	 * Default upper bound, 0xC2C (3116), seeded into maxPicker by show(). Nothing in this class
	 * keeps it at or above minValue.
	 */
	int maxValue = 0xC2C;

	CharacterSetMode codePage = CharacterSetMode.ISOIEC_2022;

	// Number Picker
	NumberInputDialog minPicker, maxPicker;

	// Code Page Picker
	ListPicker codePagePicker;

	/**
	 * Stored by show() for onClick to pass to the pickers; it is null before the first show().
	 */
	private Context context = null;

	//------------------------------------------------------------------
	// Member Variables Accessor
	//------------------------------------------------------------------

	public final int getMinValue() {
		return minValue;
	}

	public final void setMinValue(int value) {
		minValue = value;
	}

	public final int getMaxValue() {
		return maxValue;
	}

	public final void setMaxValue(int value) {
		maxValue = value;
	}

	public final CharacterSetMode getCodePage() {
		return codePage;
	}

	public final void setCodePage(CharacterSetMode value) {
		codePage = value;
	}

	//------------------------------------------------------------------
	// showDialog()
	//------------------------------------------------------------------

	@Override
	public final void show(Context context, String title,
			SelectCallback callback, DismissCallback2 dismiss) {

		this.context = context;

		// Set Content View
		LinearLayout optionView = (LinearLayout) LinearLayout.inflate(context,
				R.layout.dialog_barcode_option_spc_2d_data_matrix, null);

		// Get Views
		minView = optionView.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = optionView.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		codePageView = (TextView) optionView
				.findViewById(R.id.data_matrix_code_page);
		codePageView.setOnClickListener(this);

		// Create Pickers
		minPicker = new NumberInputDialog(minView);

		// Every show() builds new pickers from the current fields, so reopening the dialog starts
		// from the last committed values.
		minPicker.setValue(minValue);

		maxPicker = new NumberInputDialog(maxView);

		maxPicker.setValue(maxValue);

		codePagePicker = new ListPicker(codePageView,
				CharacterSetMode.copyValues());

		// The stored codePage has to be among the copied CharacterSetMode values for the list to
		// select it.
		codePagePicker.setSelected(codePage);

		// Create Dialog Builder.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		{
			builder.setTitle(title);
			builder.setView(optionView);
			builder.setPositiveButton(R.string.action_ok, new DataMatrixOkListener(this, callback));
			builder.setNegativeButton(R.string.action_cancel, new DataMatrixNegativeListener(this, dismiss));
			// Allows a back-key cancel, which DataMatrixCancelListener turns into a dismiss
			// callback without changing the fields.
			builder.setCancelable(true);
			builder.setOnCancelListener(new DataMatrixCancelListener(this, dismiss));
		}

		AlertDialog alertDialog = builder.create();

		// Registered before show() so DataMatrixShowListener runs on the first display.
		alertDialog.setOnShowListener(new DataMatrixShowListener(this));

		alertDialog.show();

		Logger.log(logTag, 3, "INFO. showDialog()");
	}

	/**
	 * Opens the min, max or code-page picker according to the tapped view's id; any other id does
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.min: {
			minPicker.show(context, R.string.min);
		}
			break;
		case R.id.max: {
			maxPicker.show(context, R.string.max);
		}
			break;
		case R.id.data_matrix_code_page: {
			codePagePicker.show(context, R.string.data_matrix_code_page);
		}
			break;
		}
	}

}

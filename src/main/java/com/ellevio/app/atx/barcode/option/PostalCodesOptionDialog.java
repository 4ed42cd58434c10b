/*
 * Edits the postal-code options, two check-digit flags and an Australian Post interpretation mode,
 * in an AlertDialog. The fields are the committed state; show() builds the checkboxes and a picker
 * seeded with the mode, PostalShowListener then ticks the boxes from the flags, and
 * PostalPositiveClickListener reads everything back before calling onSelect. Cancel or back
 * instead goes to the dismiss callback, so the fields keep their old values.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CodeTableMode;
import com.ellevio.lib.reader2.Logger;

public class PostalCodesOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	// region Fields
	static final String TAG = "dg";

	/**
	 * Stored by show() so onClick can open the picker; null before the first show().
	 */
	private Context context = null;

	private TextView australianPostView;

	/**
	 * Package-private so the listener classes can read them; rebuilt on every show().
	 */
	ListPicker australianPostSpinner;

	/**
	 * Their ticks are not copied into the booleans while the dialog is open, only by the OK
	 * handler.
	 */
	CheckBox planetCheckDigitBox;
	CheckBox postnetCheckDigitBox;

	/**
	 * Defaults of both flags off and bar output hold until a setter or OK changes them.
	 */
	boolean planetCheckDigit = false;
	boolean postnetCheckDigit = false;

	CodeTableMode australianPostType = CodeTableMode.BarOutput;
	// endregion

	// region Properties
	public final boolean getPlanetCheckDigit() {
		return planetCheckDigit;
	}

	public final void setPlanetCheckDigit(boolean value) {
		planetCheckDigit = value;
	}

	public final boolean getPostnetCheckDigit() {
		return postnetCheckDigit;
	}

	public final void setPostnetCheckDigit(boolean value) {
		postnetCheckDigit = value;
	}

	public final CodeTableMode getAustralianPostType() {
		return australianPostType;
	}

	public final void setAustralianPostType(CodeTableMode value) {
		australianPostType = value;
	}
	// endregion

	// region Implements

	// region Methods
	@Override
	public final void show(final Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback) {

		this.context = context;

		LinearLayout container = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_postal_codes_2d, null);

		// The new checkboxes are not ticked here; PostalShowListener applies the committed flags
		// once the dialog is shown.
		planetCheckDigitBox = container.findViewById(R.id.planet_code_check_digit);
		planetCheckDigitBox.setOnCheckedChangeListener(this);

		postnetCheckDigitBox = container.findViewById(R.id.postnet_check_digit);
		postnetCheckDigitBox.setOnCheckedChangeListener(this);

		australianPostView = container.findViewById(R.id.australian_post_interpretation);
		australianPostView.setOnClickListener(this);

		australianPostSpinner = new ListPicker(australianPostView, CodeTableMode.copyValues());
		// Seeding from the field makes a reopened dialog show the last accepted mode.
		australianPostSpinner.setSelected(australianPostType);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(container);

		builder.setPositiveButton(R.string.action_ok, new PostalPositiveClickListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new PostalNegativeClickListener(this, dismissCallback));
		// Back or outside touch then cancels and reaches dismissCallback, as the Cancel button
		// does; only OK reaches callback.
		builder.setCancelable(true);
		builder.setOnCancelListener(new PostalCancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new PostalShowListener(this));

		dialog.show();

		Logger.log(TAG, Log.DEBUG, "INFO. showDialog()");
	}
	// endregion

	// region View.OnClickListener Implements

	@Override
	public void onClick(View v) {
		// Only the Australian Post row opens a picker; other ids are ignored.
		switch (v.getId()) {
			case R.id.australian_post_interpretation:
				australianPostSpinner.show(context, R.string.australian_post_interpretation);
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.planet_code_check_digit:
			case R.id.postnet_check_digit:
				break;
		}
	}

	// endregion

	// endregion

}

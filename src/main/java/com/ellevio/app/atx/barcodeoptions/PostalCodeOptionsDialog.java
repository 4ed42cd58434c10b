/*
 * Holds postal barcode options (two check digit transmit flags and an Australia Post format) and
 * lets the user edit them in an AlertDialog. show() inflates the layout, wires the checkboxes and
 * the format text view, and attaches the package's listeners. The show listener fills the format
 * text and checkbox states, and the OK listener copies the edits back into this object. The
 * negative and cancel listeners only run the dismiss callback.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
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
import com.ellevio.lib.barcode.option.EncodingMode;
import com.ellevio.lib.reader2.Logger;

public class PostalCodeOptionsDialog extends OptionDialogBase implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	static final String TAG = "bk";

	/**
	 * Committed values, written only by the setters or PostalCodeOkListener; the controls below
	 * hold pending edits until OK.
	 */
	boolean transmitUsPostal;
	boolean transmitUkPostal;
	EncodingMode australiaPostFormat;

	CheckBox transmitUsPostalCheckDigit;
	CheckBox transmitUkPostalCheckDigit;
	private TextView australiaPostFormatView;
	ListPicker australiaPostFormatField;

	/**
	 * Kept from show() so onClick can open the format picker.
	 */
	private Context context;

	/**
	 * Defaults: both check digits transmitted, Australia Post format Autodiscriminate.
	 */
	public PostalCodeOptionsDialog() {
		transmitUsPostal = true;
		transmitUkPostal = true;
		australiaPostFormat = EncodingMode.Autodiscriminate;
		context = null;
	}

	public final boolean isTransmitUsPostal() {
		return transmitUsPostal;
	}

	public final void setTransmitUsPostal(boolean value) {
		this.transmitUsPostal = value;
	}

	public final boolean isTransmitUkPostal() {
		return transmitUkPostal;
	}

	public final void setTransmitUkPostal(boolean value) {
		this.transmitUkPostal = value;
	}

	public final EncodingMode getAustraliaPostFormat() {
		return australiaPostFormat;
	}

	public final void setAustraliaPostFormat(EncodingMode value) {
		this.australiaPostFormat = value;
	}

	@Override
	public final void show(Context context, String title, SelectCallback callbackSelect, DismissCallback2 callbackCancel) {

		this.context = context;

		LinearLayout contentView = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_postal_codes, null);

		transmitUsPostalCheckDigit = contentView.findViewById(R.id.transmit_us_postal_check_digit);
		transmitUsPostalCheckDigit.setOnCheckedChangeListener(this);
		transmitUkPostalCheckDigit = contentView.findViewById(R.id.transmit_uk_postal_check_digit);
		transmitUkPostalCheckDigit.setOnCheckedChangeListener(this);
		australiaPostFormatView = contentView.findViewById(R.id.australia_post_format);
		australiaPostFormatView.setOnClickListener(this);

		// A new picker is made on each show() call, seeded with the stored format. The checkboxes
		// get their stored states from PostalCodeShowListener after the dialog appears, not here.
		australiaPostFormatField = new ListPicker(australiaPostFormatView, EncodingMode.copyValues());
		australiaPostFormatField.setSelected(australiaPostFormat);

		// Create Dialog Instance.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);
		builder.setView(contentView);

		builder.setPositiveButton(
				R.string.action_ok,
				new PostalCodeOkListener(this, callbackSelect)
		);

		builder.setNegativeButton(
				R.string.action_cancel,
				new PostalCodeNegativeListener(this, callbackCancel)
		);

		builder.setCancelable(true);
		builder.setOnCancelListener(new PostalCodeCancelListener(this, callbackCancel));
		
		AlertDialog dialog = builder.create();

		dialog.setOnShowListener(new PostalCodeShowListener(this));
		dialog.show();

		Logger.log(TAG, 3,
				"INFO. showDialog()");
	}

	@Override
	public void onClick(View view) {
		// Only the format view opens a sub-picker, and it is shown without a select callback, so
		// its choice is taken up when OK is pressed.
		switch (view.getId()) {
			case R.id.australia_post_format:
				australiaPostFormatField.show(context, R.string.australia_post_format);
				break;
		}
	}
	
	/**
	 * Checkbox changes are not copied into the flags here; PostalCodeOkListener reads isChecked()
	 * on OK.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		}
	}
}

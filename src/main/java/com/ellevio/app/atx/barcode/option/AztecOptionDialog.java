/*
 * Lets the user edit the Aztec options in an Android AlertDialog: a minimum and maximum number, an
 * append flag and a character-set mode. show() inflates the layout and finds its views. It
 * registers this object as their click and check listener, and builds two NumberInputDialog
 * pickers and a ListPicker seeded from the current fields. It then attaches the Aztec OK,
 * negative, cancel and show listener classes before displaying the dialog. show() has to run
 * before any tap reaches onClick, because onClick uses the context and pickers that show() stores.
 */
package com.ellevio.app.atx.barcode.option;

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
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.reader2.Logger;

public class AztecOptionDialog extends OptionDialogBase implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	//------------------------------------------------------------------
	// Member Variables
	//------------------------------------------------------------------

	static final String logTag = "a";

	// View References
	private TextView minView;

	private TextView maxView;

	// Aztec Parameters
	int minValue = 1;

	/**
	 * Default upper bound, 0xEF8 (3832). show() hands it to maxPicker; setMaxValue beforehand
	 * replaces it, and nothing in this class orders it against minValue.
	 */
	int maxValue = 0xEF8;

	boolean append = true;

	CharacterSetMode codePage = CharacterSetMode.ISOIEC_2022;

	/**
	 * Not private, so other classes in this package can reach the box directly.
	 */
	CheckBox appendBox;

	private TextView codePageView;

	// Number Picker
	NumberInputDialog minPicker, maxPicker;

	// Code Page Picker
	ListPicker codePagePicker;

	/**
	 * Set by show() so onClick can pass it to the pickers; it stays null until show() has run.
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

	public final boolean isAppend() {
		return append;
	}

	public final void setAppend(boolean value) {
		append = value;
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
				R.layout.dialog_barcode_option_spc_2d_aztec_code, null);

		// Get Views
		minView = optionView.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = optionView.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		appendBox = optionView.findViewById(R.id.aztec_append);
		appendBox.setOnCheckedChangeListener(this);

		codePageView = optionView.findViewById(R.id.aztec_code_page);
		codePageView.setOnClickListener(this);

		// Create Pickers
		minPicker = new NumberInputDialog(minView);

		// Each show() builds new pickers, so seeding them here makes the dialog open on the stored
		// values rather than on the picker's own starting state.
		minPicker.setValue(minValue);

		maxPicker = new NumberInputDialog(maxView);

		maxPicker.setValue(maxValue);

		codePagePicker = new ListPicker(codePageView,
				CharacterSetMode.copyValues());

		// The list holds the CharacterSetMode values from copyValues(), so the stored codePage
		// must be one of them to be shown as selected.
		codePagePicker.setSelected(codePage);

		// Create Dialog Builder.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		{
			builder.setTitle(title);
			builder.setView(optionView);
			builder.setPositiveButton(R.string.action_ok, new AztecOkListener(this, callback));
			builder.setNegativeButton(R.string.action_cancel, new AztecNegativeListener(this, dismiss));
			// Back-key cancels go to AztecCancelListener; the negative button has its own
			// listener.
			builder.setCancelable(true);
			builder.setOnCancelListener(new AztecCancelListener(this, dismiss));
		}

		AlertDialog alertDialog = builder.create();

		// Registered before show() so the listener also receives the first display of this dialog.
		alertDialog.setOnShowListener(new AztecShowListener(this));

		alertDialog.show();

		Logger.log(logTag, 3, "INFO. showDialog()");
	}

	/**
	 * Routes taps on the min, max and code-page views to the matching picker by view id; any other
	 * id falls through and does nothing.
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
			case R.id.aztec_code_page: {
				codePagePicker.show(context, R.string.aztec_code_page);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.aztec_append:
			break;
		}
	}

}

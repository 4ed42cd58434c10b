/*
 * Builds and shows an AlertDialog for a code-page choice, minimum and maximum lengths and two
 * checkboxes, keeping their values in fields with getters and setters. show() inflates the layout,
 * binds a list picker and two number pickers to their views seeded from the fields, and wires the
 * OK, Cancel, cancel and show listener classes. onClick opens the picker for the tapped view, and
 * onCheckedChanged receives the checkbox toggles. The package-private pickers and checkboxes are
 * created only in show() and are the state those listener classes reach through the owner.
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

public class Code128OptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	ListPicker codePagePicker;
	private TextView codePageView;

	CheckBox appendBox;
	CheckBox isbt128Box;

	private Context context = null;
	/**
	 * The defaults are append off, a minimum of 0, a maximum of 80, concatenation on and the
	 * ISOIEC_2022 code page, and they hold until a setter changes them.
	 */
	boolean append = false;
	public final boolean isAppend() {
		return append;
	}

	public final void setAppend(boolean value) {
		append = value;
	}

	int minLength = 0;
	public final int getMinLength() {
		return minLength;
	}

	public final void setMinLength(int value) {
		minLength = value;
	}

	int maxLength = 80;
	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int value) {
		maxLength = value;
	}

	boolean isbt128Concatenation = true;
	public final boolean isIsbt128Concatenation() {
		return isbt128Concatenation;
	}

	public final void setIsbt128Concatenation(boolean value) {
		isbt128Concatenation = value;
	}

	CharacterSetMode codePage = CharacterSetMode.ISOIEC_2022;
	public final CharacterSetMode getCodePage() {
		return codePage;
	}

	public final void setCodePage(CharacterSetMode value) {
		codePage = value;
	}

	private TextView minView;
	private TextView maxView;
	NumberInputDialog minPicker;
	NumberInputDialog maxPicker;

	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {
		// Kept so that onClick can open the pickers, which can only happen after this method has
		// inflated the tappable views.
		this.context = context;

	    LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_code128, null);
		isbt128Box = view.findViewById(R.id.isbt128_concatenation);
		isbt128Box.setOnCheckedChangeListener(this);

		minView = view.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = view.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		appendBox = view.findViewById(R.id.code128_append);
		appendBox.setOnCheckedChangeListener(this);

		codePageView = view.findViewById(R.id.code128_code_page);
		codePageView.setOnClickListener(this);



		// Each number picker is seeded from its field, so a reopened dialog starts from the stored
		// minimum and maximum.
		minPicker = new NumberInputDialog(minView);
		minPicker.setValue(minLength);

		maxPicker = new NumberInputDialog(maxView);
		maxPicker.setValue(maxLength);

		// Built from CharacterSetMode values, so the picker's selection can be cast back to
		// CharacterSetMode.
		codePagePicker = new ListPicker(codePageView, CharacterSetMode.copyValues());
		codePagePicker.setSelected(codePage);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);

		builder.setPositiveButton(R.string.action_ok, new Code128OkListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel,new Code128NegativeListener(this, dismissCallback));
		// Cancelable, so back or an outside touch goes to Code128CancelListener and not to the
		// negative button's listener.
		builder.setCancelable(true);
		builder.setOnCancelListener(new Code128CancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		// Set on the created dialog before show() so that the show listener fires on the first
		// display.
		dialog.setOnShowListener(new Code128ShowListener(this));
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The checkboxes have no click listener, so only these three views reach this switch, and
		// any other id is ignored.
		switch(id) {
		case R.id.code128_code_page:
			codePagePicker.show(context, R.string.code128_code_page);
			break;
		case R.id.max:
			maxPicker.show(context, R.string.max);
			break;
		case R.id.min:
			minPicker.show(context, R.string.min);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		int id = buttonView.getId();
		// Both handled ids only break, so a toggle changes no field when it happens, and the
		// fields change only through their setters.
		switch(id) {
		case R.id.code128_append:
			break;
		case R.id.isbt128_concatenation:
			break;
		}
	}

	static final String TAG = "z";
}

/*
 * Builds and shows an AlertDialog with two list choices, a ValidationLevel held in quietZoneLevel
 * and a SymbolSize held in gapLevel, each with a getter and setter. show() inflates the layout,
 * binds a list picker to each tappable view seeded from its field, and wires OK, Cancel, cancel
 * and show listeners that are each given this dialog. onClick opens the picker for the tapped
 * view. The package-private pickers exist only after show() has run, and the listeners reach them
 * through the owner.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.SymbolSize;
import com.ellevio.lib.barcode.option.ValidationLevel;
import com.ellevio.lib.reader2.Logger;

public class QuietZoneOptionDialog extends OptionDialogBase implements View.OnClickListener {
	
	ListPicker quietZonePicker;
	private TextView quietZoneView;

	/**
	 * The defaults Level1 and Normal hold until a setter changes them.
	 */
	ValidationLevel quietZoneLevel = ValidationLevel.Level1;
	public final ValidationLevel getQuietZoneLevel() {
		return quietZoneLevel;
	}

	public final void setQuietZoneLevel(ValidationLevel value) {
		quietZoneLevel = value;
	}

	ListPicker gapPicker;
	private TextView intercharacterGapView;

	SymbolSize gapLevel = SymbolSize.Normal;
	public final SymbolSize getGapLevel() {
		return gapLevel;
	}

	public final void setGapLevel(SymbolSize value) {
		gapLevel = value;
	}

	private Context context = null;

	@Override
	public final void show(Context context, String title, SelectCallback selectCallback,
						   DismissCallback2 dismissCallback) {
		// Kept so that onClick can open pickers, and the tappable views exist only after this
		// method inflates them.
		this.context = context;

	    LinearLayout view = (LinearLayout) LinearLayout.inflate(context,
	    		R.layout.dialog_barcode_option_ssi_2d_1d_quiet_zone, null);



		quietZoneView = view.findViewById(R.id.quiet_zone_level_1d);
		quietZoneView.setOnClickListener(this);

		intercharacterGapView = view.findViewById(R.id.intercharacter_gap_size);
		intercharacterGapView.setOnClickListener(this);

		// Each picker is built from its enum's values and seeded from its field, so the dialog
		// opens on the stored choice and a selection casts back to that enum.
		quietZonePicker = new ListPicker(quietZoneView, ValidationLevel.copyValues());
		quietZonePicker.setSelected(quietZoneLevel);

		gapPicker = new ListPicker(intercharacterGapView, SymbolSize.copyValues());
		gapPicker.setSelected(gapLevel);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);

		builder.setPositiveButton(R.string.action_ok, new OptionPositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel,new ConfigNegativeClickListener(this, dismissCallback));
		// Cancelable, so back or an outside touch goes to the cancel listener rather than the
		// negative one.
		builder.setCancelable(true);
		builder.setOnCancelListener(new GenericDialogCancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		// Set on the created dialog and before show() so that it fires on the first display.
		dialog.setOnShowListener(new AdvancedOptionsShowListener(this));
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids not listed here are ignored.
		switch(id) {
		case R.id.quiet_zone_level_1d:
			quietZonePicker.show(context, R.string.quiet_zone_level_1d);
			break;
		case R.id.intercharacter_gap_size:
			gapPicker.show(context, R.string.intercharacter_gap_size);
			break;
		}
	}

	static final String TAG = "a";
}

/*
 * Builds and shows an AlertDialog with two list choices, a UPC link mode and a beep mode, and a
 * GS1 emulation checkbox, keeping the committed values in fields. show() binds a list picker to
 * each choice view, seeded from its field, and wires separate listener classes for OK, Cancel,
 * cancel and show. CompositeShowListener writes gs1Emulation into the checkbox, and
 * CompositePositiveListener reads the pickers and the checkbox back into the fields, so edits
 * stick only after OK. The package-private pickers and checkbox are created in show() and shared
 * with those listeners.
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
import com.ellevio.lib.barcode.option.BeepMode;
import com.ellevio.lib.barcode.option.UpcLinkMode;
import com.ellevio.lib.reader2.Logger;

public class CompositeOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	ListPicker upcCompositePicker;
	private TextView compositeModeView;


	/**
	 * The defaults UPCAlwaysLinked, BeepAsEach and GS1 emulation off hold until a setter or an OK
	 * press changes them.
	 */
	UpcLinkMode upcCompositeMode = UpcLinkMode.UPCAlwaysLinked;
	public final UpcLinkMode getUpcCompositeMode() {
		return upcCompositeMode;
	}

	public final void setUpcCompositeMode(UpcLinkMode value) {
		upcCompositeMode = value;
	}

	ListPicker beepModePicker;
	private TextView beepModeView;



	BeepMode beepMode = BeepMode.BeepAsEach;
	public final BeepMode getBeepMode() {
		return beepMode;
	}

	public final void setBeepMode(BeepMode value) {
		beepMode = value;
	}

	CheckBox gs1EmulationBox;


	boolean gs1Emulation = false;
	public final boolean isGs1Emulation() {
		return gs1Emulation;
	}

	public final void setGs1Emulation(boolean value) {
		gs1Emulation = value;
	}

	private Context context = null;

	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {
		// Kept so that onClick, which is reachable only from the views inflated below, can open
		// the pickers.
		this.context = context;

	    LinearLayout view = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_composite, null);
		compositeModeView = view.findViewById(R.id.upc_composite_mode);
		compositeModeView.setOnClickListener(this);

		beepModeView = view.findViewById(R.id.composite_beep_mode);
		beepModeView.setOnClickListener(this);

		// The checkbox is not set here, because CompositeShowListener sets it from gs1Emulation
		// once the dialog appears.
		gs1EmulationBox = view.findViewById(R.id.gs1_128_emulation_mode);
		gs1EmulationBox.setOnCheckedChangeListener(this);


		// Each picker is built from its enum's values and seeded from the matching field, which is
		// what makes CompositePositiveListener's casts hold.
		upcCompositePicker = new ListPicker(compositeModeView, UpcLinkMode.copyValues());
		upcCompositePicker.setSelected(upcCompositeMode);

		beepModePicker = new ListPicker(beepModeView, BeepMode.copyValues());
		beepModePicker.setSelected(beepMode);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title comes from a fixed string resource rather than from the title argument.
		builder.setTitle(R.string.composite);
		builder.setView(view);

		builder.setPositiveButton(R.string.action_ok, new CompositePositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel,new CompositeNegativeListener(this, dismissCallback));
		// Cancelable, so back or an outside touch goes to CompositeCancelListener instead of the
		// negative button's listener.
		builder.setCancelable(true);
		builder.setOnCancelListener(new CompositeCancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		// Set on the created dialog before show() so that the checkbox and picker text are filled
		// in on the first display.
		dialog.setOnShowListener(new CompositeShowListener(this));
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.composite_beep_mode:
			beepModePicker.show(context, R.string.composite_beep_mode);
			break;
		case R.id.upc_composite_mode:
			upcCompositePicker.show(context, R.string.upc_composite_mode);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		int id = buttonView.getId();
		// The only handled id just breaks, and the box's state is read only when
		// CompositePositiveListener runs on OK.
		switch(id) {
		case R.id.gs1_128_emulation_mode:
			break;
		}
	}

	static final String TAG = "af";
}

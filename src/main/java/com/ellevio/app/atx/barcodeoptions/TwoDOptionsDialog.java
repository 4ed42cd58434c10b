/*
 * Holds the 2D symbology settings, which are a Code 128 emulation flag and five mode enums, and
 * shows an AlertDialog to edit them. show() inflates the layout, binds each tappable row to a
 * ListPicker seeded from its field, and attaches the OK, Cancel, cancel and show listeners from
 * this package. Those listeners share the package-private widget fields. The show listener pushes
 * field values into the widgets, the OK listener copies widget state back and calls the select
 * callback, and Cancel or back only call the dismiss callback. The fields therefore change only on
 * OK or through the public setters.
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
import com.ellevio.lib.barcode.option.DecodeMode;
import com.ellevio.lib.barcode.option.PolarityMode;
import com.ellevio.lib.barcode.option.PolarityOption;
import com.ellevio.lib.barcode.option.PolaritySelection;
import com.ellevio.lib.barcode.option.PolarityType;
import com.ellevio.lib.reader2.LogUtils;

public class TwoDOptionsDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Log tag shared with this package's 2D listener classes.
	 */
	final static String TAG = "f";
	
	/**
	 * The show listener copies this onto the checkbox, and only the OK listener writes it back.
	 */
	boolean code128EmulationEnabled;
	public final boolean isCode128Emulation() { return code128EmulationEnabled; }
	public final void setCode128Emulation(boolean enabled) { code128EmulationEnabled = enabled; }
	
	PolarityOption dataMatrixMode = PolarityOption.Regular;
	public final PolarityOption getDataMatrixMode() { return dataMatrixMode; }
	public final void setDataMatrixMode(PolarityOption mode) { dataMatrixMode = mode; }
	
	DecodeMode mirrorImagesMode = DecodeMode.Auto;
	public final DecodeMode getMirrorImagesMode() { return mirrorImagesMode; }
	public final void setMirrorImagesMode(DecodeMode mode) { mirrorImagesMode = mode; }
	
	PolarityType qrMode = PolarityType.Regular;
	public final PolarityType getQrMode() { return qrMode; }
	public final void setQrMode(PolarityType mode) { qrMode = mode; }
	
	PolarityMode aztecMode = PolarityMode.InverseAutodetect;
	public final PolarityMode getAztecMode() { return aztecMode; }
	public final void setAztecMode(PolarityMode mode) { aztecMode = mode; }
	
	PolaritySelection hanXinMode= PolaritySelection.Regular;
	public final PolaritySelection getHanXinMode() { return hanXinMode; }
	public final void setHanXinMode(PolaritySelection mode) { hanXinMode = mode; }
	
	/**
	 * Decides whether the mirror-image row is visible; see show().
	 */
	private int scanVersion;
	private LinearLayout linearDecodeMirrorImages;
	private TextView dataMatrixInverse;
	private TextView decodeMirrorImages;
	private TextView qrInverse;
	private TextView aztecInverse;
	private TextView hanXinInverse;
	/**
	 * These are package-private so TwoDOkListener and TwoDShowListener can read and set them. They
	 * stay null until show() runs.
	 */
	CheckBox code128Emulation;
	
	ListPicker dataMatrixOption;
	ListPicker mirrorImagesOption;
	ListPicker qrOption;
	ListPicker aztecOption;
	ListPicker hanXinOption;
	
	/**
	 * Set by show() because onClick needs it to open the picker popups.
	 */
	private Context context = null;
	
	public TwoDOptionsDialog(int scanVersion) {
		this.scanVersion = scanVersion;
		dataMatrixMode = PolarityOption.Regular;
		mirrorImagesMode = DecodeMode.Auto;
		qrMode = PolarityType.Regular;
		aztecMode = PolarityMode.InverseAutodetect;
		hanXinMode= PolaritySelection.Regular;
		context = null;
	}
	
	/**
	 * Without an argument the version is 4, which is below 5, so the mirror-image row is shown.
	 */
	public TwoDOptionsDialog() {
		this.scanVersion = 4;
		dataMatrixMode = PolarityOption.Regular;
		mirrorImagesMode = DecodeMode.Auto;
		qrMode = PolarityType.Regular;
		aztecMode = PolarityMode.InverseAutodetect;
		hanXinMode= PolaritySelection.Regular;
		context = null;
	}


	@Override
	public final void show(
			Context context, 
			String title, 
			SelectCallback okCallback,
			DismissCallback2 cancelCallback) {

		this.context = context;

		// Each call inflates a fresh view tree, so the widgets and pickers from an earlier show()
		// are replaced rather than reused.
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_2d_symbol, null);

		code128Emulation = layout.findViewById(R.id.code128_emulation);
		code128Emulation.setOnCheckedChangeListener(this);

		dataMatrixInverse = layout.findViewById(R.id.data_matrix_inverse);
		dataMatrixInverse.setOnClickListener(this);

		linearDecodeMirrorImages = layout.findViewById(R.id.linear_decode_mirror_images);
		decodeMirrorImages = layout.findViewById(R.id.decode_mirror_images);
		decodeMirrorImages.setOnClickListener(this);
		
		// The mirror image option is only offered for scan versions below 5
		if(scanVersion < 5){
			linearDecodeMirrorImages.setVisibility(View.VISIBLE);
		}else{
			// At 5 or above the row is GONE. mirrorImagesOption is still built below and read on
			// OK, so mirrorImagesMode keeps its current value.
			linearDecodeMirrorImages.setVisibility(View.GONE);
		}

		qrInverse = layout.findViewById(R.id.qr_inverse);
		qrInverse.setOnClickListener(this);

		aztecInverse = layout.findViewById(R.id.aztec_inverse);
		aztecInverse.setOnClickListener(this);

		hanXinInverse = layout.findViewById(R.id.han_xin_inverse);
		hanXinInverse.setOnClickListener(this);

		// The pickers are seeded from the fields, not from the earlier pickers, so edits abandoned
		// with Cancel do not reappear.
		dataMatrixOption = new ListPicker(dataMatrixInverse,  PolarityOption.copyValues());
		dataMatrixOption.setSelected(dataMatrixMode);
		mirrorImagesOption =  new ListPicker(decodeMirrorImages, DecodeMode.copyValues());
		mirrorImagesOption.setSelected(mirrorImagesMode);

		qrOption =  new ListPicker(qrInverse, PolarityType.copyValues());
		qrOption.setSelected(qrMode);

		aztecOption = new ListPicker(aztecInverse, PolarityMode.copyValues());
		aztecOption.setSelected(aztecMode);

		hanXinOption  = new ListPicker(hanXinInverse, PolaritySelection.copyValues());
		hanXinOption.setSelected(hanXinMode);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(
				R.string.action_ok,	
				new TwoDOkListener(this, okCallback));
		builder.setNegativeButton(
				R.string.action_cancel,	
				new TwoDCancelListener(this, cancelCallback));
		// Cancelable, so the back key closes the dialog; that path reaches TwoDDismissListener
		// rather than the Cancel button listener.
		builder.setCancelable(true);
		builder.setOnCancelListener(
				new TwoDDismissListener(this, cancelCallback));

		AlertDialog dialog = builder.create();
		// Attached before show(), so the widgets are filled in once the dialog appears.
		dialog.setOnShowListener(new TwoDShowListener(this));
		dialog.show();

		LogUtils.Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		// One switch on view ids routes all five rows; the checkbox goes to onCheckedChanged
		// instead.
		switch (v.getId()) {
		case R.id.data_matrix_inverse:
			dataMatrixOption.show(context, R.string.data_matrix_inverse);
			break;
		case R.id.decode_mirror_images:
			mirrorImagesOption.show(context, R.string.decode_mirror_images);
			break;
		case R.id.qr_inverse:
			qrOption.show(context, R.string.qr_inverse);
			break;
		case R.id.aztec_inverse:
			aztecOption.show(context, R.string.aztec_inverse);
			break;
		case R.id.han_xin_inverse:
			hanXinOption.show(context, R.string.han_xin_inverse);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.code128_emulation:
			break;
		}
	}
}

/*
 * Presents a Han Xin Code option dialog holding a minimum and a maximum number in minValue and
 * maxValue. show() binds a NumberInputDialog to each tappable text view, seeds it from the fields
 * and wires the companion listeners, and onClick opens an editor when its view is tapped. Only the
 * OK listener copies the editor values back into the fields before calling the select callback, so
 * Cancel or the back key leave the stored values unchanged.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.Logger;

public class HanXinCodeOptionDialog extends OptionDialogBase implements View.OnClickListener {

	/* Constants */
	static final String TAG = "bs";
	
	/* Private variables */
	private TextView minView;
	private TextView maxView;
	
	/* Package variables */
	NumberInputDialog minEditor;
	/**
	 * Package-visible so the OK and show listeners can reach them; both are null until show()
	 * runs.
	 */
	NumberInputDialog maxEditor;
	
	int minValue;
	/**
	 * Written directly by HanXinCodePositiveListener on OK, besides through the setters.
	 */
	int maxValue;
	
	/**
	 * Gets the value of min value
	 */
	public final int getMinValue() { return minValue; }
	
	/**
	 * Sets the value of min value
	 */
	public final void setMinValue(int value) { minValue = value; }
	
	/**
	 * Gets the value of max value
	 */
	public final int getMaxValue() { return maxValue; }

	/**
	 * Sets the value of max value
	 */
	public final void setMaxValue(int value) { maxValue = value; }
	
	/* Private variables */
	private Context context = null;
	
	/**
	 * Create new instance.
	 */
	public HanXinCodeOptionDialog() {

		// Set default values.
		minValue = 1;
		// The range starts at 1 to 7833 and holds until a setter or OK overwrites it.
		maxValue = 7833;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.OptionDialogBase#show(Context, String, SelectCallback, DismissCallback2)
	 */
	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {
		
		// Kept for onClick, which opens the editors against this context.
		this.context = context;

		/* Create dialog layout. */
		LinearLayout dialogLayout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_han_xin_code, null);
		
		/* Extract views. */
		minView = dialogLayout.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = dialogLayout.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		/* Setup Editor. */
		minEditor = new NumberInputDialog(minView);
		// Each show() builds fresh editors seeded from the fields, so a cancelled edit is lost:
		// changing max to 50 then cancelling leaves maxValue at 7833, and the next showing starts
		// again at 7833.
		minEditor.setValue(minValue);
		
		maxEditor = new NumberInputDialog(maxView);
		maxEditor.setValue(maxValue);
		
		/* Create dialog. */
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setView(dialogLayout);
		dialogBuilder.setPositiveButton(R.string.action_ok, new HanXinCodePositiveListener(this, selectCallback));
		dialogBuilder.setNegativeButton(R.string.action_cancel, new HanXinCodeNegativeListener(this, dismissCallback));
		dialogBuilder.setCancelable(true);
		dialogBuilder.setOnCancelListener(new HanXinCodeCancelListener(this, dismissCallback));

		/* Create dialog. */
		AlertDialog dialog = dialogBuilder.create();
		// Set before show() so it fires for this showing and refreshes both editors' text.
		dialog.setOnShowListener(new HanXinCodeShowListener(this));
		dialog.show();
		
		Logger.log(TAG, 3, "INFO. showDialog()");		
	}

	@Override
	public void onClick(View v) {
		
	    // Any other id does nothing; this relies on show() having run first, since the editors and
	    // context are null before it.
	    switch(v.getId()) {
	      case R.id.min:
	    	  minEditor.show(context, R.string.min); break;
	      case R.id.max:
	    	  maxEditor.show(context, R.string.max); break;
	    }
	}
}

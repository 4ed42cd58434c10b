/*
 * Shows the channels of a FrequencyChannels range in a list dialog. The region code passed to
 * setPowerLevel decides the dialog's form. For the three Japan codes, the list adapter is built in
 * multiple mode and the dialog gets OK and Cancel buttons. Every other code gets a single button,
 * labelled OK and wired to FrequencyNegativeListener2. The adapter is kept in a package-visible
 * field, and every listener is given this picker.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader.model.FrequencyChannels;
import com.ellevio.lib.rfid.gen2.RegionCode;
import com.ellevio.lib.reader2.LogUtils.Logger;

//!------------------------------------------------------------------------------------------------
//! FrequencyPicker - Frequency Picker Class
//!------------------------------------------------------------------------------------------------

public class FrequencyPicker 
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	static final String TAG = "z";

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	FrequencyChannels range = new FrequencyChannels(0L, 0L);
	/**
	 * Holds a RegionCode. Its start value, Unknown, counts as non-Japan in isJapanPower, so the
	 * single-button form is used until setPowerLevel changes it.
	 */
	private RegionCode powerLevel = RegionCode.Unknown;

	FrequencyListAdapter adapter;
	private ListView list;

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	public final void setPowerLevel(RegionCode region) 
	{
		powerLevel = region;
	}

	public final FrequencyChannels getRange() 
	{
		return range;
	}

	public final void setRange(FrequencyChannels range) 
	{
		this.range = range;
	}

	//!--------------------------------------------------------------------------------------------
	//! Private Methods
	//!--------------------------------------------------------------------------------------------

	private boolean isJapanPower()
	{
		// True only for the Japan125mW, Japan250mW and Japan1W codes.
		return (powerLevel == RegionCode.Japan125mW 
				|| powerLevel == RegionCode.Japan250mW 
				|| powerLevel == RegionCode.Japan1W) ? true : false;
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	public final void show(Context context, final Updatable callback, final DismissCallback2 dismissCallback)
	{
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);

		list = layout.findViewById(R.id.list);
		// The same test later picks the button set, so within one show call the adapter's mode and
		// the buttons agree.
		boolean multiple = isJapanPower();
		// The range's frequency strings are read here, once for each show call.
		adapter = new FrequencyListAdapter(this, context, range.getFrequencyStrings(), multiple);
		list.setAdapter(adapter);

		// Create Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.frequency);
		builder.setView(layout);
		
		if (isJapanPower()) {			
			builder.setPositiveButton(R.string.action_ok, new FrequencyPositiveListener(this, callback));
			builder.setNegativeButton(R.string.action_cancel, new FrequencyNegativeListener(this, dismissCallback));
		}
		else {
			// Non-Japan codes fill only the negative slot, labelled OK, so the dialog has one
			// button and no positive listener.
			builder.setNegativeButton(R.string.action_ok, 
					new FrequencyNegativeListener2(this, dismissCallback));
		}

		builder.setCancelable(true);
		builder.setOnCancelListener(new FrequencyCancelListener(this, dismissCallback));

		// Listen onShow Dialog Event

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new FrequencyShowListener(this));
		// The back key cancels the dialog; a touch outside it does not. Unlike the option pickers,
		// this show call makes no check on an enabled text view.
		dialog.setCanceledOnTouchOutside(false);			
		dialog.show();

		// Logging the information

		Logger.log(TAG, 3, "INFO. showDialog()");
	}
}

/*
 * Edits which entries of a BarcodeQueue are selected, through a multiple-choice list dialog. show
 * turns each entry into a row label, and the show listener copies the queue's selected flags onto
 * the check marks. OK copies the check marks back into the same queue and then calls the confirm
 * callback. Cancel and back-key cancellation leave the queue unchanged and only report a
 * dismissal.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.decoder.symbol.BarcodeQueue;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.ArrayList;

//!------------------------------------------------------------------------------------------------
//! SymbolStateDialog - Symbol State Dialog Class
//!------------------------------------------------------------------------------------------------

public class SymbolStateDialog 
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	static final String TAG = "fc";

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	BarcodeQueue states = new BarcodeQueue();

	//!--------------------------------------------------------------------------------------------
	//! Member Methods
	//!--------------------------------------------------------------------------------------------

	public final BarcodeQueue getStates() 
	{
		return states;
	}

	public final void setStates(BarcodeQueue states) 
	{
		// The listeners read owner.states when they run, so they work on whatever queue this field
		// holds at that moment.
		this.states = states;
	}

	public final void show(Context context, final ConfirmCallback2 callback, final DismissCallback2 dismissCallback)
	{
		// 심볼리지 목록이 없을 경우
		if (states.size() <= 0)
			return;

		// Labels come from each entry's toString, in queue order, so row i stands for entry i.
		ArrayList list = new ArrayList();
		for (int i = 0; i < states.size(); i++) 
		{
			Object object = states.getBarcode(i);
			list.add(object.toString());
		}

		String[] array = new String[list.size()];
		list.toArray(array);

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);

		final ListView lv = layout.findViewById(R.id.list);
		// Multiple-choice rows together with CHOICE_MODE_MULTIPLE let several entries be checked
		// at once; SymbolOkListener reads them back with getCheckedItemPositions.
		final ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, array);
		lv.setAdapter(adapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Create Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.title_symbol_state);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new SymbolOkListener(this, lv, adapter, callback));
		builder.setNegativeButton(R.string.action_cancel, new SymbolNegativeListener(this, dismissCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new SymbolCancelListener(this, dismissCallback));

		// Listen onShow Dialog Event

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new SymbolShowListener(this, lv));
		// The back key cancels the dialog; a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Logging the information

		Logger.log(TAG, 3, "INFO. showDialog()");
	}	
}

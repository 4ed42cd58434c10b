/*
 * Shows an alert dialog for three inventory settings: a select filter, a session and an inventory
 * target, each edited through a ListPicker bound to a TextView in the inflated layout. The values
 * live in the three package fields, which start at defaults and can be set from outside before
 * show. Tapping a TextView opens its picker. OK copies the pickers' choices back into the fields
 * and calls the apply listener, while Cancel or cancelling calls the dismiss callback and keeps
 * the old values. Once the dialog is up, the show listener refreshes the TextViews.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.gen2.InventoryTarget;
import com.ellevio.lib.rfid.gen2.Session;
import com.ellevio.lib.rfid.gen2.SlFilter;

public class InventorySetDialog implements View.OnClickListener {

	static final String TAG = "be";

	private Context context;
	private TextView selectFlagView;
	private TextView sessionTargetView;
	private TextView sessionFlagView;

	/**
	 * Created anew on every show call, so they are null until the first show. The package
	 * listeners read them directly.
	 */
	ListPicker selectFlagPicker;
	ListPicker sessionTargetPicker;
	ListPicker sessionFlagPicker;

	/**
	 * Last applied values, which also seed the pickers on the next show.
	 */
	SlFilter selectFlag = SlFilter.All;
	Session sessionTarget = Session.S0;
	InventoryTarget sessionFlag = InventoryTarget.AB;

	public final SlFilter getSelectFlag() {
		return selectFlag;
	}

	public final void setSelectFlag(SlFilter selectFlag) {
		this.selectFlag = selectFlag;
	}

	public final Session getSessionTarget() {
		return sessionTarget;
	}

	public final void setSessionTarget(Session sessionTarget) {
		this.sessionTarget = sessionTarget;
	}

	public final InventoryTarget getSessionFlag() {
		return sessionFlag;
	}

	public final void setSessionFlag(InventoryTarget sessionFlag) {
		this.sessionFlag = sessionFlag;
	}

	/**
	 * Must run before any picker is opened, since onClick uses the context saved here.
	 */
	public final void show(Context context, InventoryApplyListener applyListener,
			DismissCallback2 cancelCallback) {
		this.context = context;

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context,
				R.layout.dialog_inventory_set, null);

	    selectFlagView = layout.findViewById(R.id.select_flag);
	    selectFlagView.setOnClickListener(this);
	    sessionTargetView = layout.findViewById(R.id.session_target);
	    sessionTargetView.setOnClickListener(this);
	    sessionFlagView = layout.findViewById(R.id.session_flag);
	    sessionFlagView.setOnClickListener(this);

		selectFlagPicker = new ListPicker(selectFlagView, SlFilter.copyValues());
		selectFlagPicker.setSelected(selectFlag);

		sessionTargetPicker = new ListPicker(sessionTargetView, Session.copyValues());
		sessionTargetPicker.setSelected(sessionTarget);

		sessionFlagPicker = new ListPicker(sessionFlagView, InventoryTarget.copyValues());
		sessionFlagPicker.setSelected(sessionFlag);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.inventory_set);
		builder.setView(layout);

		builder.setPositiveButton(R.string.action_ok,
				new InventoryPositiveListener(this, applyListener));
		builder.setNegativeButton(R.string.action_cancel,
				new InventoryNegativeListener(this, cancelCallback));

		builder.setCancelable(true);
		builder.setOnCancelListener(new InventoryCancelListener(this, cancelCallback));

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new InventoryShowListener(this));
		// Outside taps do nothing, so the dialog closes only through OK, Cancel or cancelling,
		// each of which reaches one of the listeners above.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_flag:
			selectFlagPicker.show(context, R.string.select_flag);
			break;
		case R.id.session_flag:
			sessionFlagPicker.show(context, R.string.session_flag);
			break;
		case R.id.session_target:
			sessionTargetPicker.show(context, R.string.session_target);
			break;
		}
	}
}

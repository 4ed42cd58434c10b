/*
 * Holds one CodedValue chosen from a fixed list and lets the user change it in a single-choice
 * dialog. The items are copied in at construction, and the first one is selected. show lists them,
 * the show listener checks and scrolls to the current selection, and OK replaces selected with the
 * checked item. setSelected also records the value in pending, which restoreValue brings back, so
 * a value picked in the dialog can be rolled back to the last one set in code.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.CodedValue;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

//!------------------------------------------------------------------------------------------------
//! ListPicker - List Picker Class
//!------------------------------------------------------------------------------------------------

public class ListPicker extends OptionDialogBase
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	static final String TAG = "u";

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	ArrayList items = new ArrayList();

	/**
	 * Package-visible so that ListOkListener and ListShowListener can read and write it directly.
	 */
	CodedValue selected;
	/**
	 * Value from the last setSelected call, null until then; restoreValue restores it.
	 */
	private CodedValue pending;

	//!--------------------------------------------------------------------------------------------
	//! Constructor
	//!--------------------------------------------------------------------------------------------

	public ListPicker(CodedValue[] items)
	{
		super();

		Collections.addAll(this.items, items);
		// The array must hold at least one item, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		selected = (CodedValue) this.items.get(0);
	}

	public ListPicker(TextView textView, CodedValue[] items)
	{
		// Same precondition as the other constructor; the text view goes to the base class for use
		// by refreshText and show.
		super(textView);

		Collections.addAll(this.items, items);
		selected = (CodedValue) this.items.get(0);
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	public final CodedValue getSelected()
	{
		return selected;
	}

	public final void setSelected(CodedValue selected)
	{
		this.selected = selected;
		this.pending = selected;
	}

	public final void restoreValue()
	{
		// Example: after setSelected(A), pressing OK on B makes selected B; restoreValue then sets
		// it back to A and redraws.
		selected = pending;
		refreshText();
	}

	public final void refreshText()
	{
		// Without a bound text view, the selection is only kept, not displayed.
		if (textView == null)
			return;

		// Update TextView

		textView.setText(selected.toString());
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	@Override
	public final void show(Context context, final String title, final SelectCallback callback,
			final DismissCallback2 dismissCallback)
	{
		if (textView != null && !textView.isEnabled())
			return;

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_list_view, null);

		final ListView lv = layout.findViewById(R.id.list);
		// ArrayAdapter shows each CodedValue through its toString, the same text that refreshText
		// puts in the text view.
		lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items));
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Create Dialog Builder

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringUtil.isNullOrEmpty(title) ? "" : title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new ListOkListener(this, lv, callback));
		builder.setNegativeButton(R.string.action_cancel, new ListNegativeListener(this, dismissCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new ListCancelListener(this, dismissCallback));

		// Listen onShow Dialog Event

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new ListShowListener(this, lv));
		// The back key cancels the dialog; a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Logging the information

		Logger.log(TAG, 3, "INFO. showDialog()");
	}
}

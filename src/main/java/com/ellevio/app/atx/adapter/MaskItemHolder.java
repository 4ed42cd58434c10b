/*
 * Shows one TagConfig mask row from MaskListAdapter's items list in a recycled list item view and
 * writes the checkbox state back into that item. The adapter creates one holder per inflated view
 * and stores it as the view's tag. It then calls bind with a position before each display, and the
 * checkbox listener edits the item at whatever position was bound last.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.rfid.gen2.SessionFlag;

import java.util.Locale;

final class MaskItemHolder implements CompoundButton.OnCheckedChangeListener {
	
	private MaskListAdapter adapter;
	
	/**
	 * Index into the adapter's items list that the checkbox listener reads; it is -1 until the
	 * first bind, so it only points at an item after bind.
	 */
	private int position;
	
	private CheckBox usedBox;
	private TextView targetView;
	private TextView actionView;
	private TextView bankView;
	private TextView offsetView;
	private TextView lengthView;
	private TextView patternView;
	
	public MaskItemHolder(MaskListAdapter adapter, View view) {
		
		this.adapter = adapter;
		this.position = -1;
		
		this.usedBox = view.findViewById(R.id.used);
		this.usedBox.setOnCheckedChangeListener(this);
		this.targetView = view.findViewById(R.id.target);
		this.actionView = view.findViewById(R.id.action);
		this.bankView = view.findViewById(R.id.bank);
		this.offsetView = view.findViewById(R.id.offset);
		this.lengthView = view.findViewById(R.id.length);
		this.patternView = view.findViewById(R.id.pattern);
		
		view.setTag(this);
		
	}

	public final void bind(int position) {

		// The position is stored before setChecked because setChecked fires onCheckedChanged; if
		// it were stored afterwards, a recycled holder would write the new state into the
		// previously bound item.
		this.position = position;
		
		TagConfig item = (TagConfig)this.adapter.items.get(this.position);

		this.usedBox.setChecked(item.getEnabled());
		this.targetView.setText(item.getSelectFlag().toString());
		
		// The select flag picks the name table: for SL the inventory flag code indexes
		// selectActionNames, and for any other flag it indexes sessionActionNames.
		if (item.getSelectFlag() == SessionFlag.SL) {
			
			this.actionView.setText(adapter.selectActionNames[item.getInventoryFlag().getCode()]);
			
		} else {
			
			this.actionView.setText(adapter.sessionActionNames[item.getInventoryFlag().getCode()]);
			
		}
		
		this.bankView.setText(item.getMemoryBank().toString());
		this.offsetView.setText(String.format(Locale.US, "%d bit", item.getPointer()));
		this.lengthView.setText(String.format(Locale.US, "%d bit", item.getMaskLength()));
		this.patternView.setText(item.getMask());

	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		TagConfig item = (TagConfig)this.adapter.items.get(this.position);
		
		item.setEnabled(isChecked);
		
	}
}

/*
 * Caches a row's check box and name view and disables both when the list is read-only. Every
 * toggle of the box is written into the adapter's item at the row's current position.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class FrequencyViewHolder
		implements CompoundButton.OnCheckedChangeListener {
	CheckBox                      checkBox;
	int                           position;
	TextView nameView;
	private FrequencyListAdapter  adapter;

	FrequencyViewHolder(FrequencyListAdapter adapter, View view, boolean enabled) {
		this.adapter = adapter;
		// -1 means no row assigned yet. FrequencyListAdapter.getView sets the real position before
		// it calls setChecked.
		this.position = -1;
		this.checkBox = ((CheckBox) view.findViewById(R.id.used));
		this.checkBox.setEnabled(enabled);
		this.checkBox.setOnCheckedChangeListener(this);
		this.nameView = ((TextView) view.findViewById(R.id.freq_name));
		this.nameView.setEnabled(enabled);
		// The tag lets getView recover this holder from a recycled view instead of looking the
		// views up again.
		view.setTag(this);
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The lookup uses the position last assigned by getView, so the toggle lands on the item
		// the row currently shows.
		FrequencyItem item = (FrequencyItem) this.adapter.items.get(this.position);
		item.checked = isChecked;
	}
}

/*
 * Caches the type, state and count text views of one key row and writes a KeyEntry into them on
 * each bind.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.TextView;

import com.ellevio.app.atx.R;

import java.util.Locale;

final class KeyViewHolder {
	
	private TextView typeText;
	private TextView stateText;
	private TextView countText;
	
	public KeyViewHolder(KeyListAdapter adapter, View view) {
		
		this.typeText = view.findViewById(R.id.type);
		this.stateText = view.findViewById(R.id.state);
		this.countText = view.findViewById(R.id.count);
		
		// Tagging lets KeyListAdapter.getView get this holder back from a recycled view.
		view.setTag(this);
	}
	
	public final void bind(KeyEntry entry) {
		
		this.typeText.setText(entry.getType());
		this.stateText.setText(entry.getState());
		// Locale.US keeps the count in ASCII digits whatever the device locale.
		this.countText.setText(String.format(Locale.US, "%d", entry.getCount()));

	}
}

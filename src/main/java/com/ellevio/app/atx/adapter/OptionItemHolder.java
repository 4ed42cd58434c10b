/*
 * Caches the name and value TextViews of an option row, tags the view with itself for reuse, and
 * copies an OptionItem's two strings into them.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class OptionItemHolder {
	
	private TextView nameView;
	private TextView valueView;
	
	OptionItemHolder(OptionListAdapter adapter, View view) {
		
		this.nameView = view.findViewById(R.id.name);
		this.valueView = view.findViewById(R.id.value);
		
		view.setTag(this);
		
	}
	
	public final void bind(OptionItem item) {
		
		// A null item leaves the previous text in place.
		if (item != null) {
			
			this.nameView.setText(item.getName());
			this.valueView.setText(item.getValue());
			
		}
		
	}
	
}

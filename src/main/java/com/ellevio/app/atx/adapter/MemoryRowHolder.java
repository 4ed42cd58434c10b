/*
 * Caches the four value TextViews of a memory list item, tags the view with itself for reuse, and
 * copies a MemoryRow's four strings into them.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class MemoryRowHolder {

	private TextView [] valueViews;

	public MemoryRowHolder(MemoryListAdapter adapter, View view) {
		
		this.valueViews = new TextView[] {
				(TextView)view.findViewById(R.id.value1),
				(TextView)view.findViewById(R.id.value2),
				(TextView)view.findViewById(R.id.value3),
				(TextView)view.findViewById(R.id.value4)
		};
		
		view.setTag(this);
		
	}
	
	public final void bind(MemoryRow row) {
		
		// A null row leaves the views with whatever text they showed before.
		if (row != null) {
			for (int i=0 ; i<4 ; i++) {
				valueViews[i].setText(row.getValue(i));
			}
		}
		
	}

}

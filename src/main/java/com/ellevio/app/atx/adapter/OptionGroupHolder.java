/*
 * Caches the title TextView of a group row, tags the view with itself for reuse, and sets the
 * group name on each display.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class OptionGroupHolder {

	private TextView nameView;
	
	OptionGroupHolder(OptionListAdapter adapter, View view) {
		
		this.nameView = view.findViewById(R.id.name);
		
		view.setTag(this);
	}
	
	public final void setName(String name) {
		this.nameView.setText(name);
	}
	
}

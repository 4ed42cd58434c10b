/*
 * Caches a row's text1 view and stores itself as the view's tag, so RegionListAdapter can reuse it
 * for recycled rows.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.TextView;

final class RegionViewHolder {
	TextView textView;

	RegionViewHolder(RegionListAdapter adapter, View view) {
		textView = ((TextView) view.findViewById(android.R.id.text1));
		view.setTag(this);
	}
}

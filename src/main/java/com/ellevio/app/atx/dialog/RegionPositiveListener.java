/*
 * On OK, takes the ListView's checked row and stores that entry's region in the owner. It then
 * refreshes the owner's text view and calls the optional select callback with the owner.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class RegionPositiveListener
		implements DialogInterface.OnClickListener {
	private ListView              listView;
	private RegionListAdapter     adapter;
	private RegionDialog owner;
	private SelectCallback listener;

	RegionPositiveListener(RegionDialog owner, ListView listView, RegionListAdapter adapter, SelectCallback listener) {
		this.owner = owner;
		this.listView = listView;
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// The position comes from the single-choice state set by RegionShowListener or a later
		// tap. It indexes the adapter's filtered list, not the full RegionCode values.
		int i = this.listView.getCheckedItemPosition();
		
		this.owner.region = this.adapter.getEntry(i).region;
		// The view is refreshed before the callback runs, so the callback sees the text and region
		// in step.
		this.owner.refreshText();
		
		if (null != this.listener) {
			this.listener.onSelect(this.owner);
		}

		Logger.log(RegionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}
	
}

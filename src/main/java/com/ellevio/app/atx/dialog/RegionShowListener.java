/*
 * On show, checks the row of the owner's current region and scrolls that row to the top. A region
 * missing from the list maps to row 0.
 */
package com.ellevio.app.atx.dialog;

import android.content.DialogInterface;
import android.widget.ListView;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class RegionShowListener
		implements DialogInterface.OnShowListener {
	private RegionDialog owner;
	private RegionListAdapter adapter;
	private ListView listView;

	RegionShowListener(RegionDialog owner, RegionListAdapter adapter, ListView listView) {
		this.owner = owner;
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		int i = this.adapter.indexOfRegion(this.owner.region);
		this.listView.setItemChecked(i, true);
		// An offset of 0 places row i flush with the top edge of the list.
		this.listView.setSelectionFromTop(i, 0);

		Logger.log(RegionDialog.TAG, 3, "INFO. showDialog().onShow()");
	}
}

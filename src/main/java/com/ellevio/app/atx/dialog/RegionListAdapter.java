/*
 * Lists the selectable regions. The constructor copies all RegionCode values and skips Unknown and
 * six other codes. It keeps the rest in the order copyValues returns, each marked enabled.
 * indexOfRegion maps a region to its row by linear search, and getView draws each row with the
 * platform's single-choice item layout.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.lib.rfid.gen2.RegionCode;

import java.util.ArrayList;

final class RegionListAdapter
		extends BaseAdapter {
	private ArrayList             items;
	private LayoutInflater inflater;

	public RegionListAdapter(RegionDialog owner, Context context) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList();

		RegionCode[] regions = RegionCode.copyValues();

		// Restricted regions are not offered for selection
		for (RegionCode regionCode : regions) {

			// Uses the same six codes that RegionDialog.isRegionUnrestricted tests, plus Unknown.
			// If one list changes without the other, the dialog offers regions that report as
			// restricted.
			if ((regionCode == RegionCode.Unknown) || (regionCode == RegionCode.Europe)
					|| (regionCode == RegionCode.China)
					|| (regionCode == RegionCode.Japan1W)
					|| (regionCode == RegionCode.Japan250mW)
					|| (regionCode == RegionCode.India)
					|| (regionCode == RegionCode.Japan125mW))
				continue;
			
			// Every kept item is enabled, so every row is drawn enabled.
			RegionItem item = new RegionItem(this, regionCode, true);
					
			this.items.add(item);
		}
	}

	public final int indexOfRegion(RegionCode region) {

		for (int i = 0; i < this.items.size(); i++) {
			if (region == ((RegionItem) this.items.get(i)).region)
				return i;
		}

		// Returns 0 when the region is not in the list, e.g. a current region of Europe, so the
		// first row is checked instead.
		return 0;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the RegionItem itself, unlike the frequency adapter, which returns a name.
		return getEntry(position);
	}

	public final RegionItem getEntry(int position) {
		return (RegionItem) this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		RegionViewHolder holder;
		if (convertView == null) {
			// The platform layout supplies the checkable text1 view that RegionViewHolder looks
			// up.
			convertView = this.inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
			holder = new RegionViewHolder(this, convertView);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}

		holder.textView.setText(((RegionItem) this.items.get(position)).region.toString());
		// Both branches set the flag explicitly, because a recycled row may carry the other state.
		if (((RegionItem) this.items.get(position)).enabled)
			holder.textView.setEnabled(true);
		else {
			holder.textView.setEnabled(false);
		}

		return convertView;
	}
}

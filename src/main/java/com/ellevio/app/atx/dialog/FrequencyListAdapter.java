/*
 * Backs a list of check boxes, one per name. The constructor builds one unchecked FrequencyItem
 * for each name, in array order. getView binds each row through a FrequencyViewHolder, which
 * writes check toggles straight back into items. Callers read and set check state by position. The
 * enabled flag is applied to a row's views only when that row is first inflated.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;

import java.util.ArrayList;

final class FrequencyListAdapter
		extends BaseAdapter {
	/**
	 * Package-visible so FrequencyViewHolder can update an item's checked flag directly. Holds
	 * only FrequencyItem objects.
	 */
	ArrayList                     items;
	private boolean               enabled;
	private LayoutInflater inflater;

	FrequencyListAdapter(FrequencyPicker owner, Context context, String[] names, boolean enabled) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList();

		for (int i = 0; i < names.length; ++i) {
			FrequencyItem freqItem = new FrequencyItem(this, names[i]);
			this.items.add(freqItem);
		}

		this.enabled = enabled;
	}

	public final void setChecked(int position, boolean checked) {
		FrequencyItem item = (FrequencyItem) this.items.get(position);
		item.checked = checked;
	}

	public final boolean isChecked(int position) {
		FrequencyItem item = (FrequencyItem) this.items.get(position);
		return item.checked;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the item's name string, not the FrequencyItem itself.
		FrequencyItem item = (FrequencyItem) this.items.get(position);
		return item.name;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FrequencyViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_frequency_list, parent, false);
			holder = new FrequencyViewHolder(this, convertView, this.enabled);
		} else {
			// The tag was attached by FrequencyViewHolder's constructor when the row was first
			// inflated.
			holder = (FrequencyViewHolder) convertView.getTag();
		}

		// The position must be assigned before setChecked. setChecked fires the holder's
		// onCheckedChanged, which writes into items at holder.position. With a stale position, a
		// recycled row would overwrite the state of the row it last showed.
		holder.position = position;
		holder.checkBox.setChecked(((FrequencyItem) this.items.get(position)).checked);
		holder.nameView.setText(((FrequencyItem) this.items.get(position)).name);
		return convertView;
	}
	
} // FrequencyListAdapter

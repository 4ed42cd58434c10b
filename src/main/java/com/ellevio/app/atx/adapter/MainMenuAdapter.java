package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.rfid.reader.BaseReader;

/**
 * Fixed menu. Labels come from R.array.view_name and pair by index with itemIds, which also serve
 * as item ids.
 */
public final class MainMenuAdapter extends BaseAdapter {

	/* private fields */
	private LayoutInflater inflater;
	
	private String[] labels;
	private int[] itemIds;
	private BaseReader device;
	
	int selectedIndex;
	
	public MainMenuAdapter(Context context, BaseReader device) {
		
		this.device = device;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.labels = context.getResources().getStringArray(R.array.view_name);
		// The label array must not be longer than this one, or getItemId and getSelectedId throw
		// for the extra positions.
		this.itemIds = new int[] {1000, 1001, 1002, 1003, 1004};
		this.selectedIndex = 0;
	}

	/**
	 * selectedIndex must be a valid index here; it is not range-checked when set.
	 */
	public final int getSelectedId() {
		return itemIds[selectedIndex];
	}
	
	public final void setSelectedIndex(int position) {
		
		selectedIndex = position;
		notifyDataSetChanged();
	}
	
	/**
	 * Find item index. 
	 * 
	 * @param id
	 * @return position
	 */
	public final int indexOfId(int id) {

		for(int i = 0; i < itemIds.length; ++i) {
			if(itemIds[i] == id)
				return i;
		}
		
		// Returned when the id is not in the menu.
		return -1;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return labels.length;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return labels[position];
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return itemIds[position];
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		if( position == 1 && device != null &&
			( device.getReaderModel() == ReaderModel.ATS100 ||
			  device.getReaderModel() == ReaderModel.ATD100 ||
			  device.getReaderModel() == ReaderModel.ASR250G ) ) {
			return 1;
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MenuItemHolder holder;
		View view;
		
		if(convertView == null) {
			
			view = inflater.inflate(R.layout.item_main_menu, parent, false);
			// Row 1 of the three models that getItemViewType picks out gets a holder built with
			// false; every other row passes true.
			holder = new MenuItemHolder(this, view, getItemViewType(position) == 0);
		} else {
			view = convertView;
			// The flag is decided only when a row is inflated; a recycled view comes from a row of
			// the same view type, so the holder it keeps has the right flag.
			holder = (MenuItemHolder)view.getTag();
		}
		
		holder.bind(position, labels[position]);
		return view;
	}
}

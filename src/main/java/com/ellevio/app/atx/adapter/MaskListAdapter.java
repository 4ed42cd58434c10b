/*
 * Holds a fixed list of eight TagConfig mask slots and shows them through MaskItemHolder rows.
 * Callers overwrite a slot with setItem, which copies into the existing object. Rows read and
 * toggle the slots through the package-visible items list and the two action-name arrays loaded
 * from resources.
 */
package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.reader2.Logger;

import java.util.ArrayList;

public class MaskListAdapter extends BaseAdapter {
	
	private static final String TAG = "y";
	
	private LayoutInflater inflater;
	/**
	 * Holds the eight TagConfig objects made in the constructor; setItem replaces their contents
	 * but never the objects, so references returned by getItemAt stay current.
	 */
	ArrayList items;

	final String [] selectActionNames;
	final String [] sessionActionNames;
	
	public MaskListAdapter(Context context) {
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Initialize mask settings

		items = new ArrayList();
		
		for (int i=0 ; i<8 ; i++) {
			items.add(new TagConfig());
		}
		
		selectActionNames = context.getResources().getStringArray(R.array.mask_6c_select_action);
		sessionActionNames = context.getResources().getStringArray(R.array.mask_6c_session_action);
		
	}

	/**
	 * Indexes outside 0 to 7 are logged and ignored. Nothing is notified here, so rows show the
	 * copied values the next time getView binds them.
	 */
	public final synchronized void setItem(int index, TagConfig item) {
		
		if (index < 0 || index >= 8) {
			
			Logger.error(TAG, "ERROR. update(%d, [%s]) - Failed to out of range index");
			
			return;
		}
		
		((TagConfig)items.get(index)).copyFrom(item);

	}

	@Override
	public int getCount() {
		synchronized(this) {
			return items.size();
		}
	}

	public final TagConfig getItemAt(int position) {
		synchronized(this) {
			return (TagConfig)items.get(position);
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MaskItemHolder holder;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.item_select_mask_6c, parent, false);
		
			holder = new MaskItemHolder(this, convertView);
			
		} else {
			
			holder = (MaskItemHolder)convertView.getTag();
			
		}
		
		synchronized(this.items) {

			holder.bind(position);
		}
		
		return convertView;
	}

}

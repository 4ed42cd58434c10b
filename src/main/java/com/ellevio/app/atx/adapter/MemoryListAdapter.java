/*
 * Splits a memory data string into rows of sixteen characters and shows each row as four
 * four-character cells through MemoryRowHolder. reset shows a single all-zero row, and setData
 * rebuilds the rows from new data; both notify the list. The row list is read and written under
 * the adapter's own monitor.
 */
package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.util.StringUtil;

import java.util.ArrayList;

public final class MemoryListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList rows;
	
	public MemoryListAdapter(Context context) {
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rows = new ArrayList();
		
		reset();

	}

	public final synchronized void reset() {

		rows.clear();
		rows.add(new MemoryRow(this));
        
		notifyDataSetChanged();
		
	}

	public final synchronized void setData(int wordCount, String data) {
		
		// Example: 20 characters give ceil(20/16.0) = 2 rows, so rowLength is 32 and the data is
		// padded with '0' to 32 before being cut at 0 and 16. Empty data gives no rows at all,
		// unlike reset.
		int rowCount = (int)Math.ceil(data.length() / 16.0);
		
		rows.clear();
        
        int rowLength = rowCount << 4;
        
        int dataLength = data.length();
        if (dataLength < rowLength) {
        	data = StringUtil.padRight(data, rowLength, '0');
        }

		for (int i=0 ; i<rowCount ; i++) {

			String value;
			
			int startOffset = i << 4;
			// Each row's value starts at i * 16; MemoryRow reads only the first 16 characters, so
			// a longer tail taken here still becomes one row.
			if (data.length() > startOffset << 4) {
				value = data.substring(startOffset, startOffset + 16);
			} else {
				value = data.substring(startOffset);
			}
			
	        rows.add(new MemoryRow(this, value));

		}
        
		notifyDataSetChanged();
		
	}
    
	@Override
	public final int getCount() {
		synchronized(this) {
			return rows.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		synchronized(this) {
			return rows.get(position);
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		MemoryRowHolder holder;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.item_memory_list, parent, false);
			holder = new MemoryRowHolder(this, convertView);
			
		} else {
			
			holder = (MemoryRowHolder)convertView.getTag();
			
		}
		
		MemoryRow row = null;
		
		// Only the lookup holds the lock; binding runs outside it, so view updates do not hold the
		// adapter lock.
		synchronized(this) {
			row = (MemoryRow) rows.get(position);
		}
		
		holder.bind(row);
		
		return convertView;

	}

}

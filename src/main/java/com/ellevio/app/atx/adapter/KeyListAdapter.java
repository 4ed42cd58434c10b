/*
 * Tallies recorded key events in a list view, with one row and a count for each distinct type and
 * state pair. recordKey builds a key from the pair. It then adds a new KeyEntry to both the map
 * and the ordered list, or increments the entry already there, and calls notifyDataSetChanged.
 * Reads and writes are synchronized on the adapter, and getView fetches its entry under the lock
 * before a KeyViewHolder fills the row.
 */
package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class KeyListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList entries; 
	private HashMap entriesByKey;
	
	public KeyListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.entries = new ArrayList();
		this.entriesByKey = new HashMap();
	}	
	
	public final synchronized void clear() {
		
		entries.clear();
		entriesByKey.clear();
		notifyDataSetChanged();
	}
	
	public final synchronized void recordKey(String type, String state) {
		
		// Type and state are joined as text, so type "A" with state "B" gives "AB", and the pair
		// "AB" with "" counts on that same row.
		String key = String.format(Locale.US, "%s%s", type, state);
	    KeyEntry a = (KeyEntry)entriesByKey.get(key);
	    
	    if(a == null) {
	    	a = new KeyEntry(this, type, state);
	    	entriesByKey.put(key, a);
	    	// The map finds repeats quickly and the list keeps first-seen order for positions;
	    	// clear empties both together.
	    	entries.add(a);
	    } else {
	    	a.incrementCount();
	    }
	    
		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final synchronized int getCount() {
		return entries.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final synchronized Object getItem(int location) {
		return entries.get(location);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		KeyViewHolder holder;
		View view;
		
		if(convertView == null) {
			
			view = inflater.inflate(R.layout.item_key_list, parent, false);
			holder = new KeyViewHolder(this, view);
		} else {
			
			view = convertView;
			holder = (KeyViewHolder)view.getTag();
		}
		
		KeyEntry item;
		
		synchronized (this) {
			item = (KeyEntry)entries.get(position);	
		}
		
		holder.bind(item);
		return view;
	}
}

/*
 * Collects tag sightings and barcode reads into one list view and merges repeats. Each add method
 * builds a string key and looks it up in a map. A new key gets a DataItem that goes into both the
 * map and the ordered list; a known key updates the existing item's count or position. The list
 * keeps first-seen order, and the map only speeds up the lookup. Adds, clear and per-position
 * reads are synchronized on the adapter, each change ends with notifyDataSetChanged, and getView
 * takes its item under the same lock before a DataItemViewHolder draws it.
 */
package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.reader2.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DataListAdapter extends BaseAdapter {

	private static final String TAG = "a";
	
	private LayoutInflater inflater;
	/**
	 * Rows in first-seen order; it must hold the same items as itemsByKey, which is why clear
	 * empties both.
	 */
	private ArrayList items; 
	/**
	 * Maps the key string to its DataItem in items, so repeats merge without scanning the list.
	 */
	private HashMap itemsByKey;
	
	/**
	 * Volatile, so a write on one thread is seen by others without taking the adapter lock.
	 */
	volatile boolean enabled;
	volatile boolean highlighted;
	volatile boolean ready;
	
	public DataListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = new ArrayList();
		this.itemsByKey = new HashMap();

		this.enabled = true;
		this.highlighted = false;
		this.ready = false;
	}	
	
	public final synchronized void clear() {
		
		items.clear();
		itemsByKey.clear();
		
		notifyDataSetChanged();

		LogUtils.log(TAG, 7, "INFO. clear()");
	}

	public final synchronized void addTag(String tagId, String serialNo, float x, float y) {
		
		// The key is tagId and serialNo run together, with null written as "null": tag "T1" with
		// serial "S9" becomes "T1S9", and a split such as "T" with "1S9" lands on that same entry.
		String key = String.format(Locale.US, "%s%s", tagId, serialNo);
	    DataItem a = (DataItem)itemsByKey.get(key);
	    
	    if(a == null) {
	    	a = new DataItem(this, tagId, serialNo, x, y);
	    	itemsByKey.put(key, a);
	    	items.add(a);
	    } else {
	    	// A repeat keeps its row, moves to the new x and y, and adds one to its count.
	    	a.updatePosition(x, y);
	    }
	    
		notifyDataSetChanged();
	}

	/**
	 * Uses the same key as addTag, so a tag first added in 2D and later in 3D updates one item,
	 * which then also takes the z.
	 */
	public final synchronized void addPoint3(String tagId, String serialNo, float x, float y, float z) {
		
		String key = String.format(Locale.US, "%s%s", tagId, serialNo);
	    DataItem a = (DataItem)itemsByKey.get(key);
	    
	    if(a == null) {
	    	a = new DataItem(this, tagId, serialNo, x, y, z);
	    	itemsByKey.put(key, a);
	    	items.add(a);
	    } else {
	    	a.updatePosition3(x, y, z);
	    }
	    
		notifyDataSetChanged();
	}

	public final synchronized void addBarcode(BarcodeSymbology transport, String tagId, String tagData) {
		
		// The symbology is part of the key, so the same data read under two symbologies gives two
		// rows.
		String key = String.format(Locale.US, "%s%s%s", transport, tagId, tagData);
	    DataItem a = (DataItem)itemsByKey.get(key);
	    
	    if(a == null) {
	    	a = new DataItem(this, transport, tagId, tagData);
	    	itemsByKey.put(key, a);
	    	items.add(a);
	    } else {
	    	a.incrementCount();
	    }
	    
		notifyDataSetChanged();
	}

	/**
	 * Not synchronized; it only writes a volatile flag and asks for a redraw.
	 */
	public final void setHighlighted(boolean value) {
		
		this.highlighted = value;
		notifyDataSetChanged();
	}

	public final  synchronized String getLabel(int location) {
		return ((DataItem)items.get(location)).getLabel();
	}
	
	public final synchronized int getKind(int location) {
		return ((DataItem)items.get(location)).getKind();
	}

	public final synchronized int getHitCount(int location) {
		return ((DataItem)items.get(location)).getCount();
	}
	
	@Override
	public boolean isEmpty() {
		return items.size() == 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public synchronized int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public synchronized Object getItem(int location) {
		return items.get(location);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DataItemViewHolder holder;
		View view;
		
		if(convertView == null) {
			
			view = inflater.inflate(R.layout.item_data_list, parent, false);
			holder = new DataItemViewHolder(this, view);
		} else {
			
			view = convertView;
			holder = (DataItemViewHolder)view.getTag();
		}
		
		DataItem item;
		
		// Only the lookup runs under the lock; binding the widgets happens after it.
		synchronized (this) {
			item = (DataItem)items.get(position);	
		}
		
		holder.bind(item);
		return view;
	}
}

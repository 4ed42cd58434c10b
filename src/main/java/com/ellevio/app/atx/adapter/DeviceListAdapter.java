/*
 * Shows the readers kept by a ReaderManager in a list without keeping a copy of its own: the count
 * and each row are read from the manager when the view asks for them. A DeviceViewHolder draws
 * each row from the reader's transport, and its more button reports clicks to the
 * ItemActionListener set here. setSelectable turns those buttons on or off for every row and
 * redraws.
 */
package com.ellevio.app.atx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.manager.ReaderManager;
import com.ellevio.lib.rfid.reader.BaseReader;

@SuppressLint("NewApi")
public class DeviceListAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = DeviceListAdapter.class.getSimpleName();
	
	private LayoutInflater inflater;
	/**
	 * Package-visible so DeviceViewHolder can read it on a click; while it is null, clicks are
	 * ignored.
	 */
	ItemActionListener listener;
	
	private ReaderManager source;
	
	private boolean selectable;
	
	public DeviceListAdapter(Context context, ReaderManager readerManager) {
		
		this.source = readerManager;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = null;

		this.selectable = true;
	}
	
	public final void setActionListener(ItemActionListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public int getCount() {
		// Read live from the manager, so the list changes size on screen only after
		// notifyDataSetChanged is called once the manager has changed.
		return source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final BaseReader getDevice(int position) {	
		return source.getReader(position);
	}
	
	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
		notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DeviceViewHolder holder;
		View view;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.item_list_device, parent, false);
			holder = new DeviceViewHolder(this, view);
		} else {
			view = convertView;
			holder = (DeviceViewHolder)view.getTag();
		}
		
		// Bound on every call, whether the view is new or recycled, so a reused row shows the
		// current reader and reports the current position.
		holder.bind(position, source.getReader(position).getTransport());
		holder.setMoreEnabled(selectable);
		
		return view;
	}
}

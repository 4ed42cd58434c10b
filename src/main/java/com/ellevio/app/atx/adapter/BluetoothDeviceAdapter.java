/*
 * Keeps an in-memory list of found devices for a list view, each stored as a DeviceItem built from
 * a transport type, name and address. addDevice skips any item already in the list and clear
 * empties it, and both then tell the view to redraw. Every read and write of the list is
 * synchronized on the adapter, so devices can be added from another thread while getView is
 * running. getView copies out one item under that lock, then fills the row's icon and text outside
 * it.
 */
package com.ellevio.app.atx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.DeviceInfo;
import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.lib.transport.types.TransportType;

import java.util.ArrayList;

public final class BluetoothDeviceAdapter extends BaseAdapter {

	/* private fields */
	private LayoutInflater inflater;
	/**
	 * Raw list of DeviceItem; its order is the order of the rows, and positions index straight
	 * into it.
	 */
	private ArrayList devices;
	
	public BluetoothDeviceAdapter(Context context) {

		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.devices = new ArrayList();
	}
	
	/**
	 * Duplicates are found with contains, so whether two finds of one device merge depends on
	 * DeviceItem's equals; a duplicate returns before notifyDataSetChanged and causes no redraw.
	 */
	public final synchronized void addDevice(TransportType transport, String name,	String address) {
		
		DeviceItem item = new DeviceItem(transport, name, address);
		
		if(devices.contains(item)) {
			return;
		}
		
		devices.add(item);
		notifyDataSetChanged();
	}
	
	public final synchronized void clear() {
		
		devices.clear();
		notifyDataSetChanged();
	}

	@Override
	public final synchronized int getCount() {
		return devices.size();
	}

	@Override
	public final Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so it changes when the list is cleared and refilled.
		return position;
	}
	
	public final synchronized DeviceItem getDevice(int position) {

		return (DeviceItem)devices.get(position);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		BluetoothDeviceViewHolder holder;
		View view;
		
		// A row is inflated only when there is no recycled view; the new holder tags itself onto
		// the view, which is how the else branch gets it back.
		if(convertView == null) {
			view = inflater.inflate(R.layout.item_device_bluetooth, parent, false);
			holder = new BluetoothDeviceViewHolder(this, view);
		} else {
			view = convertView;
			holder = (BluetoothDeviceViewHolder)view.getTag();
		}
		
		DeviceItem item;
		
		// Only the lookup runs under the lock; the widget calls after it work on the copied
		// reference.
		synchronized (this) {
			item = (DeviceItem)devices.get(position);	
		}

		// A null name or address clears the text the view already holds.
		if( item != null ) {
 			
			holder.typeIcon.setImageResource(DeviceInfo.connectTypeIconRes(item.getType()));
			if( item.getName() != null ) {
				holder.nameText.setText(item.getName());
			} else {
				holder.nameText.setText("");
			}
			if( item.getAddress() != null ) {
				holder.addressText.setText(item.getAddress());
			} else {
				holder.addressText.setText("");
			}
		}
	
		return view;
	}
}

/*
 * Keeps the list of found USB devices for a list view, each stored as a DeviceItem with the USB
 * transport type. addDevice skips an item already present and clear empties the list, and both
 * then redraw. Every access to the list is synchronized on the adapter. getView copies out one
 * item under the lock, then sets the row's icon, name and address through a UsbDeviceViewHolder.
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

public final class UsbDeviceAdapter extends BaseAdapter {

	/* private fields */
	private LayoutInflater inflater;
	private ArrayList devices;
	
	public UsbDeviceAdapter(Context context) {

		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.devices = new ArrayList();
	}
	
	public final synchronized void addDevice(String name,	String address) {
		
		// The transport is fixed to USB, so callers give only name and address; whether a repeat
		// is caught depends on DeviceItem's equals.
		DeviceItem item = new DeviceItem(TransportType.USB, name, address);
		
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
		// The id is the position, so it shifts when the list is cleared and refilled.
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
		
		UsbDeviceViewHolder holder;
		View view;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.item_device_usb, parent, false);
			holder = new UsbDeviceViewHolder(this, view);
		} else {
			view = convertView;
			holder = (UsbDeviceViewHolder)view.getTag();
		}
		
		DeviceItem item;
		
		// Only the lookup is locked; the widgets are set after the lock is released.
		synchronized (this) {
			item = (DeviceItem)devices.get(position);	
		}

		// The icon comes from the item's transport type, which addDevice always sets to USB.
		holder.typeIcon.setImageResource(DeviceInfo.connectTypeIconRes(item.getType()));
		holder.nameText.setText(item.getName());
		holder.addressText.setText(item.getAddress());
		
		return view;
	}
}

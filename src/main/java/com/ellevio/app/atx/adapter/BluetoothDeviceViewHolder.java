/*
 * Caches the icon and two text views of one Bluetooth device row, so the adapter finds them once
 * per inflated view and then writes the package-visible fields directly.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class BluetoothDeviceViewHolder {

	ImageView typeIcon;
	TextView nameText;
	TextView addressText;
	
	public BluetoothDeviceViewHolder(BluetoothDeviceAdapter adapter, View view) {
		
		this.typeIcon = view.findViewById(R.id.device_type);
		this.nameText = view.findViewById(R.id.device_name);
		this.addressText = view.findViewById(R.id.device_address);
		// Tagging the view is what lets BluetoothDeviceAdapter.getView recover this holder from a
		// recycled row.
		view.setTag(this);
	}
}

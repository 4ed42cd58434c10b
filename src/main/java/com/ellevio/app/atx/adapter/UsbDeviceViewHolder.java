/*
 * Caches the icon and two text views of one USB device row, and UsbDeviceAdapter sets its
 * package-visible fields directly.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class UsbDeviceViewHolder {

	ImageView typeIcon;
	TextView nameText;
	TextView addressText;
	
	public UsbDeviceViewHolder(UsbDeviceAdapter adapter, View view) {
		
		this.typeIcon = view.findViewById(R.id.device_type);
		this.nameText = view.findViewById(R.id.device_name);
		this.addressText = view.findViewById(R.id.device_address);
		// Tagging lets the adapter get this holder back from a recycled row instead of finding the
		// views again.
		view.setTag(this);
	}
}

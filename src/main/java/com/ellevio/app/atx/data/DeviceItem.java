package com.ellevio.app.atx.data;

import com.ellevio.lib.transport.types.TransportType;

/**
 * A reader device: how it is reached, its name and its address. Two items are the same device
 * when their transport type and address match, whatever their names.
 */
public class DeviceItem {

	private final TransportType type;
	private final String name;
	private final String address;

	public DeviceItem(TransportType type, String name, String address) {
		this.type = type;
		this.name = name;
		this.address = address;
	}

	public final TransportType getType() {
		return type;
	}

	public final String getName() {
		return name;
	}

	public final String getAddress() {
		return address;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DeviceItem)) {
			return false;
		}
		DeviceItem item = (DeviceItem) o;
		return type == item.type && String.valueOf(address).equals(String.valueOf(item.address));
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + String.valueOf(address).hashCode();
	}
}

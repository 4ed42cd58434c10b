/*
 * Holds the UUIDs fetchServices uses to find the service, its characteristics and the notify
 * descriptor.
 */
package com.ellevio.lib.transport.gatt;

import java.util.UUID;

public final class GattUuids {

	static {
		UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
		UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
		UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
		UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
		UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
		UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	}

	public static final UUID SERVICE_UUID = UUID
			.fromString("26CC3FC0-6241-F5B4-5347-63A3097F6764");

	public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID
			.fromString("BF8796F1-64F7-70B5-1E41-09BB46D79100");

	/**
	 * Same UUID as NOTIFY_CHARACTERISTIC_UUID, so both lookups in fetchServices return one
	 * characteristic that is both notified and written.
	 */
	public static final UUID WRITE_CHARACTERISTIC_UUID = UUID
			.fromString("BF8796F1-64F7-70B5-1E41-09BB46D79100");

	/** The notify characteristic's client configuration descriptor, which turns notifications on. */
	public static final UUID CLIENT_CONFIG_UUID = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

}

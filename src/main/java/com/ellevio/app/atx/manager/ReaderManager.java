package com.ellevio.app.atx.manager;

import com.ellevio.app.atx.data.DeviceItem;
import com.ellevio.app.atx.data.DeviceStore;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.device.DeviceModelA;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.BleTransport;
import com.ellevio.lib.transport.BluetoothTransport;
import com.ellevio.lib.transport.UsbTransport;

import java.util.ArrayList;

/**
 * One reader per registered device of the store, made over the transport of the device's type.
 * Each reader reports to the listener given here; its model is learnt from the firmware when it
 * connects.
 */
public class ReaderManager {

	private final ArrayList<DeviceItem> items = new ArrayList<>();
	private final ArrayList<BaseReader> readers = new ArrayList<>();
	private final ReaderListener listener;

	public ReaderManager(ReaderListener listener) {
		this.listener = listener;
	}

	public final int getCount() {
		return readers.size();
	}

	public final BaseReader getReader(int position) {
		return readers.get(position);
	}

	/** Makes a reader for each device of the store that has none yet. */
	public final void load() {
		for (DeviceItem item : DeviceStore.devices.getDevices()) {
			if (items.contains(item)) {
				continue;
			}
			BaseTransport transport;
			switch (item.getType()) {
				case BluetoothLe:
					transport = new BleTransport(ReaderModel.Unknown, item.getName(), item.getAddress());
					break;
				case USB:
					transport = new UsbTransport(ReaderModel.Unknown, item.getName(), item.getAddress(), false);
					break;
				default:
					transport = new BluetoothTransport(ReaderModel.Unknown, item.getName(), item.getAddress());
					break;
			}
			BaseReader reader = new DeviceModelA(transport);
			reader.addListener(listener);
			items.add(item);
			readers.add(reader);
		}
	}

	/** Forgets the device at this position: its reader is released and the store drops it. */
	public final void remove(int position) {
		readers.remove(position).release();
		DeviceStore.devices.removeDevice(items.remove(position));
	}

	/** Releases every reader; the store keeps the devices. */
	public final void release() {
		for (BaseReader reader : readers) {
			reader.release();
		}
		readers.clear();
		items.clear();
	}
}

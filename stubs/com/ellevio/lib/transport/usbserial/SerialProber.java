package com.ellevio.lib.transport.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the USB serial driver that the reader library was built with (a modified copy of an
 * outside library that no registry serves), written from what UsbTransport calls. It serves the
 * readers' own kind of port, CDC-ACM: this finds the attached devices that have a CDC data
 * interface.
 */
public final class SerialProber {

	private static final SerialProber DEFAULT = new SerialProber();

	public static SerialProber getDefault() {
		return DEFAULT;
	}

	/** One driver for each attached CDC-ACM device. */
	public List<SerialDriver> findAllDrivers(UsbManager usbManager) {
		List<SerialDriver> drivers = new ArrayList<>();
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			for (int i = 0; i < device.getInterfaceCount(); i++) {
				if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
					drivers.add(new SerialDriver(device));
					break;
				}
			}
		}
		return drivers;
	}
}

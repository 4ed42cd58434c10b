/*
 * Lists device kinds, each with a numeric code running from 0x00 to 0x11 in declaration order, a
 * short name and a display name.
 */
package com.ellevio.lib.transport.device;

import com.ellevio.lib.common.CodedValue;

public enum DeviceType implements CodedValue
{
	Unknown(0x00, "", "Unknown"),
	Barcode1D(0x01, "br1d", "Barcode(1D)"),
	Barcode2D(0x02, "br2d", "Barcode(2D)"),
	RFID_HF(0x03, "hfrfid", "RFID HF Reader"),
	RFID_UHF(0x04, "uhfrfid", "RFID UHF Reader"),
	BT_HID(0x05, "bthid", "Bluetooth (HID)"),
	BT_SPP(0x06, "btspp", "Bluetooth (SPP)"),
	BT_BLE(0x07, "btble", "Bluetooth (BLE)"),
	BT_IAP(0x08, "btiap", "Bluetooth (IAP)"),
	USB_HID(0x09, "usbhid", "USB (HID)"),
	USB_VCP(0x0A, "usbvcp", "USB (VCP)"),
	GPS(0x0B, "gps", "GPS"),
	RTC(0x0C, "rtc", "Real Time Clock"),
	Memory(0x0D, "nvmem", "NV Memory"),
	LCD(0x0E, "lcd", "LCD"),
	WLAN(0x0F, "wlan", "Wireless LAN"),
	Customer(0x10, "customer", "Customer"),
	HW_Revision(0x11, "hwrevision", "H/W Revision");
	
	/**
	 * Returned by getCode for CodedValue; each constant's code is one above the previous
	 * constant's.
	 */
	private final int code;
	private final String shortName;
	private final String displayName;
	
	private DeviceType(int code, String shortName, String displayName)
	{
		this.code = code;
		this.shortName = shortName;
		this.displayName = displayName;
	}
	
	@Override
	public final int getCode()
	{
		return code;
	}
	
	public final String getShortName()
	{
		return shortName;
	}
	
	/**
	 * Returns the display name rather than the constant name, so BT_BLE prints as "Bluetooth
	 * (BLE)"; name() still gives the identifier.
	 */
	@Override
	public final String toString()
	{
		return displayName;
	}
}

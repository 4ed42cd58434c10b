/*
 * Maps each device option to a numeric code, a short type keyword and a display name, and looks
 * options up by code. toString returns the display name, so name() gives "BT_HID" while toString
 * gives "Bluetooth (HID)".
 */
package com.ellevio.lib.atx88.types;

import com.ellevio.lib.common.CodedValue;

public enum DeviceOptionType implements CodedValue {

	/**
	 * Unknown option type
	 */
	Unknown(0x00, "", "Unknown"),

	/**
	 * 1D Barcode
	 */
	Barcode1D(0x01, "br1d", "Barcode(1D)"),

	/**
	 * 2D Barcode
	 */
	Barcode2D(0x02, "br2d", "Barcode(2D)"),

	/**
	 * RFID HF
	 */
	RFID_HF(0x03, "hfrfid", "RFID HF Reader"),

	/**
	 * RFID UHF
	 */
	RFID_UHF(0x04, "uhfrfid", "RFID UHF Reader"),

	/**
	 * Bluetooth HID
	 */
	BT_HID(0x05, "bthid", "Bluetooth (HID)"),

	/**
	 * Bluetooth SPP
	 */
	BT_SPP(0x06, "btspp", "Bluetooth (SPP)"),

	/**
	 * Bluetooth BLE
	 */
	BT_BLE(0x07, "btble", "Bluetooth (BLE)"),

	/**
	 * Bluetooth IAP
	 */
	BT_IAP(0x08, "btiap", "Bluetooth (IAP)"),

	/**
	 * USB HID
	 */
	USB_HID(0x09, "usbhid", "USB (HID)"),

	/**
	 * USB VCP
	 */
	USB_VCP(0x0a, "usbvcp", "USB (VCP)"),

	/**
	 * GPS
	 */
	GPS(0x0b, "gps", "GPS"),

	/**
	 * RTC
	 */
	RTC(0x0c, "rtc", "Real Time Clock"),

	/**
	 * NV Memory
	 */
	Memory(0x0d, "nvmem", "NV Memory"),

	/**
	 * LCD
	 */
	LCD(0x0e, "lcd", "LCD"),

	/**
	 * Wireless LAN
	 */
	WLAN(0x0f, "wlan", "Wireless LAN"),

	/**
	 * Customer
	 */
	Customer(0x10, "customer", "Customer"),

        /**
         * H/W Revision
         */
        HW_Revision(0x11, "hwrevision", "H/W Revision");

	/**
	 * Codes are unique across the constants, so the lookup by code can return only one match.
	 */
	private final int mCode;
	private final String mType;
	private final String mName;

	private DeviceOptionType(int code, String type, String name) {
		mCode = code;
		mType = type;
		mName = name;
	}

	@Override
	public int getCode() {
		return mCode;
	}

	/**
	 * Returns the short keyword, which is the empty string for Unknown.
	 */
	public String getType() {
		return mType;
	}

	@Override
	public String toString() {
		return mName;
	}

	/**
	 * This overloads the built-in valueOf(String) and scans the constants in order. For example,
	 * 0x11 returns HW_Revision, while 0x12 or -1 return Unknown instead of throwing.
	 */
	public static DeviceOptionType valueOf(int code) {
		for (DeviceOptionType item : values()) {
			if (item.getCode() == code) {
				return item;
			}
		}
		return Unknown;
	}
}

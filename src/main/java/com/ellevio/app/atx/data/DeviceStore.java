package com.ellevio.app.atx.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellevio.lib.transport.types.TransportType;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered reader devices and their per-device options, kept in an SQLite database. The
 * device list screen opens it as {@link #devices}; until then its users get a
 * NullPointerException, and a database failure is an SQLiteException.
 */
public class DeviceStore extends SQLiteOpenHelper {

	public static DeviceStore devices;

	public DeviceStore(Context context) {
		super(context, "devices.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE device (type INTEGER, name TEXT, address TEXT, PRIMARY KEY (type, address))");
		db.execSQL("CREATE TABLE device_option (address TEXT, name TEXT, key TEXT, value TEXT, PRIMARY KEY (address, key))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The registered devices, in the order they were registered. */
	public final List<DeviceItem> getDevices() {
		List<DeviceItem> items = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().query("device", new String[]{"type", "name", "address"},
				null, null, null, null, "rowid")) {
			while (cursor.moveToNext()) {
				items.add(new DeviceItem(TransportType.valueOf(cursor.getInt(0)), cursor.getString(1), cursor.getString(2)));
			}
		}
		return items;
	}

	public final void addDevice(DeviceItem item) {
		ContentValues values = new ContentValues();
		values.put("type", item.getType().getCode());
		values.put("name", item.getName());
		values.put("address", item.getAddress());
		getWritableDatabase().insertWithOnConflict("device", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public final void removeDevice(DeviceItem item) {
		getWritableDatabase().delete("device", "type = ? AND address = ?",
				new String[]{String.valueOf(item.getType().getCode()), item.getAddress()});
	}

	/** The registered USB device, or null when there is none. */
	public final DeviceItem getUsbDevice() {
		for (DeviceItem item : getDevices()) {
			if (item.getType() == TransportType.USB) {
				return item;
			}
		}
		return null;
	}

	/** The value that {@link #saveOption} kept for a device's option, or null. */
	public static String getOption(String address, String key) {
		try (Cursor cursor = devices.getReadableDatabase().query("device_option", new String[]{"value"},
				"address = ? AND key = ?", new String[]{address, key}, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	/** Keeps one option of a device, replacing the value it had. */
	public static void saveOption(String address, String name, String key, Object value) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("name", name);
		values.put("key", key);
		values.put("value", String.valueOf(value));
		devices.getWritableDatabase().insertWithOnConflict("device_option", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.reader.AccessMemoryFragment;
import com.ellevio.app.atx.activity.reader.BaseRfidFragment;
import com.ellevio.app.atx.activity.reader.ReaderFragment2;
import com.ellevio.app.atx.activity.reader.RfidSearchFragment;
import com.ellevio.app.atx.activity.reader.StoredDataFragment;
import com.ellevio.app.atx.activity.reader.TimeSyncActivity;
import com.ellevio.app.atx.activity.search.TagInfoListener;
import com.ellevio.app.atx.adapter.MainMenuAdapter;
import com.ellevio.app.atx.batterylog.BatteryLogger;
import com.ellevio.app.atx.batterylog.SoundPlayer;
import com.ellevio.app.atx.dialog.UsbChargingDialog;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * The screen of a connected reader: the header (firmware version, name, address and battery
 * level) over the menu of views, and beside it the view that the selected row names. While the
 * screen is up the reader's events come here and go on to the view.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, TagInfoListener, ReaderListener {

	static final String TAG = MainActivity.class.getSimpleName();

	/** The header's image for each quarter of the battery level. */
	private static final int[] BATTERY_IMAGES = {R.drawable.battery0, R.drawable.battery1, R.drawable.battery2,
			R.drawable.battery3, R.drawable.battery4};

	private BaseReader reader;
	private MainMenuAdapter adapter;
	private ImageView batteryLevel;
	private BatteryLogger batteryLogger;
	private BaseRfidFragment view;
	/** The sound of a search that found its tag. */
	private final SoundPlayer sound = new SoundPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views hold the live reader, so none is rebuilt from saved state: showView builds one below.
		super.onCreate(null);
		setContentView(R.layout.activity_main);

		reader = DeviceManageActivity.readerManager.getReader(getIntent().getIntExtra("position", -1));
		((TextView) findViewById(R.id.firmware_version)).setText(reader.getDeviceInfo());
		((TextView) findViewById(R.id.device_name)).setText(reader.getDeviceName());
		((TextView) findViewById(R.id.device_address)).setText(reader.getAddress());
		batteryLevel = findViewById(R.id.battery_level);
		batteryLogger = BatteryLogger.getInstance(getApplicationContext(), reader);
		batteryLogger.initialize("BatteryLog", reader.getDeviceName() + ".csv");
		showBattery(reader.getBatteryState());
		sound.load(this);

		adapter = new MainMenuAdapter(this, reader);
		ListView menu = findViewById(R.id.menu_list);
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(this);
		showView(adapter.getSelectedId());

		// Events go to the listener added last: this screen while it is up, the device list after.
		reader.addListener(this);
	}

	@Override
	protected void onDestroy() {
		reader.removeListener(this);
		sound.release();
		super.onDestroy();
	}

	public BaseReader getReader() {
		return reader;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		// The adapter builds a row disabled for the models it names; such a row is not selected.
		if (!row.findViewById(R.id.menu_name).isEnabled()) {
			return;
		}
		adapter.setSelectedIndex(position);
		showView((int) id);
	}

	/** Shows the view that the menu row with this id names. */
	private void showView(int id) {
		switch (id) {
		case 1000: view = new ReaderFragment2(); break;
		case 1001: view = new StoredDataFragment(); break;
		case 1002: view = new AccessMemoryFragment(); break;
		case 1003: view = new TimeSyncActivity(); break;
		case 1004: view = new RfidSearchFragment(); ((RfidSearchFragment) view).setTagSource(sound); break;
		default: return;
		}
		getFragmentManager().beginTransaction().replace(R.id.container, view).commit();
	}

	/** The level in percent; the header shows it in quarters, and the battery log keeps it. */
	private void showBattery(int level) {
		batteryLevel.setImageResource(BATTERY_IMAGES[level / 25]);
		batteryLogger.setBatteryLevel(level);
	}

	void showMessage(String message) {
		runOnUiThread(new MainMessageRunnable(this, message));
	}

	@Override
	public void setTagInfo(String epc) {
		((RfidSearchFragment) view).setData(epc);
	}

	@Override
	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data) {
		if (view != null) {
			view.onReaderStateChanged(reader, state);
		}
	}

	@Override
	public void onReaderActionChanged(BaseReader reader, ErrorCode error, RfidCommand command, Object data) {
		if (view != null) {
			view.onReaderActionChanged(reader, error, command, data);
		}
	}

	@Override
	public void onOperationModeChanged(BaseReader reader, ScanMode mode, Object data) {
		if (view != null) {
			view.onReaderOperationModeChanged(reader, mode, data);
		}
	}

	@Override
	public void onBatteryState(BaseReader reader, int battery, Object data) {
		showBattery(battery);
		if (view != null) {
			view.onReaderBatteryState(reader, battery, data);
		}
	}

	@Override
	public void onKeyChanged(BaseReader reader, KeyType keyType, KeyAction action, Object data) {
		if (view != null) {
			view.onReaderKeyChanged(reader, keyType, action, data);
		}
	}

	/** A phone put into the reader asks whether the reader should charge it. */
	@Override
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state) {
		if (state == InsertState.Insert) {
			com.ellevio.lib.device.BaseReader charger = (com.ellevio.lib.device.BaseReader) reader;
			UsbChargingDialog.show(this, 0, R.string.title_usb_charging, R.string.msg_usb_charigng_on,
					new MainChargingConfirmListener(this, charger), new MainChargingCancelListener(this, charger));
		}
	}

	@Override
	public void onReaderReadTag(BaseReader reader, String epc, Object data) {
		if (view != null) {
			view.onReaderReadTag(reader, epc, data);
		}
	}

	@Override
	public void onReaderAccessResult(BaseReader reader, ErrorCode error, RfidCommand command, String epc, String data, Object sample) {
		if (view != null) {
			view.onReaderAccessResult(reader, error, command, epc, data, sample);
		}
	}

	@Override
	public void onReaderReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data) {
		if (view != null) {
			view.onReaderReadBarcode(reader, symbology, codeId, barcode, data);
		}
	}

	@Override
	public void onReaderPowerGainChanged(BaseReader reader, int powerGain, Object data) {
		if (view != null) {
			view.onReaderPowerGainChanged(reader, powerGain, data);
		}
	}
}

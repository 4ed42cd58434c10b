/*
 * Hosts one of two tag fragments, SelectRfidTag or SearchRfidTag, below a radio group that picks
 * between them, and routes reader events, settings results and button presses to whichever
 * fragment is current. The int mMethod is the shared state that decides which fragment type each
 * dispatch casts mFragmentView to, so it must always match the fragment last built by
 * selectFragmentView. Start-up runs loadingProperties to prepare the reader, then loadedProperties
 * stores the outcome, enables widgets and checks the select option. When that changes the checked
 * button, the listener registered in initView builds the first fragment. exitView resets the
 * method and blocks until any running reader action has stopped. setData stores a string that is
 * handed to each fragment created afterwards.
 */
package com.ellevio.app.atx.activity.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.view.search.fragment.SearchRfidTag;
import com.ellevio.app.atx.activity.view.search.fragment.SelectRfidTag;
import com.ellevio.app.atx.dialog.WaitDialog;
import com.ellevio.app.atx.util.SoundPlayer;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.reader.ATEAReader;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

/**
 * Define the "Search RFID Tag" view 
 */
public class ViewSearchRfidTag extends BaseView implements
		RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {
	
	// variables define the type of search method
	private static final int METHOD_UNKNOWN = 0; 
	/**
	 * Values of mMethod; METHOD_UNKNOWN makes every dispatch switch below fall to its default
	 * branch and do nothing.
	 */
	private static final int METHOD_SELECT_RFID_TAG = 1;
	/**
	 * Selected when the search radio button is checked; dispatch then casts mFragmentView to
	 * SearchRfidTag.
	 */
	private static final int METHOD_SEARCH_RFID_TAG = 2;

	// variables define the search method type widgets
	private RadioGroup rdMethod;
	/**
	 * Both method buttons are enabled only when the reader exposes a UHF module, see
	 * enableWidgets.
	 */
	private RadioButton rdMethodSelectRfidTag;
	private RadioButton rdMethodSearchRfidTag;

	// sound player handed to the "Search RFID Tag" fragment
	private SoundPlayer mSound;

	// a variable for get search method type
	private int mMethod = 0;

	// selected tag data handed to the fragments
	private String mSelectData = "";
	
	// a variable for indicating the properties were loaded successfully
	private volatile boolean mIsInitialize = false;

	// a variable for "Select RFID Tag" and "Search RFID Tag" view
	private Fragment mFragmentView;

	// buttons
	private Button btnAction;
	/**
	 * Setting and Clear follow mIsEnabled, while Action follows the raw argument of enableWidgets.
	 */
	private Button btnSetting;
	private Button btnClear;	

	/**
	 * A Constructor that defines the log tag and view id
	 */
	public ViewSearchRfidTag() {
		TAG = ViewSearchRfidTag.class.getCanonicalName();
		mId = 1004;
	}

	/**
	 * A function for sound settings
	 * @param sound: the sound player to use
	 */
	public void setSoundPlayer(SoundPlayer sound) {
		// Only applied when a SearchRfidTag fragment is created in selectFragmentView, so a player
		// set after that fragment exists does not reach it until the method is reselected.
		mSound = sound;
	}
	
	@Override
	protected int getInflateResId() {
		return R.layout.view_search_rfid_tag;
	}
	
	@Override
	protected void initView() {
		
		// search method type widgets
		rdMethod = (RadioGroup) mView.findViewById(R.id.method_type_search);
		// Registering here means the rdMethod.check call in loadedProperties is routed through
		// onCheckedChanged, which creates the first fragment.
		rdMethod.setOnCheckedChangeListener(this);
		
		rdMethodSelectRfidTag = (RadioButton) mView.findViewById(R.id.method_select_tag);
		rdMethodSearchRfidTag = (RadioButton) mView.findViewById(R.id.method_search_tag);
		
		// buttons
		btnAction = (Button) mView.findViewById(R.id.action);
		btnAction.setOnClickListener(this);
		
		btnSetting = (Button) mView.findViewById(R.id.setting);
		btnSetting.setOnClickListener(this);
		
		btnClear = (Button) mView.findViewById(R.id.clear);
		btnClear.setOnClickListener(this);

		ATLog.i(TAG, 3, "INFO. initView()");
	}
	
	@Override
	protected void exitView() {
		
		// reset the selected search method
		mMethod = METHOD_UNKNOWN;
		
		WaitDialog.hide();

		// stop any running action and wait until it has stopped
		if ((getReader().getAction() != ActionState.Stop) && (getReader().getRfidUhf() != null)) {
			getReader().getRfidUhf().stop();
			while ((getReader().getAction() != ActionState.Stop) && (getReader().getState() == ConnectState.Connected)) {
				try {
					ATLog.i(TAG, 3, "exitView() - wait for action stop.");
					Thread.sleep(50);
				} catch (InterruptedException e) {
					ATLog.e(TAG, e,  "exitView() - Falied to sleep for thread");
				}
			}
		}
		
		ATLog.i(TAG, 3, "INFO. exitView()");
	}
	
	@Override
	protected void enableWidgets(boolean enabled) {
		super.enableWidgets(enabled);
		
		// search method type widgets
		rdMethod.setEnabled(mIsEnabled);
		// With no reader the radio buttons keep their previous enabled state; with a reader they
		// also need a UHF module.
		if (getReader() != null) {
			rdMethodSelectRfidTag.setEnabled(mIsEnabled && (getReader().getRfidUhf() != null));
			rdMethodSearchRfidTag.setEnabled(mIsEnabled && (getReader().getRfidUhf() != null));
		}
		
		// buttons
		btnAction.setEnabled(enabled);
		btnSetting.setEnabled(mIsEnabled);
		btnClear.setEnabled(mIsEnabled);
		
		ATLog.i(TAG, 3, "INFO. enableWidgets(%s)", enabled);
	}
	
	@Override
	protected void completeSetting(int resultCode, Intent data) {
		
		// function call whether the search method type was selected
		if (mFragmentView != null) {
			// Forwards the settings result to the current fragment; nothing happens before a
			// method has been chosen.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).completeSetting(resultCode, data);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).completeSetting(resultCode, data);
				break;
			default:
				break;
			}
		}
		
		ATLog.i(TAG, 3, "INFO. completeSetting()");
	}
	
	@Override
	protected boolean loadingProperties() {
		try {
			// Steps run in order and the first failure returns false: normal operation mode, then
			// action key off, then a UHF module check.
			getReader().setOperationMode(OperationMode.Normal);
		} catch (ATException e) {
			ATLog.e(TAG, "ERROR. loadingProperties() - Faield to set operation mode");
			return false;
		}

		// The action key is switched off on every device type except ATD100.
		if (getReader().getDeviceType() != DeviceType.ATD100) {
			try {
				getReader().setUseActionKey(false);
			} catch (ATException e) {
				ATLog.e(TAG, "ERROR. loadingProperties() - Failed to disabled key action");
				return false;
			}
		}

		if (getReader().getRfidUhf() == null) {
			ATLog.e(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
			return false;
		}
		
		ATLog.i(TAG, 3, "INFO. loadingProperties()");
		return true;
	}
	
	@Override
	protected void loadedProperties(boolean result) {
		// Kept so that every fragment built later in selectFragmentView receives the load result
		// through its constructor.
		mIsInitialize = result;
		enableWidgets(result);
		
		// select "Select RFID Tag" by default
		rdMethod.check(R.id.method_select_tag);			
		ATLog.i(TAG, 3, "INFO. loadedProperties() - [%s]", result);
	}
	
	@Override
	public void onReaderActionChanged(ATEAReader reader, ResultCode resultCode, ActionState state,
			Object userParam) {
		// Every action change re-enables the widgets that onClick disabled before starting the
		// fragment action. The event is then forwarded, and the button label is updated to start
		// when the state is Stop and to stop otherwise.
		enableWidgets(true);
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderActionChanged(reader, resultCode, state, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderActionChanged(reader, resultCode, state, userParam);
				break;
			default:
				break;
			}
		}
		
		if (state == ActionState.Stop) {
			btnAction.setText(R.string.action_start);
		} else {
			btnAction.setText(R.string.action_stop);
		}
		ATLog.i(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", reader, resultCode, state);
		
	}
	
	@Override
	public void onReaderReadTag(ATEAReader reader, String epc, Object userParam) {
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			// Each tag read goes only to the active fragment; with no fragment or method it is
			// just logged.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderReadTag(reader, epc, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderReadTag(reader, epc, userParam);
				break;
			default:
				break;
			}
		}
	
		ATLog.i(TAG, 3, "EVENT. onReaderReadTag([%s], [%s])", reader, epc);
	}

	@Override
	public void onReaderAccessResult(ATEAReader reader, ResultCode resultCode, 
			ActionState state, String epc, String data, Object userParam) {
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			// Access results are forwarded but not logged here.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderAccessResult(reader, resultCode, state, epc, data, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderAccessResult(reader, resultCode, state, epc, data, userParam);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onReaderReadBarcode(ATEAReader reader, BarcodeType type, String id, String barcode,
			Object userParam) {
		// Barcode reads are logged only and never reach either fragment.
		ATLog.i(TAG, 3, "EVENT. onReaderReadBarcode([%s], %s, [%s], [%s])", reader, type, id, barcode);
	}
	
	@Override
	public void onReaderOperationModeChanged(ATEAReader reader, OperationMode operation,
			Object userParam) {
		
		// this function call whether the search method type was selected		
		if (mFragmentView != null) {
			// The same dispatch pattern as the other callbacks, keyed on mMethod.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderOperationModeChanged(reader, operation, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderOperationModeChanged(reader, operation, userParam);
				break;
			default:
				break;
			}
		}
		
		ATLog.i(TAG, 3, "EVENT. onReaderOperationModeChanged([%s], %s)", reader, operation);
	}

	@Override
	public void onReaderPowerGainChanged(ATEAReader reader, int powerGain, Object userParam) {
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			// Power gain changes are forwarded unchanged to the active fragment.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderPowerGainChanged(reader, powerGain, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderPowerGainChanged(reader, powerGain, userParam);
				break;
			default:
				break;
			}
		}
		
		ATLog.i(TAG, 3, "EVENT. onReaderPowerGainChanged([%s], %d)", reader, powerGain);
	}
		
	@Override
	public void onReaderBatteryState(ATEAReader reader, int batteryState, Object userParam) {
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			// Battery state is passed to the active fragment, which decides how to show it.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderBatteryState(reader, batteryState, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderBatteryState(reader, batteryState, userParam);
				break;
			default:
				break;
			}
		}
		
		ATLog.i(TAG, 3, "EVENT. onReaderBatteryState([%s], %d)", reader, batteryState);
	}

	@Override
	public void onReaderKeyChanged(ATEAReader reader, KeyType key, KeyState state, Object userParam) {
		
		// this function call whether the search method type was selected	
		if (mFragmentView != null) {
			// Key events go to the fragment, because loadingProperties switched the action key off
			// on non-ATD100 devices.
			switch (mMethod) {
			case METHOD_SELECT_RFID_TAG:
				((SelectRfidTag)mFragmentView).onReaderKeyChanged(reader, key, state, userParam);
				break;
			case METHOD_SEARCH_RFID_TAG:
				((SearchRfidTag)mFragmentView).onReaderKeyChanged(reader, key, state, userParam);
				break;
			default:
				break;
			}
		}
		
		ATLog.i(TAG, 3, "EVENT. onReaderKeyChanged([%s], %s, %s)", reader, key, state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.action:	// When the Action button is pressed
			
			if (mFragmentView != null) {
				// Widgets stay disabled until the reader reports an action change, whose handler
				// calls enableWidgets(true). With no fragment, nothing is disabled.
				enableWidgets(false);
				switch (mMethod) {
				case METHOD_SELECT_RFID_TAG:
					((SelectRfidTag)mFragmentView).action();
					break;
				case METHOD_SEARCH_RFID_TAG:
					((SearchRfidTag)mFragmentView).action();
					break;
				default:
					break;
				}
			}
			
			ATLog.i(TAG, 3, "INFO. onClick() - action" );
			break;   
			
		case R.id.setting:	// When the Setting button is pressed
			
			// The three buttons are disabled only while showRfidSetting runs and are re-enabled as
			// soon as it returns.
			btnAction.setEnabled(false);
			btnClear.setEnabled(false);
			btnSetting.setEnabled(false);
			
			// open the RFID setting page
			showRfidSetting(5);
			ATLog.i(TAG, 3, "INFO. onClick(R.id.setting) - Method [%d]", mMethod);
			
			btnAction.setEnabled(true);
			btnClear.setEnabled(true);
			btnSetting.setEnabled(true);
			
			break;           
			
		case R.id.clear:	// When the Clear button is pressed
	
			// Buttons are disabled while the active fragment clears its contents, then re-enabled
			// unconditionally.
			btnAction.setEnabled(false);
			btnClear.setEnabled(false);
			btnSetting.setEnabled(false);
	
			if (mFragmentView != null) {
				switch (mMethod) {
				case METHOD_SELECT_RFID_TAG:
					((SelectRfidTag)mFragmentView).clear();
					break;
				case METHOD_SEARCH_RFID_TAG:
					((SearchRfidTag)mFragmentView).clear();
					break;
				default:
					break;
				}
			}
	
			btnAction.setEnabled(true);
			btnClear.setEnabled(true);
			btnSetting.setEnabled(true);
			
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String type;
		switch (checkedId) {
		
		case R.id.method_select_tag:
			// Rechecking the method already active returns early, so the existing fragment and its
			// contents are kept. Only a real change rebuilds the fragment.
			if (mMethod != METHOD_SELECT_RFID_TAG) {
				mMethod = METHOD_SELECT_RFID_TAG;
				type = "method_select_tag";
				break;
			}
			return;
			
		case R.id.method_search_tag:
			if (mMethod != METHOD_SEARCH_RFID_TAG) {
				mMethod = METHOD_SEARCH_RFID_TAG;
				type = "method_search_tag";
				break;
			}
			return;
			
		default:
			// An unexpected id leaves mMethod and the current fragment untouched.
			ATLog.e(TAG, "ERROR. onCheckedChanged(%d) - Failed to unknown check id", checkedId);
			return;
		}
		
		selectFragmentView(mMethod);
		ATLog.i(TAG, 3, "INFO. RadioGroup onCheckedChanged(%s)", type);
		
	}
	
	private void replaceFragmentView() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace swaps whatever fragment is in the container for mFragmentView. commit schedules
		// the transaction rather than running it immediately.
		ft.replace(R.id.container_serch_rfid_tag, mFragmentView);
		ft.commit();
		
		ATLog.i(TAG, 3, "INFO. replaceFragmentView()");
	}
	
	/**
	 * to select a type of fragment depending on your selection.
	 * @param view it is a variable which defined search tag type.
	 */
	private void selectFragmentView(int view) {
		switch (view) {
		
		case METHOD_SELECT_RFID_TAG:
			// A new fragment is built on every method change, so state from the previous fragment
			// is not carried over except through mSelectData and mIsInitialize.
			mFragmentView = new SelectRfidTag(getReader(), mIsInitialize);
			if (!mSelectData.equals("")) {
				((SelectRfidTag)mFragmentView).setData(mSelectData);
			}
			break;
			
		case METHOD_SEARCH_RFID_TAG:
			mFragmentView = new SearchRfidTag(getReader(), mIsInitialize);
			if (mSound != null) {
				((SearchRfidTag)mFragmentView).setSoundPlayer(mSound);
			}
			// Selected data is only passed on when it is non-empty, the same rule as for
			// SelectRfidTag above.
			if (!mSelectData.equals("")) {
				((SearchRfidTag)mFragmentView).setData(mSelectData);
			}
			break;
			
		default:
			break;
		}
		replaceFragmentView();
		
		ATLog.i(TAG, 3, "INFO. selectFragmentView(%d)", view);
	}
	
	/**
	 * save select data.
	 * @param data it is a variable which defined select data.
	 */
	public void setData(String data) {
		// Stored for fragments created later; the fragment already shown is not updated by this
		// call.
		mSelectData = data;
		ATLog.i(TAG, 3, "INFO. setData(%s)", data);
	}
}

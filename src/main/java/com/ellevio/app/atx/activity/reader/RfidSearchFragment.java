/*
 * Hosts one of two child views inside a container: a tag-selection view or a tag-searching view,
 * chosen by the radio group. It forwards reader events, button clicks, setting results and exit to
 * whichever child mode names. loadingProperties prepares the reader and returns a result.
 * loadedProperties stores that result and checks the selection radio, and onCheckedChanged then
 * builds the first child. The fields mode and currentFragment must always agree, because every
 * forwarding switch casts by mode. searchData and tagSource reach a child only if they are set
 * before the radio check that creates it.
 */
package com.ellevio.app.atx.activity.reader;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.activity.search.SearchRfidTagSearchingFragment;
import com.ellevio.app.atx.activity.search.SearchRfidTagSelectionFragment;
import com.ellevio.app.atx.batterylog.SoundPlayer;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.reader2.Logger;

public class RfidSearchFragment extends BaseRfidFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup methodTypeGroup;

    private RadioButton selectTagRadio;

    private RadioButton searchTagRadio;

    private Button actionButton;

    private Button settingButton;

    private Button clearButton;

    /**
     * The child placed in the container by onCheckedChanged. Its concrete class is given by mode,
     * so a child swap must update both fields together or the casts below fail.
     */
    private Fragment currentFragment;

    /**
     * Selects which child type the reader callbacks cast currentFragment to; exitView resets it
     * to 0 so the next radio check rebuilds the child.
     */
    private int mode = 0;

    /**
     * A tag value handed to each new child when it is built. The empty string means no value, and
     * the child's setter is then not called.
     */
    private String searchData = "";

    /**
     * Passed to each new child's constructor. It stays false until loadedProperties stores a load
     * result.
     */
    private volatile boolean propertiesLoaded = false;

    /**
     * Given only to searching children, and only when it is non-null at the moment the child is
     * built.
     */
    private SoundPlayer tagSource;

	public void setTagSource(SoundPlayer tagSource) {
		this.tagSource = tagSource;
	}

	public RfidSearchFragment() {
        // TAG serves as the log tag for every Logger call in this class.
        TAG = RfidSearchFragment.class.getCanonicalName();
        fragmentId = 1004;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_rfid_tag;
    }

    @Override
    protected void initView() {

		methodTypeGroup = rootView.findViewById(R.id.method_type_search);
		methodTypeGroup.setOnCheckedChangeListener(this);

		selectTagRadio = rootView.findViewById(R.id.method_select_tag);
		searchTagRadio = rootView.findViewById(R.id.method_search_tag);

		actionButton = rootView.findViewById(R.id.action);
        actionButton.setOnClickListener(this);

        settingButton = rootView.findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        clearButton = rootView.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);

        Logger.log(TAG, 3, "INFO. initView()");
    }

    @Override
    protected void exitView() {

        // The progress dialog is hidden first, so that nothing stays on screen while the stop loop
        // below waits.
        ProgressDialogs.hide();

        if (currentFragment != null) {

        	switch (mode) {
	        	case 1:
	        		((SearchRfidTagSelectionFragment)currentFragment).exitView();
	        		break;
	        	case 2:
	        		((SearchRfidTagSearchingFragment)currentFragment).exitView();
	        		break;            	
        	}
        }

        // Runs only when an action is running and a tag protocol exists. It asks the reader to
        // stop, then polls every 50 ms until the reader reports Stop. It gives up as soon as the
        // transport is no longer Connected, so a lost link cannot keep this loop spinning. An
        // interrupted sleep is logged and polling goes on.
        if (getReader().getAction() != RfidCommand.Stop && getReader().getTagProtocol() != null) {

            getReader().getTagProtocol().stop();

            while (getReader().getAction() != RfidCommand.Stop) {

                if (getReader().getTransportState() != ConnectionState.Connected) {
                    break;
                }

                try {
                    Logger.log(TAG, 3, "exitView() - wait for action stop.");
                    Thread.sleep(50);
                } catch ( InterruptedException e ) {
                    Logger.error(TAG, e, "exitView() - Falied to sleep for thread");
                }
            }
        }

        mode = 0;
        Logger.log(TAG, 3, "INFO. exitView()");
    }

    @Override
    protected void enableWidgets(boolean enabled) {

        super.enableWidgets(enabled);

        // widgetsEnabled comes from the base class after the super call. Only the action button
        // follows the enabled argument directly, so it can be disabled while the rest stay usable.
        methodTypeGroup.setEnabled(widgetsEnabled);
		// The radios are enabled only when a tag protocol exists. With no reader at all they keep
		// their previous state.
		if (getReader() != null) {
			selectTagRadio.setEnabled(widgetsEnabled && (getReader().getTagProtocol() != null));
			searchTagRadio.setEnabled(widgetsEnabled && (getReader().getTagProtocol() != null));
		}

		actionButton.setEnabled(enabled);
        settingButton.setEnabled(widgetsEnabled);
        clearButton.setEnabled(widgetsEnabled);

        Logger.log(TAG, 3, "INFO. enableWidgets(%s)", enabled);
    }

    @Override
    protected void completeSetting(int requestCode, Intent data) {

        // requestCode and data are not used here. The child re-reads its own settings through
        // completeSetting.
        if (currentFragment != null) {

        	switch (mode) {
	        	case 1:
	        		((SearchRfidTagSelectionFragment)currentFragment).completeSetting();
	        		break;
	        	case 2:
	        		((SearchRfidTagSearchingFragment)currentFragment).completeSetting();
	        		break;
        	}
        }

        Logger.log(TAG, 3, "INFO. completeSetting()");
    }

    @Override
    protected boolean loadingProperties() {

        try {
			getReader().setOperationMode(ScanMode.Normal);
		} catch (ResultException e1) {
			Logger.error(TAG, "ERROR. loadingProperties() - Faield to set operation mode");
			return false;
		}

        if (getReader().getReaderModel() != ReaderModel.ATD100) {
            try {
                getReader().setEnabled(false);
            } catch ( ResultException e ) {
                Logger.error(TAG, "ERROR. loadingProperties() - Failed to disabled key action");
                return false;
            }
		}

        if (getReader().getTagProtocol() == null) {
            Logger.error(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
            return false;
        }

        Logger.log(TAG, 3, "INFO. loadingProperties()");
        return true;
    }

    @Override
    protected void loadedProperties(boolean result) {

        // Stored before the radio check below, so the child that the check builds receives this
        // result.
        this.propertiesLoaded = result;

        enableWidgets(result);
        // Checking the selection radio fires onCheckedChanged, which builds the selection child.
        // If mode is already 1, the same-mode guard leaves the existing child in place.
        methodTypeGroup.check(R.id.method_select_tag);

        Logger.log(TAG, 3, "INFO. loadedProperties() - [%s]", result);
    }

    @Override
    public void onReaderStateChanged(BaseReader sender, ConnectionState state) {
        Logger.log(TAG, 3, "EVENT. onReaderStateChanged([%s], %s)", sender, state);
    }

    @Override
    public void onReaderActionChanged(BaseReader sender, ErrorCode error, RfidCommand action, Object obj) {

        // Any action change re-enables the widgets, undoing the disable done by an action click.
        enableWidgets(true);

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		((SearchRfidTagSelectionFragment)currentFragment).onReaderActionChanged(sender, error, action);
	        		break;
	        		
	        	case 2:
	        		((SearchRfidTagSearchingFragment)currentFragment).onReaderActionChanged(sender, error, action);
	        		break;
        	}
        }

        // The button offers Start only once the reader reports Stop; every other action leaves it
        // offering Stop.
        if (action == RfidCommand.Stop)
            actionButton.setText(R.string.action_start);
        else
            actionButton.setText(R.string.action_stop);

        Logger.log(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", sender, error, action);
    }

    @Override
    public void onReaderReadTag(BaseReader sender, String epc, Object obj) {

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		((SearchRfidTagSelectionFragment)currentFragment).onReaderReadTag(sender, epc, obj);
	        		break;
	        		
	        	case 2:
	        		((SearchRfidTagSearchingFragment)currentFragment).onReaderReadTag(sender, epc, obj);
	        		break;
        	}
        }

        Logger.log(TAG, 3, "EVENT. onReaderReadTag([%s], [%s])", sender, epc);
    }

    @Override
    public void onReaderAccessResult(BaseReader sender, ErrorCode error, RfidCommand action, String epc, String data, Object obj) {

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		// These forward through static methods of the child classes, not through the
	        		// currentFragment instance. currentFragment only gates whether a call is made.
	        		SearchRfidTagSelectionFragment.onReaderAccessResult(sender, error, action, epc, data, obj);
	        		break;
	        		
	        	case 2:
	        		SearchRfidTagSearchingFragment.onReaderAccessResult(sender, error, action, epc, data, obj);
	        		break;
        	}
        }
    }

    @Override
    public void onReaderReadBarcode(BaseReader sender, BarcodeSymbology symbology, String barcode, String extra, Object obj) {
        Logger.log(TAG, 3, "EVENT. onReaderReadBarcode([%s], %s, [%s], [%s])", sender, symbology, barcode, extra);
    }

    @Override
    public void onReaderOperationModeChanged(BaseReader sender, ScanMode mode, Object obj) {

        if (currentFragment != null) {

        	// The ScanMode parameter shadows the field, so this.mode picks the child while mode is
        	// the scan mode passed on.
        	switch (this.mode) {
        	
	        	case 1:
	        		SearchRfidTagSelectionFragment.onReaderOperationModeChanged(sender, mode);
	        		break;
	        		
	        	case 2:
	        		SearchRfidTagSearchingFragment.onReaderOperationModeChanged(sender, mode);
	        		break;
        	}
        }

        Logger.log(TAG, 3, "EVENT. onReaderOperationModeChanged([%s], %s)", sender, mode);
    }

    @Override
    public void onReaderPowerGainChanged(BaseReader sender, int level, Object obj) {

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		SearchRfidTagSelectionFragment.onReaderPowerGainChanged(sender, level);
	        		break;
	        		
	        	case 2:
	        		SearchRfidTagSearchingFragment.onReaderPowerGainChanged(sender, level);
	        		break;
        	}
        }

        Logger.log(TAG, 3, "EVENT. onReaderPowerGainChanged([%s], %d)", sender, level);
    }

    @Override
    public void onReaderBatteryState(BaseReader sender, int state, Object obj) {

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		SearchRfidTagSelectionFragment.onReaderPowerGainChangedCompat(sender, state);
	        		break;
	        		
	        	case 2:
	        		SearchRfidTagSearchingFragment.onReaderPowerGainChangedCompat(sender, state);
	        		break;
        	}
        }

        Logger.log(TAG, 3, "EVENT. onReaderBatteryState([%s], %d)", sender, state);
    }

    @Override
    public void onReaderKeyChanged(BaseReader sender, KeyType type, KeyAction action, Object obj) {

        if (currentFragment != null) {

        	switch (mode) {
        	
	        	case 1:
	        		SearchRfidTagSelectionFragment.onReaderKeyChanged(sender, type, action);
	        		break;
	        		
	        	case 2:
	        		SearchRfidTagSearchingFragment.onReaderKeyChanged(sender, type, action);
	        		break;
        	}
        }

        Logger.log(TAG, 3, "EVENT. onReaderKeyChanged([%s], %s, %s)", sender, type, action);
    }

    @Override
    public void onClick(View v) {

        switch ( v.getId() ) {

            case R.id.action:

                // With no child, the click does nothing. Otherwise widgets stay disabled until
                // onReaderActionChanged re-enables them after the child toggles the action.
                if (currentFragment != null) {

                    enableWidgets(false);

                    switch (mode) {
                    
	                    case 1:
	                		((SearchRfidTagSelectionFragment)currentFragment).toggleAction();
	                		break;
	                		
	                    case 2:
	                		((SearchRfidTagSearchingFragment)currentFragment).toggleAction();
	                		break;
                    }
                }

        		Logger.log(TAG, 3, "INFO. onClick() - action");
                break;

            case R.id.clear:
            	
        		// These three buttons are disabled around the clear and re-enabled afterwards
        		// unconditionally, whatever widgetsEnabled holds.
        		actionButton.setEnabled(false);
        		clearButton.setEnabled(false);
        		settingButton.setEnabled(false);

                if (currentFragment != null) {
                	
                	switch (mode) {
                	
	                	case 1:
	                		((SearchRfidTagSelectionFragment)currentFragment).clear();
	                		break;
	                	
	                	case 2:
	                		((SearchRfidTagSearchingFragment)currentFragment).clear();
	                		break;
                	}
                }

        		actionButton.setEnabled(true);
        		clearButton.setEnabled(true);
        		settingButton.setEnabled(true);

        		break;

            case R.id.setting:
            	
        		actionButton.setEnabled(false);
        		clearButton.setEnabled(false);
        		settingButton.setEnabled(false);

        		showSetting(5);

        		Logger.log(TAG, 3, "INFO. onClick(R.id.setting) - Method [%d]", mode);

        		// The buttons come back as soon as showSetting returns, without waiting on any
        		// setting result.
        		actionButton.setEnabled(true);
        		clearButton.setEnabled(true);
        		settingButton.setEnabled(true);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    	String method;

    	switch ( checkedId ) {

		case R.id.method_select_tag:

	    	// Rechecking the active method returns without rebuilding, so the current child and
	    	// its state survive.
	    	if (mode == 1)
	    		return;

	    	mode = 1;
	    	method = "method_select_tag";

	        break;

		case R.id.method_search_tag:

	    	if (mode == 2)
	    		return;

	    	mode = 2;
	    	method = "method_search_tag";

	        break;

	    default:
	        Logger.error(TAG, "ERROR. onCheckedChanged(%d) - Failed to unknown check id", checkedId);
			return;
	    }

    	// mode was already updated above, so oldMode holds the new value. It is used only in the
    	// log line.
    	int oldMode = mode;

    	// Example: switching to search with searchData set and tagSource non-null builds a
    	// searching child, gives it the listener and then the target EPC, and replaces the
    	// container content with it.
    	switch ( mode ) {
    	
	        case 1:
	        	currentFragment = new SearchRfidTagSelectionFragment(getReader(), propertiesLoaded);
	        	if (!searchData.equals("")) {
	        		((SearchRfidTagSelectionFragment) currentFragment).setSelectedTag(searchData);
	        	}
				break;

	        case 2:
	        	currentFragment = new SearchRfidTagSearchingFragment(getReader(), propertiesLoaded);
	        	if(tagSource != null)
	        		((SearchRfidTagSearchingFragment) currentFragment).setResultListener(tagSource);
	        	if (!searchData.equals("")) {
	        		((SearchRfidTagSearchingFragment) currentFragment).setTargetEpc(searchData);
	        	}
				break;
    	}

        // replace drops whatever child the container held before. commit schedules the swap rather
        // than running it immediately.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container_serch_rfid_tag, currentFragment);
        ft.commit();

        Logger.log(TAG, 3, "INFO. replaceFragmentView()");
        Logger.log(TAG, 3, "INFO. selectFragmentView(%d)", oldMode);
        Logger.log(TAG, 3, "INFO. RadioGroup onCheckedChanged(%s)", method);
    }

    /**
     * Affects only children built after this call; the current child keeps its old value until a
     * radio change rebuilds it.
     */
    public void setData(String data) {

        searchData = data;
        Logger.log(TAG, 3, "INFO. setData(%s)", data);
    }

}

/*
 * Fragment that lists UHF RFID tags read by an ATEAReader, lets the user pick one by long-pressing
 * it, and passes the chosen EPC to the hosting activity. When the view is created, it inflates the
 * layout and wires the list adapter. It then asks the reader for continuous mode and reads back
 * continuous mode and RSSI reporting; success enables the widgets and failure leaves them
 * disabled. The public onReader* methods take reader events: read tags are appended to the list,
 * and action changes re-enable the widgets. action() toggles inventory, clear() resets the list
 * and the selection text, and completeSetting() refreshes RSSI reporting.
 */
package com.ellevio.app.atx.activity.view.search.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.dialog.MessageBox;
import com.ellevio.app.atx.dialog.YesNoMessageBox;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.module.rfid.uhf.params.TagExtParam;
import com.ellevio.lib.reader.ATEAReader;
import com.ellevio.lib.reader.types.KeyState;
import com.ellevio.lib.reader.types.KeyType;
import com.ellevio.lib.reader.types.OperationMode;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.Locale;

/**
 * DESC : rfid tag selection fragment
 */

public class SelectRfidTag extends Fragment implements AdapterView.OnItemLongClickListener {

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTANTS
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    private static final String TAG = SelectRfidTag.class.getSimpleName();

    /**
     * Passed as the level argument to every ATLog.i call in this class.
     */
    protected static final int INFO = 3;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // DEFINITIONS
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    public interface IValueSelectedListener {
        /**
         * Receives the chosen EPC text, or the text of R.string.empty when clear() runs.
         */
        void onValueSelected(String value);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // MEMBER VARIABLES
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    private View mView;
    /**
     * Shows one row per read tag, backed by mAdpData; long presses on it drive selection.
     */
    private ListView lstData;
    /**
     * Displays the current selection, or the R.string.epc label after clear().
     */
    private TextView txtSelectionData;

    private volatile boolean mIsAction;
    private volatile boolean mIsInitialize;

    private ATEAReader mReader;
    /**
     * Receives a new ATException carrying the code of the reader call that failed inside
     * loadingProperties.
     */
    private ATException mLoadingError;
    private DataListAdapter mAdpData;
    /**
     * Set to true in initialize, sent to the reader, then overwritten with the mode the reader
     * reports back.
     */
    private volatile boolean mIsContinuousMode;
    /**
     * Tells the adapter whether to show RSSI; refreshed from the reader in loadingProperties and
     * completeSetting.
     */
    private volatile boolean mIsReportRssi;

    /**
     * The hosting activity, set in onAttach and nulled in onDetach; the selection confirm and
     * clear() call it, so they need the fragment attached.
     */
    private IValueSelectedListener mListener;
    /**
     * Starts empty, may be preset through setData, and is replaced when a tag selection is
     * confirmed.
     */
    private String mSelectData;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTORS / DESTRUCTOR
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    public SelectRfidTag(ATEAReader reader, boolean isInitialize) {
        // A null reader leaves mReader unset, while the methods below dereference mReader, so a
        // non-null reader is required.
        if (reader != null) {
            mReader = reader;
        }

        mIsAction = false;
        mIsInitialize = isInitialize;
        mSelectData = "";

        ATLog.i(TAG, INFO, "INFO. SearchRfidTagSelection()");
    }

    /**
     * Only loadedProperties (during onCreateView) and a confirmed selection write this value to
     * the text view, so a call made after the view exists changes the field but not the display.
     */
    public void setData(String data) {
        mSelectData = data;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC METHOD
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the activity does not implement IValueSelectedListener.
        mListener = (IValueSelectedListener)activity;

        ATLog.i(TAG, INFO, "INFO. onAttach()");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;

        ATLog.i(TAG, INFO, "INFO. onDetach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize must run before loadedProperties, because loadedProperties uses the adapter
        // and the text view that initWidget creates.
        mView = inflater.inflate(R.layout.fragment_search_rfid_tag_selection, container, false);
        initialize();
        loadedProperties();

        ATLog.i(TAG, INFO, "INFO. onCreateView()");
        return mView;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE METHOD
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * initialize
     */
    private void initialize() {
        // Continuous mode defaults to true so that loadingProperties requests it from the reader;
        // RSSI starts off until the reader reports otherwise.
        mIsContinuousMode = true;
        mIsReportRssi = false;

        initWidget();

        ATLog.i(TAG, INFO, "INFO. initialize()");
    }

    /**
     * initialize widget
     */
    private void initWidget() {

        lstData = (ListView) mView.findViewById(R.id.tag_list);

        // The adapter uses the activity as its context, which is available because onCreateView
        // runs after onAttach.
        mAdpData = new DataListAdapter(getActivity());
        lstData.setAdapter(mAdpData);
        lstData.setOnItemLongClickListener(this);

        txtSelectionData = (TextView) mView.findViewById(R.id.tag_info);

        ATLog.i(TAG, INFO, "INFO. initWidget()");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int type = mAdpData.getDataType(position);
        final String data = mAdpData.getData(position);
        // Only tag entries (data type 0) can be selected
        if (type == 0) {
            // Any running reader operation is stopped before the confirmation dialog appears; with
            // no RFID module, nothing is stopped.
            if (mReader.getRfidUhf() != null && mReader.getAction() != ActionState.Stop) {
                mReader.getRfidUhf().stop();
            }

            YesNoMessageBox.show(getActivity(), R.string.msg_set_select_rfid_tag, R.string.title_select_rfid_tag,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on confirmation: widgets are disabled while the EPC is stored,
                            // shown and sent to the listener, then enabled again.
                            enableWidgets(false);
                            mSelectData = data;

                            txtSelectionData.setText(mSelectData);
                            mListener.onValueSelected(mSelectData);

                            enableWidgets(true);
                        }
                    });
        }
        // Returning true consumes the long press for every row, including rows that are not tags,
        // so no normal item click follows it.
        return true;
    }

    /**
     * exit view
     */
    public void exitView() {

        ATLog.i(TAG, INFO, "INFO. exitView()");
    }

    /**
     *
     * @param isEnabled
     */
    private void enableWidgets(boolean isEnabled) {

        // Both the list and the selection text follow the same enabled state.
        lstData.setEnabled(isEnabled);
        txtSelectionData.setEnabled(isEnabled);

        ATLog.i(TAG, INFO, "INFO. enableWidgets(%s)", isEnabled);
    }

    /**
     * complete setting
     *
     * @param resultCode
     * @param data
     */
    public void completeSetting(int resultCode, Intent data) {

        // Reads RSSI reporting back from the reader after a settings change; on failure it logs
        // and returns, and the adapter keeps its previous RSSI setting.
        try {
            mIsReportRssi = mReader.getRfidUhf().getReportRssi();
        } catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. completeSetting() - Failed to load report rssi");
            return;
        }

        mAdpData.setReportRssi(mIsReportRssi);

        ATLog.i(TAG, INFO, "INFO. completeSetting()");
    }

    /**
     * load properties
     */
    private boolean loadingProperties() {
        // Each step returns false at the first failure and skips the rest; for example, if
        // setContinuousMode throws, getReportRssi never runs and mIsReportRssi stays false from
        // initialize.
        boolean result = false;

        // With no RFID module, false is returned without recording mLoadingError.
        if (mReader.getRfidUhf() == null) {
            ATLog.e(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
            return result;
        }

        try {
            mReader.getRfidUhf().setContinuousMode(mIsContinuousMode);
        } catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. loadingProperties() - Failed to set continuous mode [%s]", mIsContinuousMode);
            mLoadingError = new ATException(e.getCode());
            return result;
        }

        try {
            // Reading the mode back makes the field hold the value the reader actually uses, not
            // the one requested.
            mIsContinuousMode = mReader.getRfidUhf().getContinuousMode();
        } catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. loadingProperties() - Failed to load continuous mode");
            mLoadingError = new ATException(e.getCode());
            return result;
        }

        try {
            mIsReportRssi = mReader.getRfidUhf().getReportRssi();
        } catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. loadingProperties() - Failed to load report rssi");
            mLoadingError = new ATException(e.getCode());
            return result;
        }

        // The action key is enabled on every device type except ATD100; failing to enable it
        // counts as a load failure.
        if (mReader.getDeviceType() != DeviceType.ATD100) {
            try {
                mReader.setUseActionKey(true);
            } catch (ATException e) {
                ATLog.e(TAG, "ERROR. loadingProperties() - Failed to enabled key action");
                mLoadingError = new ATException(e.getCode());
                return result;
            }
        }

        ATLog.i(TAG, INFO, "INFO. loadingProperties()");
        result = true;

        return result;
    }

    /**
     * loaded properties
     */
    private void loadedProperties() {

        // On success, the RSSI setting goes to the adapter, a preset selection is shown, and the
        // widgets are enabled; on failure, the widgets stay disabled.
        boolean isInitialize = loadingProperties();
        if (isInitialize) {
            mAdpData.setReportRssi(mIsReportRssi);

            if (!StringUtil.isNullOrEmpty(mSelectData)) {
                txtSelectionData.setText(mSelectData);
            }

            enableWidgets(true);
        } else {
            enableWidgets(false);
        }

        ATLog.i(TAG, INFO, "INFO. loadedProperties() - [%s]", isInitialize);
    }

    /**
     * @param reader
     * @param state
     * @param action
     */
    public void onReaderActionChanged(ATEAReader reader, ResultCode state, ActionState action, Object tag) {

        // A failed action change shows the message with the result code appended after a line
        // break, then re-enables the widgets that action() disabled.
        if (state != ResultCode.NoError) {
            ATLog.e(TAG, "ERROR. onReaderActionChanged([%s], %s, %s) - Failed to action changed [%s]",
                    reader, state, action, state);

            showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    getString(R.string.msg_fail_changed_action), state));

            enableWidgets(true);

        } else {
            // Both branches enable the widgets, so any successful action change, start or stop,
            // restores the list that action() disabled.
            if (action == ActionState.Stop) {

                enableWidgets(true);
            } else {
                enableWidgets(true);
            }

            ATLog.i(TAG, INFO, "EVENT. onReaderActionChanged([%s], %s, %s)",
                    reader, state, action);
        }

    }

    /**
     * @param reader
     * @param epc
     * @param tag
     */
    public void onReaderReadTag(ATEAReader reader, String epc, Object tag) {

        // RSSI and phase stay 0.0 when no extra tag data is supplied; a non-null tag must be a
        // TagExtParam, or the cast throws.
        float rssi = 0.0f;
        float phase = 0.0f;

        if (tag != null) {
            TagExtParam data = (TagExtParam) tag;
            rssi = data.getRssi();
            phase = data.getPhase();
        }
        // Each read is handed to the adapter with an empty second field together with its RSSI and
        // phase.
        mAdpData.add(epc, "", rssi, phase);

        ATLog.i(TAG, INFO, "EVENT. onReaderReadTag([%s], [%s], [%.2f, %.2f])",
                reader, epc, rssi, phase);
    }

    /**
     * @param reader
     * @param state
     * @param action
     * @param type
     * @param message
     * @param tag
     */
    public void onReaderAccessResult(ATEAReader reader, ResultCode state, ActionState action, String type, String message, Object tag) {

        // The access result is extracted the same way as a read tag but is only logged; the list
        // is not changed.
        float rssi = 0.0f;
        float phase = 0.0f;

        if (tag != null) {
            TagExtParam data = (TagExtParam) tag;
            rssi = data.getRssi();
            phase = data.getPhase();
        }

        ATLog.i(TAG, INFO, "EVENT. onReaderAccessResult([%s], [%s], %s, [%s], [%s], [%.2f, %.2f])",
                reader, state, action, type, message, rssi, phase);
    }

    /**
     * @param reader
     * @param barcodeType
     * @param barcodeId
     * @param barcode
     */
    public void onReaderReadBarcode(ATEAReader reader, BarcodeType barcodeType, String barcodeId, String barcode, Object tag) {
        // The barcode, operation mode, power gain, battery and key events below are only logged.
        ATLog.i(TAG, INFO, "EVENT. onReaderReadBarcode([%s], %s, [%s], [%s])",
                reader, barcodeType, barcodeId, barcode);
    }

    /**
     * @param reader
     * @param operationMode
     */
    public void onReaderOperationModeChanged(ATEAReader reader, OperationMode operationMode, Object tag) {
        ATLog.i(TAG, INFO, "EVENT. onReaderOperationModeChanged([%s], %s)",
                reader, operationMode);
    }

    /**
     * @param reader
     * @param gain
     */
    public void onReaderPowerGainChanged(ATEAReader reader, int gain, Object tag) {
        ATLog.i(TAG, INFO, "EVENT. onReaderPowerGainChanged([%s], %d)",
                reader, gain);
    }

    /**
     * @param reader
     * @param level
     */
    public void onReaderBatteryState(ATEAReader reader, int level, Object tag) {
        ATLog.i(TAG, INFO, "EVENT. onReaderBatteryState([%s], %d)",
                reader, level);
    }

    /**
     * @param reader
     * @param keyType
     * @param keyState
     * @param tag
     */
    public void onReaderKeyChanged(ATEAReader reader, KeyType keyType, KeyState keyState, Object tag) {
        ATLog.i(TAG, INFO, "EVENT. onReaderKeyChanged([%s], %s, %s)",
                reader, keyType, keyState);
    }

    /**
     * @param message
     */
    protected void showMessage(final int message) {
        // Posting to the UI thread lets these helpers be called from any thread, but getActivity
        // must be non-null, so the fragment must be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageBox.show(getActivity(), message);
            }
        });
    }

    /**
     * @param message
     */
    protected void showMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageBox.show(getActivity(), message);
            }
        });
    }

    /**
     * @param message
     */
    protected void showErrorMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Error messages use the R.string.title_error title, unlike the showMessage
                // variants.
                MessageBox.show(getActivity(), message, getString(R.string.title_error));
            }
        });
    }

    /**
     * Toggles the reader: starts a 6C inventory when stopped, otherwise stops it. Widgets are
     * disabled first; on success they stay disabled until onReaderActionChanged enables them, and
     * on failure they are enabled here.
     */
    public void action() {
        ResultCode ret = ResultCode.NoError;

        enableWidgets(false);

        // Start or stop rfid operation.
        if(mReader.getAction() == ActionState.Stop) {
            ret = mReader.getRfidUhf().inventory6c();
            if(ret != ResultCode.NoError) {
                ATLog.e(TAG, "ERROR. action() - Failed to start inventory [%s] for rfid", ret);

                showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                        getString(R.string.msg_fail_start_inventory), ret));

                // A failed inventory start is followed by a stop call before the widgets are
                // re-enabled.
                mReader.getRfidUhf().stop();
                enableWidgets(true);
                return;
            }
        } else {
            // This branch covers every state other than Stop, so it also stops operations that
            // action() did not start.
            ret = mReader.getRfidUhf().stop();
            if(ret != ResultCode.NoError) {
                ATLog.e(TAG, "ERROR. action() - Failed to stop operation [%s] for rfid", ret);

                showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                        getString(R.string.msg_fail_stop_action), ret));

                enableWidgets(true);
                return;
            }
        }

        ATLog.i(TAG, INFO, "INFO. action()");
    }

    /**
     * Empties the tag list, resets the text to the R.string.epc label, and reports the
     * R.string.empty text to the listener; mSelectData is left as it is.
     */
    public void clear() {
        mAdpData.clear();
        txtSelectionData.setText(R.string.epc);
        mListener.onValueSelected(getResources().getString(R.string.empty));

        ATLog.i(TAG, INFO, "INFO. clear()");
    }
}

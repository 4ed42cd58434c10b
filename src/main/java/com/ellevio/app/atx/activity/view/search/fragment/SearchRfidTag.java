/*
 * Runs a UHF RFID inventory on an ATEAReader and shows when a tag matching a chosen value is read.
 * The constructor stores the reader and flags, and setData supplies the target value. onCreateView
 * then builds the widgets and pushes the settings to the reader. action() toggles between starting
 * an inventory and stopping it. The host forwards reader events to the onReader* methods, where
 * onReaderReadTag compares each read with the target, stops the inventory on the first match and
 * shows that tag's RSSI and phase. mIsFound ties these together: clear() resets it, and
 * onReaderActionChanged clears an earlier match when a new action begins.
 */
package com.ellevio.app.atx.activity.view.search.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.dialog.MessageBox;
import com.ellevio.app.atx.util.SoundPlayer;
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
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.Locale;

public class SearchRfidTag extends Fragment {

    /**
     * A null reader leaves mReader unset, and nearly every later method dereferences it. The
     * target starts as an empty string, so setData should supply it before the view is created.
     */
    public SearchRfidTag(ATEAReader reader, boolean isInitialize) {

        if (reader != null) {
            mReader = reader;
        }

        mIsFound = false;
        mIsAction = false;
        mIsInitialize = isInitialize;
        mSelectData = "";

        ATLog.i(TAG, INFO, "INFO. SearchRfidTagSearching()");
    }

    /**
     * The sound player is optional; onReaderReadTag checks it for null before playing the success
     * sound.
     */
    public void setSoundPlayer(SoundPlayer sound) {
        mSound = sound;
    }

    /**
     * The value is compared with equals against each read tag and is shown in txtSelectionData
     * only when loadedProperties runs, so it should be set before onCreateView.
     */
    public void setData(String data) {
        mSelectData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_search_rfid_tag_searching,
                container, false);

        // initialize must come first: it creates the adapter and looks up the TextViews that
        // loadedProperties and clear() write to.
        initialize();
        loadedProperties();

        ATLog.i(TAG, INFO, "INFO. onCreateView()");

        return mView;
    }

    private void initialize() {
        // Continuous mode is forced on here and written to the reader by loadingProperties, so the
        // inventory keeps running until a stop. RSSI reporting stays off until it is read back
        // from the reader.
        mIsContinuousMode = true;
        mIsReportRssi = false;

        initWidget();
        clear();

        ATLog.i(TAG, INFO, "INFO. initialize()");
    }

    private void initWidget() {
        mAdpData = new DataListAdapter(getActivity());

        txtResult = (TextView) mView.findViewById(R.id.result);
        txtData = (TextView) mView.findViewById(R.id.result_data);
        txtRssi = (TextView) mView.findViewById(R.id.result_rssi);
        txtPhase = (TextView) mView.findViewById(R.id.result_phase);
        txtSelectionData = (TextView) mView.findViewById(R.id.tag_info);

        ATLog.i(TAG, INFO, "INFO. initWidget()");
    }

    /**
     * Only logs; no reader state is released here.
     */
    public void exitView() {

        ATLog.i(TAG, INFO, "INFO. exitView()");
    }

    private void enableWidgets(boolean enable) {
        txtResult.setEnabled(enable);
        txtData.setEnabled(enable);
        txtRssi.setEnabled(enable);
        txtPhase.setEnabled(enable);
        txtSelectionData.setEnabled(enable);

        ATLog.i(TAG, INFO, "INFO. enableWidgets(%s)", enable);
    }

    /**
     * Re-reads the reader's RSSI setting after a settings change and updates the adapter and the
     * RSSI/phase labels to match. If the read fails it returns early, leaving the previous
     * visibility in place.
     */
    public void completeSetting(int resultCode, Intent data) {
        try {
            mIsReportRssi = mReader.getRfidUhf().getReportRssi();
        } catch (ATException e) {
            ATLog.e(TAG, e, "ERROR. completeSetting() - Failed to load report rssi");
            return;
        }

        mAdpData.setReportRssi(mIsReportRssi);
        if (mIsReportRssi) {
            txtRssi.setVisibility(View.VISIBLE);
            txtPhase.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout space, so the other rows do not shift
            // when RSSI reporting is toggled.
            txtRssi.setVisibility(View.INVISIBLE);
            txtPhase.setVisibility(View.INVISIBLE);
        }

        ATLog.i(TAG, INFO, "INFO. completeSetting()");
    }

    /**
     * Steps run in order and stop at the first failure. Each failed reader call stores its error
     * code in mLoadingError and returns false; a missing RFID instance returns false without
     * setting it. Continuous mode is written and then read back, so mIsContinuousMode ends up as
     * whatever the reader actually accepted.
     */
    private boolean loadingProperties() {
        if (null == mReader.getRfidUhf()) {

            ATLog.e(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
            return false;
        }

        try {
            mReader.getRfidUhf().setContinuousMode(mIsContinuousMode);
        } catch (ATException e) {
            ATLog.e(TAG, e,
                    "ERROR. loadingProperties() - Failed to set continuous mode [%s]",
                    mIsContinuousMode);
            mLoadingError = new ATException(e.getCode());
            return false;
        }

        try {
            mIsContinuousMode = mReader.getRfidUhf().getContinuousMode();
        } catch (ATException e) {

            ATLog.e(TAG, e,
                    "ERROR. loadingProperties() - Failed to load continuous mode");
            mLoadingError = new ATException(e.getCode());
            return false;
        }

        try {
            mIsReportRssi = mReader.getRfidUhf().getReportRssi();
        } catch (ATException e) {
            ATLog.e(TAG, e,
                    "ERROR. loadingProperties() - Failed to load report rssi");
            mLoadingError = new ATException(e.getCode());
            return false;
        }

        // Every device type except ATD100 has the reader's action key enabled.
        if (mReader.getDeviceType() != DeviceType.ATD100) {
            try {
                mReader.setUseActionKey(true);
            } catch (ATException e) {

                ATLog.e(TAG, "ERROR. loadingProperties() - Failed to enabled key action");
                mLoadingError = new ATException(e.getCode());
                return false;
            }
        }

        ATLog.i(TAG, INFO, "INFO. loadingProperties()");

        return true;
    }

    private void loadedProperties() {
        // On success the widgets are filled and enabled; on any loading failure they stay disabled
        // so the user sees the screen is unusable.
        boolean initialized = loadingProperties();
        if (initialized) {
            mAdpData.setReportRssi(mIsReportRssi);
            txtSelectionData.setText(mSelectData);
            // Placeholder text before any read, e.g. "0.00 dB" and "0.00 °", formatted with
            // Locale.US so the decimal separator is always a dot.
            txtRssi.setText(String.format(Locale.US, "%.2f dB", (double) 0));
            txtPhase.setText(String.format(Locale.US, "%.2f °", (double) 0));
            if (mIsReportRssi) {
                txtRssi.setVisibility(View.VISIBLE);
                txtPhase.setVisibility(View.VISIBLE);
            } else {
                txtRssi.setVisibility(View.INVISIBLE);
                txtPhase.setVisibility(View.INVISIBLE);
            }

            enableWidgets(true);

        } else {
            enableWidgets(false);

        }

        ATLog.i(TAG, INFO, "INFO. loadedProperties() - [%s]", initialized);
    }

    /**
     * Called by the host when the reader starts or stops an action. It re-enables the widgets that
     * action() disabled, in every branch.
     */
    public void onReaderActionChanged(ATEAReader reader, ResultCode resultCode,
                                      ActionState action, Object arg) {
        if (ResultCode.NoError != resultCode) {

            ATLog.e(TAG, "ERROR. onReaderActionChanged([%s], %s, %s) - Failed to action changed [%s]",
                    reader, resultCode, action, resultCode);

            showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                    getString(R.string.msg_fail_changed_action), resultCode));

            enableWidgets(true);

        } else {
            if (action == ActionState.Stop) {

                enableWidgets(true);

            } else {
                // When a new action begins after a match, the old result is cleared. For example,
                // a tag was found, then the user starts again: the labels reset and mIsFound
                // becomes false, so the next matching read is reported.
                if (mIsFound)
                    clear();

                enableWidgets(true);

            }
            ATLog.i(TAG, INFO, "EVENT. onReaderActionChanged([%s], %s, %s)",
                    reader, resultCode, action);
        }
    }



    /**
     * Every read is added to the adapter, matching or not. RSSI and phase default to 0 when no
     * TagExtParam accompanies the read.
     */
    public void onReaderReadTag(ATEAReader reader, String tagData, Object arg) {
        float rssi = 0, phase = 0;

        if (arg != null) {
            TagExtParam tag = (TagExtParam) arg;
            rssi = tag.getRssi();
            phase = tag.getPhase();
        }

        mAdpData.add(tagData, "", rssi, phase);

        // Stop the inventory as soon as the searched tag is read
        if (!mIsFound) {

            // Only the first exact match acts. mIsFound blocks repeats from reads that still
            // arrive before the stop takes effect.
            if (mSelectData.equals(tagData)) {
                mIsFound = true;
                // The ResultCode of stop is not checked here. The reader later reports the stop
                // through onReaderActionChanged.
                mReader.getRfidUhf().stop();
                txtResult.setText(R.string.msg_success);
                txtData.setText(tagData);

                if (arg != null) {
                    TagExtParam tag = (TagExtParam) arg;
                    txtRssi.setText(String.format(Locale.US, "%.2f dB",
                            tag.getRssi()));
                    txtPhase.setText(String.format(Locale.US, "%.2f °",
                            tag.getPhase()));
                }

                if (mSound != null)
                    mSound.playSuccess();
            }
        }

        ATLog.i(TAG, INFO, "EVENT. onReaderReadTag([%s], [%s], [%.2f, %.2f])",
                reader, tagData, rssi, phase);
    }

    /**
     * Access results are only logged; this screen performs no tag access operations.
     */
    public void onReaderAccessResult(ATEAReader reader, ResultCode resultCode,
                                     ActionState action, String tagId, String data, Object arg) {
        float rssi = 0, phase = 0;

        if (arg != null) {
            TagExtParam tag = (TagExtParam)arg;
            rssi = tag.getRssi();
            phase = tag.getPhase();
        }

        ATLog.i(TAG, INFO, "EVENT. onReaderAccessResult([%s], [%s], %s, [%s], [%s], [%.2f, %.2f])",
                reader, resultCode, action, tagId, data, rssi, phase);
    }

    public void onReaderReadBarcode(ATEAReader reader, BarcodeType type,
                                    String codeId, String data, Object arg) {

        ATLog.i(TAG, INFO, "EVENT. onReaderReadBarcode([%s], %s, [%s], [%s])",
                reader, type, codeId, data);
    }

    public void onReaderOperationModeChanged(ATEAReader reader,
                                             OperationMode mode, Object arg) {

        ATLog.i(TAG, INFO, "EVENT. onReaderOperationModeChanged([%s], %s)", reader,
                mode);
    }

    public void onReaderPowerGainChanged(ATEAReader reader, int gain, Object arg) {

        ATLog.i(TAG, INFO, "EVENT. onReaderPowerGainChanged([%s], %d)", reader, gain);
    }

    public void onReaderBatteryState(ATEAReader reader, int state, Object arg) {

        ATLog.i(TAG, INFO, "EVENT. onReaderBatteryState([%s], %d)", reader,
                state);
    }

    public void onReaderKeyChanged(ATEAReader reader, KeyType keyType, KeyState state,
                                   Object arg) {

        ATLog.i(TAG, INFO, "EVENT. onReaderKeyChanged([%s], %s, %s)", reader,
                keyType, state);
    }


    /**
     * Posted through runOnUiThread so it can be called from any thread. getActivity() must be
     * non-null, meaning the fragment has to be attached.
     */
    protected void showMessage(final int resourceId) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MessageBox.show(getActivity(), resourceId);

            }
        });
    }

    protected void showMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MessageBox.show(getActivity(), message);

            }
        });
    }

    /**
     * Same as showMessage but with the error title. It is used by the failure paths of action()
     * and onReaderActionChanged.
     */
    protected void showErrorMessage(final String message) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                MessageBox.show(getActivity(), message,
                        getString(R.string.title_error));

            }
        });
    }

    /**
     * If the reader is idle, it clears the previous result and starts inventory6c; otherwise it
     * stops the running operation. Widgets are disabled first and re-enabled by
     * onReaderActionChanged on success, or right away on a start or stop failure.
     */
    public void action() {
        ResultCode result = ResultCode.NoError;

        enableWidgets(false);

        if (mReader.getAction() == ActionState.Stop) {
            clear();

            result = mReader.getRfidUhf().inventory6c();
            if (result != ResultCode.NoError) {

                ATLog.e(TAG, "ERROR. action() - Failed to start inventory [%s] for rfid",
                        result);
                showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                        getString(R.string.msg_fail_start_inventory), result));

                // A stop is issued after a failed start so the reader is left in the stopped state
                // before the widgets are re-enabled.
                mReader.getRfidUhf().stop();
                enableWidgets(true);
                return;
            }

        } else {
            result = mReader.getRfidUhf().stop();
            if (result != ResultCode.NoError) {

                ATLog.e(TAG, "ERROR. action() - Failed to stop operation [%s] for rfid",
                        result);

                showErrorMessage(String.format(Locale.US, "%s\r\nError[%s]",
                        getString(R.string.msg_fail_stop_action), result));
                enableWidgets(true);
                return;
            }
        }

        ATLog.i(TAG, INFO, "INFO. action()");
    }

    /**
     * Resets the labels and mIsFound so the next matching read is reported again. It needs the
     * widgets from initWidget, so it cannot run before onCreateView.
     */
    public void clear() {
        txtResult.setText(R.string.access_result);
        txtData.setText(R.string.epc);
        txtRssi.setText(String.format(Locale.US, "%.2f dB", (double) 0));
        txtPhase.setText(String.format(Locale.US, "%.2f °", (double) 0));
        mIsFound = false;
        ATLog.i(TAG, INFO, "INFO. clear()");
    }

    private View mView;
    private ATEAReader mReader;

    private DataListAdapter mAdpData;
    /**
     * Holds the error code from the most recent failed step in loadingProperties.
     */
    private ATException mLoadingError;

    private TextView txtResult;
    private TextView txtData;
    private TextView txtRssi;
    private TextView txtPhase;
    private TextView txtSelectionData;

    /**
     * These flags are volatile because they are read and written from reader callbacks as well as
     * from UI methods.
     */
    private volatile boolean mIsContinuousMode;
    private volatile boolean mIsReportRssi;
    private volatile boolean mIsFound;
    private volatile boolean mIsAction;
    private volatile boolean mIsInitialize;

    private SoundPlayer mSound;
    private String mSelectData;

    /**
     * Log level passed to every ATLog.i call in this class.
     */
    protected static final int INFO = 3;
    private static final String TAG = SearchRfidTag.class.getSimpleName();

}

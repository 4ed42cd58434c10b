/*
 * Runs an inventory and watches for a single target EPC picked from a tag list. onCreateView finds
 * the widgets, resets them through clear, and then calls loadProperties, which pushes settings to
 * the reader and reads them back; the widgets are enabled only if that succeeds. toggleAction
 * starts or stops the inventory. The reader's events then come in through onReaderActionChanged
 * and onReaderReadTag. Every read goes into the adapter, and the first read equal to targetEpc
 * stops the inventory, shows the result and plays a success sound. The matched flag holds that
 * result until clear resets it, and onDetach calls exitView to stop the reader and wait for it.
 */
package com.ellevio.app.atx.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.batterylog.SoundPlayer;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader.model.AntennaSample;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

@SuppressWarnings("deprecation")
@SuppressLint("DefaultLocale")
public class SearchRfidTagSearchingFragment extends Fragment // fragment_search_rfid_tag_searching.xml
{
	private static final String TAG = "a";

	private View rootView;
	private SoundPlayer resultListener;
	/**
	 * Decides whether the RSSI and phase texts are visible and whether the adapter highlights
	 * rows; it is set by loadProperties and completeSetting.
	 */
	private volatile boolean reportRssi;
	
	private DataListAdapter adapter;
	private TextView resultText;
	private TextView dataText;
	private TextView rssiText;
	private TextView phaseText;
	private TextView tagInfoText;

	private volatile boolean singleTag;
	private volatile boolean loaded;
	/**
	 * Set on the first read that matches the target and cleared only by clear, so the success
	 * handling runs once per search.
	 */
	private volatile boolean matched;
	
	private BaseReader reader;
	private String targetEpc;
	/**
	 * onCreateView sets this to the requested mode, true; loadProperties writes it to the reader
	 * and then replaces it with the mode the reader reports back.
	 */
	private volatile boolean continuousMode;

	public SearchRfidTagSearchingFragment(BaseReader reader, boolean singleTag)
	{
		if(reader != null)
		{
			this.reader = reader;
		}
		
		matched = false;
		loaded = false;
		this.singleTag = singleTag;
		// Starts empty so the equals check in onReaderReadTag has a non-null value before
		// setTargetEpc is called.
		targetEpc = "";
		
		Logger.log(TAG, 3, "INFO. SearchRfidTagSearching()");
	}
	

	/**
	 * Optional; when it is null, a match is shown on screen but no sound plays.
	 */
	public final void setResultListener(SoundPlayer resultListener)
	{
		this.resultListener = resultListener;
	}
	
	/**
	 * onCreateView copies targetEpc into tagInfoText, so the target must be set before the view is
	 * created for it to appear.
	 */
	public final void setTargetEpc(String targetEpc) //target epc selected from tag list.
	{
		this.targetEpc = targetEpc;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Logger.log(TAG, 3, "INFO. onAttach()");
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		
		// Stops any running inventory when the fragment leaves its activity.
		exitView();
		
		Logger.log(TAG, 3, "INFO. onDetach()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_search_rfid_tag_searching, container, false);
		
		// initialize
		continuousMode = true;
		this.reportRssi = false;
		adapter = new DataListAdapter(getActivity());
		
		// init-widget
		resultText = rootView.findViewById(R.id.result);
		dataText = rootView.findViewById(R.id.result_data);
		rssiText = rootView.findViewById(R.id.result_rssi);
		phaseText = rootView.findViewById(R.id.result_phase);
		tagInfoText = rootView.findViewById(R.id.tag_info);
		Logger.log(TAG, 3, "INFO. initWidget()");
		
		// Runs after the widgets are found, because clear writes to them. It also resets matched.
		clear(); // init-clear
		Logger.log(TAG, 3, "INFO. initialize()");

		// The view is returned in both cases, but when the properties cannot be loaded all five
		// text views stay disabled.
		boolean result = loadProperties(); //continuous mode & report rssi
		if(result)
		{ //adapter Init, rssi Init
			adapter.setHighlighted(reportRssi);
			tagInfoText.setText(targetEpc);
			// Placeholder readings; with Locale.US the dB text reads "0.00 dB", with a dot as the
			// decimal separator whatever the device locale.
			rssiText.setText(String.format(Locale.US, "%.2f dB", 0.0));
			phaseText.setText(String.format(Locale.US, "%.2f °", 0.0));
			
			if(reportRssi)
			{
				rssiText.setVisibility(View.VISIBLE); //hide when reportRssi is false
				phaseText.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the space of both texts in the layout, so
				// switching the setting does not move the other widgets.
				rssiText.setVisibility(View.INVISIBLE);
				phaseText.setVisibility(View.INVISIBLE);
			}
			
			enableWidgets(true);
		}
		else
		{
			enableWidgets(false);
		}
		Logger.log(TAG, 3, "INFO. loadedProperties() - [%s]", result);
		
		Logger.log(TAG, 3, "INFO. onCreateView()");
		return rootView;
	}

	/**
	 * Does nothing unless an action is running and a tag protocol exists. Otherwise it sends stop
	 * and polls every 50 ms until the reader reports Stop or the transport is no longer Connected,
	 * so a dropped connection also ends the wait. The calling thread is blocked for that time, and
	 * an interrupt is only logged before polling goes on.
	 */
	public final void exitView()
	{
		if((reader.getAction() != RfidCommand.Stop) && (reader.getTagProtocol() != null))
		{
			reader.getTagProtocol().stop();
			
			while((reader.getAction() != RfidCommand.Stop) && (reader.getTransportState() == ConnectionState.Connected))
			{
				try
				{
					Logger.log(TAG, 3, "exitView() - wait for action stop.");
					Thread.sleep(50);
				}
				catch(InterruptedException e)
				{
					Logger.exception(TAG, e, "exitView() - Falied to sleep for thread");
				}
			}
		}
		
		Logger.log(TAG, 3, "INFO. exitView()");
	}
	
	private void enableWidgets(boolean enable)
	{
		resultText.setEnabled(enable); //result message
		dataText.setEnabled(enable); //render accessed epc info
		rssiText.setEnabled(enable); //render rssi value
		phaseText.setEnabled(enable); //render phase value
		tagInfoText.setEnabled(enable); //render target epc
		
		Logger.log(TAG, 3, "INFO. enableWidgets(%s)", enable);
	}
	
	/**
	 * On a read failure it returns early, which leaves the previous highlighting and visibility in
	 * place.
	 */
	public final void completeSetting() //reload the report rssi setting
	{
		try
		{
			reportRssi = reader.getTagProtocol().isReportRssi();
		}
		catch(ResultException e)
		{
			Logger.exception(TAG, e, "ERROR. completeSetting() - Failed to load report rssi");
			return;
		}
		adapter.setHighlighted(reportRssi);
		if(reportRssi)
		{
			rssiText.setVisibility(View.VISIBLE);
			phaseText.setVisibility(View.VISIBLE);
		}
		else
		{
			rssiText.setVisibility(View.INVISIBLE);
			phaseText.setVisibility(View.INVISIBLE);
		}
		
		Logger.log(TAG, 3, "INFO. completeSetting()");
	}

	/**
	 * Runs the steps in order and returns false at the first failure, so a later step never runs
	 * after an earlier one fails. It needs reader.getTagProtocol() to be non-null, and the mode is
	 * read back after it is set so that the field holds what the reader actually uses.
	 */
	private boolean loadProperties()
	{
		//rfid init, contMode and reportRssi init
		if(reader.getTagProtocol() == null)
		{
			Logger.error(TAG, "ERROR. loadingProperties() - Failed to get rfid instance");
			return false;
		}
		
		try //set continuous mode
		{
			reader.getTagProtocol().setContinuousMode(continuousMode);
		}
		catch(ResultException e)
		{
			Logger.exception(TAG, e, "ERROR. loadingProperties() - Failed to set continuous mode [%s]", continuousMode);
			new ResultException(e.getError());
			return false;
		}
		
		try //read back continuous mode
		{
			continuousMode = reader.getTagProtocol().isContinuousMode();
		}
		catch(ResultException e)
		{
			Logger.exception(TAG, e, "ERROR. loadingProperties() - Failed to load continuous mode");
			new ResultException(e.getError());
			return false;
		}
		
		try //load report rssi
		{
			reportRssi = reader.getTagProtocol().isReportRssi();
		}
		catch(ResultException e)
		{
			Logger.exception(TAG, e, "ERROR. loadingProperties() - Failed to load report rssi");
			new ResultException(e.getError());
			return false;
		}

		// ATD100 readers skip enabling key action; every other model must succeed at it or loading
		// fails.
		if(reader.getReaderModel() != ReaderModel.ATD100)
		{
			try
			{ //enable key action
				reader.setEnabled(true);
			}
			catch(ResultException e)
			{
				Logger.error(TAG, "ERROR. loadingProperties() - Failed to enabled key action");
				new ResultException(e.getError());
				return false;
			}
		}
		
		
		Logger.log(TAG, 3, "INFO. loadingProperties()");
		return true;
	}
	
@SuppressWarnings("unused")
	public final void onReaderActionChanged(BaseReader sender, ErrorCode errorCode, RfidCommand action)
	{
		// On an error, the message dialog is posted to the UI thread and the widgets are enabled
		// again, so the screen is not left disabled after toggleAction.
		if(errorCode != ErrorCode.NoError)
		{
			Logger.error(TAG, "ERROR. onReaderActionChanged([%s], %s, %s) - Failed to action changed [%s]", sender, errorCode, action, errorCode);
			
			final String message = String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_changed_action), errorCode);
			showError(message);
	
			enableWidgets(true);
			return;
		}

		// A new non-Stop action after a match resets the old success text and the matched flag, so
		// the next match can be reported.
		if((action != RfidCommand.Stop) && matched)
		{ //reset the previous result when a new action starts after a match
			clear();
		}
		enableWidgets(true);
		Logger.log(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", sender, errorCode, action);
	}

	/**
	 * sample is cast to AntennaSample, and a null sample is logged and listed with 0 power and 0
	 * phase. For example, when the target is found, the first read sets matched, stops the
	 * inventory and shows the EPC with its sample. A second read of the same EPC is only added to
	 * the adapter, because matched is already true.
	 */
	public final void onReaderReadTag(BaseReader sender, String epc, Object sample)
	{
		float power = 0.0f;
		float phase = 0.0f;
		if(sample != null)
		{
			AntennaSample data = (AntennaSample)sample;
			power = data.getPowerDbm();
			phase = data.getPhaseDegrees();
		}

		adapter.addTag(epc, "", power, phase);

		if(matched == false && targetEpc.equals(epc))
		{
			// matched is set before stop is sent, so a read that comes in while the reader is
			// stopping cannot repeat the success handling.
			matched = true;
			reader.getTagProtocol().stop(); //stop inventory
			resultText.setText(R.string.msg_success);
			dataText.setText(epc);

			if(sample != null)
			{ //display samples
				AntennaSample data = (AntennaSample)sample;
				rssiText.setText(String.format(Locale.US, "%.2f dB", data.getPowerDbm()));
				phaseText.setText(String.format(Locale.US, "%.2f °", data.getPhaseDegrees()));
			}

			if(resultListener != null)
			{ //notify the listener of the match
				resultListener.playSuccess();
			}
		}

		Logger.log(TAG, 3, "EVENT. onReaderReadTag([%s], [%s], [%.2f, %.2f])", sender, epc, power, phase);
	}

/**
 * Only logs the access result, taking power and phase from the sample in the same way as
 * onReaderReadTag.
 */
@SuppressWarnings("unused")
	public static void onReaderAccessResult(BaseReader sender, ErrorCode errorCode, RfidCommand action, String epc, String errorMsg, Object sample)
	{
		float power = 0.0f;
		float phase = 0.0f;
		if(sample != null)
		{
			AntennaSample data = (AntennaSample)sample;
			power = data.getPowerDbm();
			phase = data.getPhaseDegrees();
		}

		Logger.log(TAG, 3, "EVENT. onReaderAccessResult([%s], [%s], %s, [%s], [%s], [%.2f, %.2f])", sender, errorCode, action, epc, errorMsg, power, phase);
	}


	/**
	 * Each static handler from here down only logs its event.
	 */
	public static void onReaderOperationModeChanged(BaseReader sender, ScanMode mode)
	{

		Logger.log(TAG, 3, "EVENT. onReaderOperationModeChanged([%s], %s)", sender, mode);
	}

	public static void onReaderPowerGainChanged(BaseReader sender, int gain)
	{

		Logger.log(TAG, 3, "EVENT. onReaderPowerGainChanged([%s], %d)", sender, gain);
	}


	public static void onReaderPowerGainChangedCompat(BaseReader sender, int gain)
	{

		Logger.log(TAG, 3, "EVENT. onReaderPowerGainChanged([%s], %d)", sender, gain);
	}

	public static void onReaderKeyChanged(BaseReader sender, KeyType key, KeyAction action)
	{

		Logger.log(TAG, 3, "EVENT. onReaderKeyChanged([%s], %s, %s)", sender, key, action);
	}

	/**
	 * runOnUiThread makes the dialog be built on the UI thread whichever thread calls showError.
	 */
	private void showError(final String format)
	{ //error display dialog during  activity
		this.getActivity().runOnUiThread(new ShowSearchErrorRunnable(this, format));
	}

	public final void toggleAction()
	{ //start or stop the inventory
		// On success, widgets stay disabled until onReaderActionChanged re-enables them.
		enableWidgets(false);

		RfidCommand action = reader.getAction();
		ErrorCode err = ErrorCode.NoError;

		// When the reader is stopped, a new inventory starts; any other action is treated as
		// running and gets stopped.
		if(action == RfidCommand.Stop)
		{
			// clear runs before start so that the previous result and the matched flag are reset;
			// a stale matched flag would stop the new inventory from reporting a match.
			clear();
			err = reader.getTagProtocol().startInventory();
			if(err != ErrorCode.NoError)
			{
				Logger.error(TAG, "ERROR. action() - Failed to start inventory [%s] for rfid", err);
				final String format = String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_start_inventory), err);
				showError(format);

				// After a failed start, stop is still sent so the reader does not stay in a
				// half-started action.
				reader.getTagProtocol().stop();

				enableWidgets(true);
				return;
			}
		}
		else
		{
			err = reader.getTagProtocol().stop();
			if(err != ErrorCode.NoError)
			{
				Logger.error(TAG, "ERROR. action() - Failed to stop operation [%s] for rfid", err);
				final String format = String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_stop_action), err);
				showError(format);

				enableWidgets(true);
				return;
			}
		}

		Logger.log(TAG, 3, "INFO. action()");
	}
	

	/**
	 * Resets only the result texts and matched; reads already in the adapter are kept.
	 */
	public final void clear()
	{ //init to default value
		resultText.setText(R.string.access_result);
		dataText.setText(R.string.epc);
		rssiText.setText(String.format(Locale.US, "%.2f dB", 0.0));
		phaseText.setText(String.format(Locale.US, "%.2f °", 0.0));

		matched = false;
		Logger.log(TAG, 3, "INFO. clear()");
	}
}

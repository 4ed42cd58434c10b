/*
 * Lists every tag read during an inventory so the user can pick one as the search target. Setup
 * follows the same path as the searching screen: onCreateView binds the list to a DataListAdapter,
 * and loadProperties pushes continuous mode to the reader and reads back that mode and
 * report-RSSI. A long click on a row of kind 0 stops any running action and asks a question.
 * TagSelectDialogListener then stores the EPC in selectedTag, shows it and passes it to the host
 * activity through TagInfoListener. The host must implement that interface, and listener is only
 * set between onAttach and onDetach.
 */
package com.ellevio.app.atx.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.DataListAdapter;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.reader.model.AntennaSample;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.Locale;

@SuppressWarnings("deprecation")
@SuppressLint("DefaultLocale")
public class SearchRfidTagSelectionFragment extends Fragment implements AdapterView.OnItemLongClickListener // fragment_search_rfid_tag_selection.xml
{
	private static final String TAG = "c";
	
	private View rootView;
	private volatile boolean reportRssi;

	private ListView tagList;
	TextView tagInfoText; //package access for the dialog listener
	/**
	 * The host activity, set in onAttach and nulled in onDetach; clear and TagSelectDialogListener
	 * call it, so they need the fragment to be attached.
	 */
	TagInfoListener listener;
	private DataListAdapter adapter;
	
	/**
	 * Package access so TagSelectDialogListener can write the chosen EPC directly.
	 */
	String selectedTag;

	private volatile boolean singleTag;
	private volatile boolean loaded;
	
	private BaseReader reader;
	private volatile boolean continuousMode;

	public SearchRfidTagSelectionFragment(BaseReader reader, boolean singleTag)
	{
		if(reader != null)
		{
			this.reader = reader;
		}

		loaded = false;
		this.singleTag = singleTag;
		selectedTag = "";
		
		Logger.log(TAG, 3, "INFO. SearchRfidTagSelection()");
	}
	

	/**
	 * onCreateView only shows selectedTag when it is not null or empty, and it must be set before
	 * the view is created to appear there.
	 */
	public final void setSelectedTag(String selectedTag)
	{
		this.selectedTag = selectedTag;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement TagInfoListener.
		listener = (TagInfoListener)activity;
		Logger.log(TAG, 3, "INFO. onAttach()");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		
		// Stops any running inventory before the listener is dropped. clear needs the listener,
		// so it only works while attached.
		exitView();
		listener = null;
		
		Logger.log(TAG, 3, "INFO. onDetach()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{ //display taglist on this layout, attach adapter
		rootView = inflater.inflate(R.layout.fragment_search_rfid_tag_selection, container, false);
		
		// initialize
		continuousMode = true;
		reportRssi = false;

		tagList = rootView.findViewById(R.id.tag_list);
		adapter = new DataListAdapter(getActivity());
		tagList.setAdapter(adapter);
		// The fragment is its own long-click handler, which is how onItemLongClick receives rows.
		tagList.setOnItemLongClickListener(this); //long click selects a tag
		
		tagInfoText = rootView.findViewById(R.id.tag_info);
		Logger.log(TAG, 3, "INFO. initWidget()");

		Logger.log(TAG, 3, "INFO. initialize()");
		
		boolean result = loadProperties();
		if(result)
		{ //adapter Init, rssi Init
			adapter.setHighlighted(reportRssi);
			// When no tag is selected, the text keeps the default from the layout.
			if(StringUtil.isNullOrEmpty(selectedTag) != true)
			{
				tagInfoText.setText(selectedTag);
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

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id)
	{
		RfidCommand action = RfidCommand.Stop;
		
		int kind = adapter.getKind(i);
		String epc = adapter.getLabel(i);
		
		if(kind == 0)
		{ //stop a running action and ask whether to select this tag
			if(reader.getTagProtocol() != null)
			{
				action = reader.getAction();
				if(action != RfidCommand.Stop)
				{
					// A running inventory is stopped before the question opens, so the inventory
					// is halted while the user decides.
					reader.getTagProtocol().stop();
				}
			}
	
			// The EPC is captured at long-click time and handed to the dialog listener, so the
			// row's later contents do not affect the choice.
			DialogHelper.showQuestion(this.getActivity(), R.string.msg_set_select_rfid_tag, R.string.title_select_rfid_tag, new TagSelectDialogListener(this, epc));
		}
		return true;
	}

	/**
	 * Same stop-and-wait as the searching screen: stop is sent, then the reader is polled every 50
	 * ms until it reports Stop or the transport disconnects.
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
	
	/**
	 * Package access because TagSelectDialogListener disables and re-enables the widgets around
	 * its update.
	 */
	void enableWidgets(boolean enable)
	{
		tagList.setEnabled(enable);
		tagInfoText.setEnabled(enable);
		
		Logger.log(TAG, 3, "INFO. enableWidgets(%s)", enable);
	}
	
	/**
	 * Only the highlighting changes, since this screen has no RSSI or phase texts.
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
		
		Logger.log(TAG, 3, "INFO. completeSetting()");
	}

	/**
	 * Same order as the searching screen. Continuous mode is set and read back, then report-RSSI
	 * is loaded, then key action is enabled on models other than ATD100. It returns false at the
	 * first failure.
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
		// Errors are posted to the UI thread as a dialog, and the widgets disabled by toggleAction
		// are enabled again in both branches.
		if(errorCode != ErrorCode.NoError)
		{
			Logger.error(TAG, "ERROR. onReaderActionChanged([%s], %s, %s) - Failed to action changed [%s]", sender, errorCode, action, errorCode);

			final String message = String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_changed_action), errorCode);
			showError(message);
			enableWidgets(true);
			return;
		}

		enableWidgets(true);
		Logger.log(TAG, 3, "EVENT. onReaderActionChanged([%s], %s, %s)", sender, errorCode, action);
	}

	public final void onReaderReadTag(BaseReader sender, String epc, Object sample)
	{
		// A null sample is listed with 0 power and 0 phase; a non-null one must be an
		// AntennaSample.
		float power = 0.0f;
		float phase = 0.0f;
		if(sample != null)
		{
			AntennaSample data = (AntennaSample)sample;
			power = data.getPowerDbm();
			phase = data.getPhaseDegrees();
		}

		// Reads build up in the list until clear runs. Starting an inventory does not clear them.
		adapter.addTag(epc, "", power, phase);


		Logger.log(TAG, 3, "EVENT. onReaderReadTag([%s], [%s], [%.2f, %.2f])", sender, epc, power, phase);
	}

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
	 * Posts the dialog through runOnUiThread so it is built on the UI thread.
	 */
	private void showError(final String format)
	{ //error display dialog during  activity
		this.getActivity().runOnUiThread(new ShowSelectionErrorRunnable(this, format));
	}

	
	/**
	 * Unlike the searching screen, starting does not call clear, so the list keeps earlier reads.
	 * On success the widgets stay disabled until onReaderActionChanged.
	 */
	public final void toggleAction()
	{ //start or stop the inventory
		enableWidgets(false);

		RfidCommand action = reader.getAction();
		ErrorCode err = ErrorCode.NoError;

		if(action == RfidCommand.Stop)
		{
			err = reader.getTagProtocol().startInventory();
			if(err != ErrorCode.NoError)
			{
				Logger.error(TAG, "ERROR. action() - Failed to start inventory [%s] for rfid", err);
				final String format = String.format(Locale.US, "%s\r\nError[%s]", getString(R.string.msg_fail_start_inventory), err);
				showError(format);

				// After a failed start, stop is still sent before the widgets are re-enabled.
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
	 * Empties the list, resets the tag text and tells the host activity that no tag is selected.
	 * It needs the view to be created and the fragment to be attached, because listener is null
	 * otherwise.
	 */
	public final void clear()
	{ //init to default value
		adapter.clear();
		tagInfoText.setText(R.string.epc);
		listener.setTagInfo(getResources().getString(R.string.empty)); //communicate with Activity.

		Logger.log(TAG, 3, "INFO. clear()");
	}
}

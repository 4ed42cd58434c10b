/*
 * Runnable that reports a failed RFID option load. It hides the progress dialog, disables the
 * activity's widgets, picks a message resource from activity.failedStep and shows it in an error
 * dialog. The dialog's button closes the activity through LoadFailureDialogClickListener. Steps 1
 * and 2 show the message alone; every other step also appends the error code from
 * activity.loadException. The activity field is package-visible because the click listener reaches
 * the activity through it.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

/**
 * RFID Option Activity Load failure task class
 * 
 */
final class RfidOptionLoadFailureTask implements Runnable {
	
	/**
	 * RFID Option Activity
	 */
	final RfidOptionActivity activity;
		
	/**
	 * RFID Option Activity Load failure task constructor
	 * 
	 * @param activity
	 *          RFID Option Activity
	 */
	RfidOptionLoadFailureTask(RfidOptionActivity activity)
	{
		this.activity = activity;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void run(){
	  	
  		ProgressDialogs.hide();

  		// Stays 0 when failedStep is outside 1 to 24, since the switch below has no default case.
  		int messageResId = 0;
  		String message;
  		
  		// Widgets stay disabled while the failure dialog is up; the activity is then finished from
  		// the dialog's click handler rather than re-enabled.
  		activity.setEnabledWidgets(false);                  		
		
  		// Each step number maps to the message for the option that failed to load. For example,
  		// failedStep 5 selects the power gain message and 19 selects the frequency table message.
  		switch(activity.failedStep)
  		{
  		case 1: messageResId = R.string.msg_fail_load_reader_instance; break;
  		case 2: messageResId = R.string.msg_fail_load_rfid_reader_instance; break;
  		case 3: messageResId = R.string.msg_fail_load_disabled_action_key; break;
  		case 4: messageResId = R.string.msg_fail_load_rfid_global_band; break;
  		case 5: messageResId = R.string.msg_fail_load_rfid_power_gain; break;
  		case 6: messageResId = R.string.msg_fail_load_rfid_inventory_time; break;
  		case 7: messageResId = R.string.msg_fail_load_rfid_idle_time; break;
  		case 8: messageResId = R.string.msg_fail_load_rfid_operation_time; break;
  		case 9: messageResId = R.string.msg_fail_load_auto_save_mode; break;
  		case 10: messageResId = R.string.msg_fail_load_rfid_report_rssi; break;
  		case 11: messageResId = R.string.msg_fail_load_rfid_select_mask; break;
  		case 12: messageResId = R.string.msg_fail_load_rfid_select_flag; break;
  		case 13: messageResId = R.string.msg_fail_load_rfid_session_target; break;
  		case 14: messageResId = R.string.msg_fail_load_rfid_session_flag; break;
  		case 15: messageResId = R.string.msg_fail_load_rfid_algorithm; break;
  		case 16: messageResId = R.string.msg_fail_load_rfid_start_q; break;
  		case 17: messageResId = R.string.msg_fail_load_rfid_min_q; break;
  		case 18: messageResId = R.string.msg_fail_load_rfid_max_q; break;
  		case 19: messageResId = R.string.msg_fail_load_rfid_frequency_table; break;
  		case 20: messageResId = R.string.msg_fail_load_rfid_current_link_profile; break;
  		case 21: messageResId = R.string.msg_fail_load_rfid_default_link_profile; break;
  		case 22: messageResId = R.string.msg_fail_load_rfid_version; break;
  		case 23: messageResId = R.string.msg_fail_load_rfid_continous_mode; break;
  		case 24: messageResId = R.string.msg_fail_load_rfid_report_mode; break;
  		}	  		
  		
		// Reader instance failures carry no error code
		if (activity.failedStep == 1 || activity.failedStep == 2) {
			message = String.format(Locale.US, "%s\r\n", activity.getResources().getString(messageResId));
		} else {
			// For these steps loadException must be set, because its error code is appended. For
			// example, step 6 gives the inventory time message, a CR-LF line break, then "Error["
			// followed by the code and "]".
			message = String.format(Locale.US, "%s\r\nError[%s]",
				activity.getResources().getString(messageResId),
	    		activity.loadException.getError() );
		}		
		
		Logger.log(RfidOptionActivity.TAG, 2, "INFO. $mFailedLoadProc.run()");
				  			    	
	    // The click listener finishes the activity, so pressing this dialog's button ends the RFID
	    // option screen with RESULT_CANCELED.
	    DialogHelper.showMessage(activity, 
	    		message, 
	    		R.string.title_error, 
	    		android.R.drawable.ic_menu_info_details, 
	    		new LoadFailureDialogClickListener(this));
    }
}

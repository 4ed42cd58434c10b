/*
 * Click handler for the RFID load-failure message: on any button it detaches the activity from the
 * reader's listeners, sets the result to RESULT_CANCELED and finishes the activity.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class LoadFailureDialogClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Loading Failure Task.
	 */
	private RfidOptionLoadFailureTask loadFailureTask;
	
	/**
	 * Constructor.
	 */
	LoadFailureDialogClickListener(RfidOptionLoadFailureTask loadFailureTask)
	{
		this.loadFailureTask = loadFailureTask;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The listener is removed before finish so that the closing activity no longer receives
		// reader callbacks.
		loadFailureTask.activity.reader.removeListener(loadFailureTask.activity);
    	loadFailureTask.activity.setResult(Activity.RESULT_CANCELED);
    	loadFailureTask.activity.finish();
	}
}

/*
 * Shows at most one progress dialog at a time across the process, held in a static field. Every
 * show variant goes through showProgress, which replaces any open dialog, and hide dismisses the
 * dialog and clears the field. setMax and setProgress drive the horizontal bar used by showLoading
 * and do nothing while no dialog is held.
 */
package com.ellevio.app.atx.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;

//!------------------------------------------------------------------------------------------------
//! ProgressDialogs - Progress Dialogs Class
//!------------------------------------------------------------------------------------------------

public class ProgressDialogs 
{

	//!--------------------------------------------------------------------------------------------
	//! Constants
	//!--------------------------------------------------------------------------------------------

	private static final String TAG = "fi";

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------	
	
	private static ProgressDialog progressDialog;

	//!--------------------------------------------------------------------------------------------
	//! Private Methods
	//!--------------------------------------------------------------------------------------------

	private static void showProgress(Context context, 
			int progressStyle,
			String title, 
			String message,
			DialogInterface.OnCancelListener callback)
	{
		// A null or empty message is rejected before hide runs, so an already open dialog stays up
		// in that case.
		if (StringUtil.isNullOrEmpty(message)) {
			Logger.error(TAG, "ERROR. Show() - Invalid message");
			return;
		}

		// Closing the old dialog first keeps the static field pointing at the only one on screen.
		hide();

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(progressStyle);
		progressDialog.setMessage(message);

		// Make Dialog Cancelable appropriately ..
		
		if (callback != null) {
			// The back key cancels only when a cancel listener is supplied; without one the dialog
			// stays until hide.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(callback);
		}
		else {
			progressDialog.setCancelable(false);
		}

		progressDialog.show();

		Logger.log(TAG, 3, "show(%d, [%s], [%s])", progressStyle, null, message);
	}

	//!--------------------------------------------------------------------------------------------
	//! Public Methods
	//!--------------------------------------------------------------------------------------------

	public static void showSaving(Context context, int max, DialogInterface.OnCancelListener callback)
	{
		// Spinner with the saving message; passing a listener makes it cancellable with the back
		// key.
		showProgress(context, ProgressDialog.STYLE_SPINNER, null, 
				context.getResources().getString(R.string.msg_saving_select_mask), callback);
	}

	public static void show(Context context, int resId)
	{
		// Non-cancellable spinner showing the given string resource; only hide removes it.
		showProgress(context, ProgressDialog.STYLE_SPINNER, null, 
				context.getResources().getString(resId), null);
	}

	public static void showLoading(Context context, int max)
	{
		// Horizontal bar that stays until hide is called; call setMax and setProgress afterwards
		// to move it.
		showProgress(context, ProgressDialog.STYLE_HORIZONTAL, null, 
				context.getResources().getString(R.string.msg_load_stored_data), null);
	}

	/**
	 * Does nothing when no dialog is shown or after hide.
	 */
	public static void setMax(int max) {
		if (progressDialog == null)
			return;
		progressDialog.setMax(max);
	}

	public static void setProgress(int progress) {
		// Same no-dialog guard as setMax.
		if (progressDialog == null)
			return;
		progressDialog.setProgress(progress);
	}

	public static void hide() 
	{
		if (progressDialog == null)
			return;

		// 프로셋바를 강제로 종료
		
		progressDialog.dismiss();
		// Clearing the field turns setMax, setProgress and a second hide into no-ops.
		progressDialog = null;

		Logger.log(TAG, 3, "hide()");
	}
}

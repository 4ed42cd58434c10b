/*
 * Runnable that restarts barcode decoding on the owning fragment's reader. If the start fails, it
 * logs the error code, shows it in an error dialog and stops decoding.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.Locale;

final class RestartScanTask implements Runnable {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	RestartScanTask(ReaderFragment2 owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'Runnable' interface
	//===========================================================================*/

	@Override
	public final void run() {

		// Overwritten at once by startDecode, so this starting value is never checked.
		ErrorCode result = ErrorCode.NoError;

		result = this.owner.getReader().getBarcode().startDecode();
		if (result != ErrorCode.NoError) {

			Logger.errorFormat(this.owner.TAG, "ERROR. $mRestartBarcodeScanProc.run() - Failed to start decode [%s]", result);
			// The message is the msg_fail_start_decode text followed by the error code in
			// brackets, under the title_error title.
			DialogHelper.showMessage(this.owner.getActivity(), String.format(Locale.US, "%s. [%s]", this.owner.getString(R.string.msg_fail_start_decode), result), this.owner.getString(R.string.title_error));
			// Called after a failed start so the barcode module does not stay in a half-started
			// state.
			this.owner.getReader().getBarcode().stopDecode();
			return;
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
}

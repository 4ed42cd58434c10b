/*
 * Reads the scanner's current settings into the activity's fields one step at a time. Before each
 * step it sets activity.loadStep, so a failure can be reported by posting errorDialogTask to the
 * UI thread, which picks its message from that step. ResultException failures first copy their
 * error code into activity.lastError. From step 3 on, each step first checks loadSuccess; if it is
 * false, the run posts finishTask, logs "Canceled" and stops. If every step passes, finishTask is
 * posted at the end.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.device.BaseReader;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.nio.charset.Charset;

final class LoadReaderTask implements Runnable {
	
	private BarcodeOptionActivity activity;

	LoadReaderTask(BarcodeOptionActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {
		// In this method loadSuccess is only cleared just before a return. A false value at any
		// later check must therefore have been set elsewhere in the activity.
		activity.loadSuccess = true;
		// In execution order the step numbers run 1, 2, 3, 8, 4, 5, 6, 7. The numbers are
		// ErrorDialogTask's message keys, not a sequence.
		activity.loadStep = 1;

		// Get Reader Instance
		if (activity.reader == null) {
			// Step 1 throws nothing, so lastError is left unset and the dialog shows no error
			// code.
			Logger.error(BarcodeOptionActivity.TAG, "ERROR. $mLoadingProc.run() - Failed to get reader");

			activity.runOnUiThread(activity.errorDialogTask);
			return;
		}

		// Get Barcode Reader instance
		activity.loadStep = 2;
		// Later steps call getSensorModule() again without a null check. This guard is the only
		// one.
		if (activity.reader.getSensorModule() == null) {
			Logger.error(BarcodeOptionActivity.TAG, "ERROR. $mLoadingProc.run() - Failed to get Barcode reader");
			activity.loadSuccess = false;

			activity.runOnUiThread(activity.errorDialogTask);
			return;
		}
		
		// Disabled Key Action.
		activity.loadStep = 3;
		if (activity.loadSuccess) {
			try {
				// Step 3 turns the reader off with setEnabled(false); the log calls this disabling
				// key action.
				activity.reader.setEnabled(false);
			} catch (ResultException e) {
				// A fresh ResultException is built from just the error code, which ErrorDialogTask
				// later prints through getError().
				activity.lastError = new ResultException(e.getError());

				// Log.
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to disabled key action");

				// Update Flag.
				activity.loadSuccess = false;
				activity.runOnUiThread(activity.errorDialogTask);
				return;
			}
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}

		// Load Scan Engine
		if (activity.loadSuccess) {
			// Reading the scan engine has no loadStep of its own, so loadStep stays at 3. The
			// engine decides both the version parsing and which option loader runs.
			activity.scanEngine = activity.reader.getSensorModule().getScanEngine();		
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}
		
		// Load Barcode Module Version
		activity.loadStep = 8;
		if (activity.loadSuccess) {
			try {
				// versionString is kept whole for the version text. versionNumber is parsed only
				// for AT2DSE4710.
				activity.versionString = activity.reader.getSensorModule().getVersion();
				
				// AT2DSE4710 : the number after the first '-' is the version
				if (activity.scanEngine == ScanEngine.AT2DSE4710) {
					// Example: "A-12-B" splits to ["A","12","B"], so versionNumber becomes 12. A
					// string with no '-' or a non-numeric second part throws an unchecked
					// exception that this catch does not handle.
					String[] values = activity.versionString.split("-");
					
					activity.versionNumber = Integer.valueOf(values[1]);
					
					// Logger
					Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. mLoadedProc.run() - Version[%d]",
							activity.versionNumber);
				}

			} catch (ResultException e) {
				activity.lastError = new ResultException(e.getError());

				// Log.
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to load barcode module version");

				activity.runOnUiThread(activity.errorDialogTask);
				return;
			}
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}
		
		// Reset Loaded String.
		activity.resetLoadedString();
		
		// Check Scan Engine
		activity.loadStep = 4;

		// Check Barcode Options.
		if (activity.loadSuccess) {

			// Only the 955/965, 4710 and N368x engines load options. Any other engine skips step 4
			// with no error, and loading continues.
			if ((activity.scanEngine == ScanEngine.AT1DSE955) || (activity.scanEngine == ScanEngine.AT1DSE965)) { 
				// Check 1D Engine
				try {
					// A false return from a loader ends the run without an error dialog: only
					// finishTask is posted.
					if (!activity.loadSe955Options()) {
						activity.runOnUiThread(activity.finishTask);
						Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
						return;
					}
				} catch (ResultException e) {
					activity.lastError = new ResultException(e.getError());

					// Log.
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to get barcode option");

					activity.runOnUiThread(activity.errorDialogTask);
					return;
				}
			}
			else if (activity.scanEngine == ScanEngine.AT2DSE4710) {
				// Check 2D Engine
				try {
					if (!activity.loadSe4710Options()) {
						activity.runOnUiThread(activity.finishTask);
						Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
						return;
					}
				} catch (ResultException e) {
					activity.lastError = new ResultException(e.getError());

					// Log.
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to get barcode option");

					activity.runOnUiThread(activity.errorDialogTask);
					return;
				}
			}
			else if (activity.scanEngine == ScanEngine.AT2DN368X) {
				// Check DN 368X
				try {
					if (!activity.loadN368xOptions()) {
						activity.runOnUiThread(activity.finishTask);
						Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
						return;
					}
				} catch (ResultException e) {
					activity.lastError = new ResultException(e.getError());

					// Log.
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to get barcode option");

					activity.runOnUiThread(activity.errorDialogTask);
					return;
				}
			}
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}
			
		// Load Barcode Symbology State List
		activity.loadStep = 5;
		if (activity.loadSuccess) {
			try {
				// Step 5 passes the module's symbology state list to the symbology option. The
				// postal state is read only when postalSupported is set.
				activity.symbologyOption.setStates(activity.reader.getSensorModule().getSymbolStateList());
			} catch (ResultException e) {
				activity.lastError = new ResultException(e.getError());

				// Log.
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to load symbologies state list");

				activity.runOnUiThread(activity.errorDialogTask);
				return;
			}
			
			// Load Postal State.
			if (activity.postalSupported) {
				try {
					activity.postalState = activity.reader.getSensorModule().getPostalState();
				}
				catch(ResultException e) {
					activity.lastError = new ResultException(e.getError());

					// Log.
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to load postal symbologies state");

					activity.runOnUiThread(activity.errorDialogTask);
					return;
				}
				
				// The postal selection is updated only after a successful read.
				activity.postalOption.setSelected(activity.postalState);
			}
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}
		
		// Load Charset
		activity.loadStep = 6;
		if (activity.loadSuccess) {
			try {
				Charset charset = activity.reader.getSensorModule().getCharset();
				// The charset is stored by its canonical name, e.g. "UTF-8", which
				// LoadedUiUpdateTask later shows as text.
				activity.charsetDialog.setValue(charset.name());
			} catch (ResultException e) {
				activity.lastError = new ResultException(e.getError());

				// Log.
				Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to load barcode CharacterSet");

				activity.runOnUiThread(activity.errorDialogTask);
				return;
			}
		}
		else {
			activity.runOnUiThread(activity.finishTask);
			Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
			return;
		}
		
		// Check ATS100
		if ((activity.reader.getReaderModel() != ReaderModel.ATS100) && (activity.reader.getReaderModel() != ReaderModel.ASR250G)) {
			
			// Auto Save
			activity.loadStep = 7;
			// Step 7 runs only for models other than ATS100 and ASR250G. For those two,
			// autoSaveMode keeps the value it already had.
			if (activity.loadSuccess) {
				try {
					// The reader is cast to BaseReader to reach getAutoSaveMode().
					activity.autoSaveMode = ((BaseReader)activity.reader).getAutoSaveMode();
				} catch (ResultException e) {
					activity.lastError = new ResultException(e.getError());

					// Log.
					Logger.error(BarcodeOptionActivity.TAG, e, "ERROR. $mLoadingProc.run() - Failed to load auto save mode");

					// Update Flag.
					activity.loadSuccess = false;
					activity.runOnUiThread(activity.errorDialogTask);
					return;
				}
			}
			else {
				activity.runOnUiThread(activity.finishTask);
				Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $mLoadingProc.run() - Canceled");
				return;
			}
		}

		// Update Restart Time Active
		activity.restartTimeOption.setValue(activity.restartTime);

		// Finished Loading Process.
		activity.runOnUiThread(activity.finishTask);
		// Reaching here means every step ran and loadSuccess is still true. restartTimeOption was
		// seeded from restartTime just before finishTask was posted.
		Logger.log(BarcodeOptionActivity.TAG, 2, "INFO. $$mLoadingProc.run()");
	}
}

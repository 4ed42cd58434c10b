/*
 * Writes the fragment's tag list to the file path picked in its file selector, one row per tag: a
 * 1-based number, the label and the hit count. After a clean close the file is passed to scanFile.
 * The reader fragment is reached through the SaveListCallback that holds it.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.LogWriter;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.io.File;
import java.util.Locale;

final class SaveAsListWork implements SaveWork {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	SaveAsListWork(SaveListCallback owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'SaveWork' interface
	//===========================================================================*/

	@Override
	public final boolean execute() {

		// The path is read when the work runs, not when the callback was made.
		LogWriter writer = new LogWriter(new File(this.owner.owner.fileSelector.getSelectedPath()));

		if (writer.open()) {

			for (int i = 0; i < this.owner.owner.tagAdapter.getCount(); i++) {

				String item[] = new String[3];
				// Row numbers start at 1, so adapter position 0 is written as "1".
				item[0] = String.valueOf(i + 1);
				item[1] = this.owner.owner.tagAdapter.getLabel(i);
				item[2] = String.valueOf(this.owner.owner.tagAdapter.getHitCount(i));

				// On the first failed row, the error is logged and shown, the file is closed and
				// false is returned. Rows already written stay in the file.
				if (!writer.writeFile(item)) {

					Logger.error(this.owner.owner.TAG, "ERROR. onSaveAsList().onWork() - Failed to write list");
					this.owner.owner.showErrorMessage(String.format(Locale.US, "%s", this.owner.owner.getString(R.string.msg_fail_saving_list)));
					writer.close();
					return false;
				}
			}

			// A failed close returns false with no error shown here. WorkResultTask then shows the
			// fail message.
			if (!writer.close()) {

				Logger.error(this.owner.owner.TAG, "ERROR. onSaveAsList().onWork() - Failed to close file");
				return false;
			}

			// Runs only after a successful open, write and close.
			writer.scanFile(this.owner.owner.getActivity());
			return true;

		} else {

			Logger.error(this.owner.owner.TAG, "ERROR. onSaveAsList().onWork() - Failed to open file");
			return false;
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private SaveListCallback owner = null;
}

/*
 * Writes the fragment's tag list to a new file named from the current time. Each row holds a
 * 1-based number, the tag label and the hit count. After a clean close the file is passed to
 * scanFile.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.batterylog.LogWriter;
import com.ellevio.lib.reader2.LogUtils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SaveListWork implements SaveWork {

	/*===========================================================================
	// Constructors
	//===========================================================================*/

	SaveListWork(ReaderFragment2 owner) {

		this.owner = owner;
	}

	/*===========================================================================
	// Implementation of Methods in 'SaveWork' interface
	//===========================================================================*/

	@Override
	public final boolean execute() {

		// Locale.US keeps the digits and separators of the pattern the same on every device.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US);
		// The name is the time in yyyy-MM-dd_HH:mm:ss form followed by "_list.txt". Two saves
		// within the same second get the same name.
		String fileName = String.format(Locale.US, "%s_list.txt", format.format(new Date(System.currentTimeMillis())));

		LogWriter writer = new LogWriter("List", fileName);

		if (writer.open()) {

			for (int i = 0; i < this.owner.tagAdapter.getCount(); i++) {

				String item[] = new String[3];
				// Row numbers start at 1, so adapter position 0 is written as "1".
				item[0] = String.valueOf(i + 1);
				item[1] = this.owner.tagAdapter.getLabel(i);
				item[2] = String.valueOf(this.owner.tagAdapter.getHitCount(i));

				// On the first failed row, the error is logged and shown, the file is closed and
				// false is returned. Rows already written stay in the file.
				if (!writer.writeFile(item)) {

					Logger.error(this.owner.TAG, "ERROR. onSaveList().onWork() - Failed to write list");
					this.owner.showErrorMessage(String.format(Locale.US, "%s", this.owner.getString(R.string.msg_fail_saving_list)));
					writer.close();
					return false;
				}
			}

			// A failed close returns false with no error shown here.
			if (!writer.close()) {

				Logger.error(this.owner.TAG, "ERROR. onSaveList().onWork() - Failed to close file");
				return false;
			}

			// Runs only after a successful open, write and close.
			writer.scanFile(this.owner.getActivity());
			return true;

		} else {

			Logger.error(this.owner.TAG, "ERROR. onSaveList().onWork() - Failed to open file");
			return false;
		}
	}

	/*===========================================================================
	// Private Declarations
	//===========================================================================*/

	private ReaderFragment2 owner = null;
}

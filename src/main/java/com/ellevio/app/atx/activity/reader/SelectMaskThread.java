/*
 * Configures the reader's Gen2 select filter from a hex mask string on a background thread, then
 * reports the outcome to the fragment on the UI thread. The steps run in a fixed order: write the
 * mask to slot 0, disable slots 1 to 7, set the select flag, then set the session flag. The first
 * failure logs the error, clears the fragment's selectMaskOk and this thread's success, posts
 * SelectMaskRunnable and stops.
 */
package com.ellevio.app.atx.activity.reader;

import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.rfid.gen2.InventoryAction;
import com.ellevio.lib.rfid.gen2.InventoryTarget;
import com.ellevio.lib.rfid.gen2.MemoryBank;
import com.ellevio.lib.rfid.gen2.SessionFlag;
import com.ellevio.lib.rfid.gen2.SlFilter;
import com.ellevio.lib.reader2.Logger;

final class SelectMaskThread extends Thread
{
	final ReaderFragment2 owner;
	private Runnable uiUpdater = new SelectMaskRunnable(this);
	private String mask;
	/**
	 * SelectMaskRunnable reads this on the UI thread after it is posted below. It stays true until
	 * a step fails.
	 */
	boolean success;

	public SelectMaskThread(ReaderFragment2 parent, String mask) {
		this.owner = parent;
		this.mask = mask;
		this.success = true;
	}

	@Override
	public final void run()
	{
		Logger.info(this.owner.TAG, 3, "+++ INFO. SetSelectMaskThread.run()");

		// mask length in bits: each hex digit of the mask is 4 bits
		TagConfig m = new TagConfig(true, SessionFlag.SL, InventoryAction.AB, MemoryBank.EPC, 16, this.mask, this.mask.length()<<2);

		try
		{
			// Writes the mask to slot 0. For example, an 8-digit mask gets a bit length of 8<<2 =
			// 32.
			this.owner.getReader().getRfidUhf().setSelectMask6c(0, m);
		}
		catch (ResultException e)
		{
			Logger.error(this.owner.TAG, e, "ERROR. SetSelectMaskThread.run() - Failed to set selection mack 6c [%s]", new Object[] { m.toString() });

			// Every step fails the same way: both flags are set false, the UI update is posted,
			// and the method returns so later steps are skipped.
			this.owner.selectMaskOk = false;
			this.success = false;
			owner.getActivity().runOnUiThread(this.uiUpdater);
			return;
		}

		// Disables slots 1 through 7. The loop starts at 1 so that slot 0, written above, is left
		// alone.
		for (int i = 1; i < 8; i++)
			try
			{
				this.owner.getReader().getRfidUhf().setSelectMask6cEnabled(i, false);
			}
			catch (ResultException e) {
				Logger.error(this.owner.TAG, e, "ERROR. SetSelectMaskThread.run() - Failed to set selection mack 6c disabled [%d]", new Object[] { Integer.valueOf(i) });

				this.owner.selectMaskOk = false;
				this.success = false;
				owner.getActivity().runOnUiThread(this.uiUpdater);
				return; }

		try
		{
			this.owner.getReader().getRfidUhf().setSelectFlag(SlFilter.SL);
		}
		catch (ResultException e) {
			Logger.error(this.owner.TAG, e, "ERROR. SetSelectMaskThread.run() - Failed to set select flag", new Object[0]);

			this.owner.selectMaskOk = false;
			this.success = false;
			owner.getActivity().runOnUiThread(this.uiUpdater);
			return;
		}

		try
		{
			this.owner.getReader().getRfidUhf().setSessionFlag(InventoryTarget.AB);
		}
		catch (ResultException e) {
			Logger.error(this.owner.TAG, e, "ERROR. SetSelectMaskThread.run() - Failed to set session flag", new Object[0]);

			this.owner.selectMaskOk = false;
			this.success = false;
			owner.getActivity().runOnUiThread(this.uiUpdater);
			return;
		}

		// Reached only when all four steps succeeded.
		this.owner.selectMaskOk = true;
		this.success = true;
		owner.getActivity().runOnUiThread(this.uiUpdater);

		Logger.info(this.owner.TAG, 3, "--- INFO. SetSelectMaskThread.run()");
	}
}

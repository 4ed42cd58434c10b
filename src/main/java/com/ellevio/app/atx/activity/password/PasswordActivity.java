/*
 * One access-memory form serves three layouts: layoutId decides which views and dialogs
 * onCreateView builds, and action() picks the operation by the same id. The read and write layouts
 * get bank and offset dialogs. Read adds a length dialog and the memory list, and write adds the
 * hex data dialog. Any other layout is treated as the lock layout, which uses the radio group and
 * five toggles. Each dialog is built on the TextView that opens it. action() only starts an
 * operation; its outcome is passed in later through onReaderAccessResult, and clear() puts the
 * result area back to its placeholders.
 */
package com.ellevio.app.atx.activity.password;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.adapter.MemoryListAdapter;
import com.ellevio.app.atx.dialog.DialogHelper;
import com.ellevio.app.atx.dialog.HexStringDialog;
import com.ellevio.app.atx.dialog.MemoryBankDialog;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.PasswordDialog;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.reader.model.LockConfig;
import com.ellevio.lib.reader.model.LockState;
import com.ellevio.lib.reader.model.PermaLockConfig;
import com.ellevio.lib.reader.model.PermaLockState;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;

import java.util.Locale;

/**
 * The form of the access-memory view for one method, given by its layout: read or write a memory
 * bank of the tag (bank, offset, length or hex data), or lock, unlock or perma-lock its banks and
 * passwords. The access password that the operation sends is set through the password dialog,
 * which also sets it on the reader. The reader's access result fills the result line, and a
 * read's words the memory list.
 */
@SuppressWarnings("deprecation")
public class PasswordActivity extends Fragment implements View.OnClickListener {

	static final String TAG = PasswordActivity.class.getSimpleName();

	/**
	 * Set by the constructor; action() starts every operation through this reader's tag protocol.
	 */
	BaseReader reader;
	/**
	 * Chooses the layout to inflate and, in action(), the operation to start.
	 */
	private final int layoutId;

	/**
	 * The bank and offset dialogs are built only for the read and write layouts. lengthDialog and
	 * memoryAdapter exist only for read, dataDialog only for write, and the lock widgets only for
	 * the lock layout; all the others stay null.
	 */
	private MemoryBankDialog bankDialog;
	private NumberUnitInputDialog offsetDialog;
	private NumberUnitInputDialog lengthDialog;
	private HexStringDialog dataDialog;
	private PasswordDialog passwordDialog;
	private MemoryListAdapter memoryAdapter;

	private TextView resultText;
	private TextView dataText;
	private RadioGroup lockType;
	private ToggleButton killPassword;
	private ToggleButton accessPassword;
	private ToggleButton epcBank;
	private ToggleButton tidBank;
	private ToggleButton userBank;

	public PasswordActivity(BaseReader reader, int layoutId) {
		this.reader = reader;
		this.layoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false; the view is returned for the container to add.
		View rootView = inflater.inflate(layoutId, container, false);

		resultText = rootView.findViewById(R.id.result);
		dataText = rootView.findViewById(R.id.data);
		// Every layout has a password row.
		passwordDialog = new PasswordDialog(clickable(rootView, R.id.password));

		// The lock layout has no bank or offset rows.
		if (layoutId == R.layout.fragment_access_lock_memory) {
			lockType = rootView.findViewById(R.id.lock_select_type);
			killPassword = rootView.findViewById(R.id.tb_kill_password);
			accessPassword = rootView.findViewById(R.id.tb_access_password);
			epcBank = rootView.findViewById(R.id.tb_epc);
			tidBank = rootView.findViewById(R.id.tb_tid);
			userBank = rootView.findViewById(R.id.tb_user);
		} else {
			bankDialog = new MemoryBankDialog(clickable(rootView, R.id.bank));
			// Each new dialog's refreshText runs right away, so its row shows the dialog's value
			// before it is first opened.
			bankDialog.refreshText();
			offsetDialog = new NumberUnitInputDialog(clickable(rootView, R.id.offset), getString(R.string.unit_word));
			offsetDialog.refreshText();
			if (layoutId == R.layout.fragment_access_read_memory) {
				lengthDialog = new NumberUnitInputDialog(clickable(rootView, R.id.length), getString(R.string.unit_word));
				lengthDialog.refreshText();
				memoryAdapter = new MemoryListAdapter(getActivity());
				((ListView) rootView.findViewById(R.id.list)).setAdapter(memoryAdapter);
			} else {
				dataDialog = new HexStringDialog(clickable(rootView, R.id.write_data));
			}
		}

		Logger.log(TAG, 3, "INFO. onCreateView()");
		return rootView;
	}

	/**
	 * Finds the row, makes this fragment its click handler and returns it so that a dialog can be
	 * built on it.
	 */
	private TextView clickable(View rootView, int id) {
		TextView view = rootView.findViewById(id);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only rows present in the inflated layout have this listener, so each case reaches a
		// dialog that was built for that layout.
		switch (v.getId()) {
		case R.id.bank:
			bankDialog.show(getActivity(), R.string.bank);
			break;
		case R.id.offset:
			offsetDialog.show(getActivity(), R.string.offset);
			break;
		case R.id.length:
			lengthDialog.show(getActivity(), R.string.length);
			break;
		case R.id.write_data:
			dataDialog.show(getActivity(), R.string.write_data);
			break;
		case R.id.password:
			// The password dialog is the only one given a listener here: an AccessPasswordListener
			// that holds this fragment.
			passwordDialog.show(getActivity(), R.string.access_password, new AccessPasswordListener(this));
			break;
		}
	}

	/**
	 * Starts the operation with the access password; its result comes as an access result. Returns
	 * false, with the error shown, when the reader refuses to start it.
	 */
	public final boolean action() {
		// The password dialog's current value is sent with each of the four operations.
		String password = passwordDialog.getValue();
		ErrorCode error;
		int failMsg;

		// Read and write are checked first; any other layout falls through to the lock branches,
		// which need lockType.
		if (layoutId == R.layout.fragment_access_read_memory) {
			failMsg = R.string.msg_fail_start_read_memory;
			// Offset and length are given in words, the unit their rows show.
			error = reader.getTagProtocol().readMemory(bankDialog.getMemoryBank(), offsetDialog.getValue(), lengthDialog.getValue(), password);
		} else if (layoutId == R.layout.fragment_access_write_memory) {
			failMsg = R.string.msg_fail_start_write_memory;
			error = reader.getTagProtocol().writeMemory(bankDialog.getMemoryBank(), offsetDialog.getValue(), dataDialog.getValue(), password);
		} else if (lockType.getCheckedRadioButtonId() == R.id.type_permalock) {
			failMsg = R.string.msg_fail_start_permalock;
			PermaLockConfig config = new PermaLockConfig();
			if (killPassword.isChecked())
				config.setKillPermaLock(PermaLockState.PermalLock);
			if (accessPassword.isChecked())
				config.setAccessPermaLock(PermaLockState.PermalLock);
			if (epcBank.isChecked())
				config.setEpcPermaLock(PermaLockState.PermalLock);
			if (tidBank.isChecked())
				config.setTidPermaLock(PermaLockState.PermalLock);
			if (userBank.isChecked())
				config.setUserPermaLock(PermaLockState.PermalLock);
			error = reader.getTagProtocol().permaLock(config, password);
		} else {
			// Lock and unlock share one state for every checked toggle. With Unlock chosen and EPC
			// and User checked, setEpcLock and setUserLock both get LockState.Unlock, and the
			// other three are left unset.
			boolean unlock = lockType.getCheckedRadioButtonId() == R.id.type_unlock;
			failMsg = unlock ? R.string.msg_fail_start_unlock : R.string.msg_fail_start_lock;
			LockState state = unlock ? LockState.Unlock : LockState.Lock;
			LockConfig config = new LockConfig();
			if (killPassword.isChecked())
				config.setKillLock(state);
			if (accessPassword.isChecked())
				config.setAccessLock(state);
			if (epcBank.isChecked())
				config.setEpcLock(state);
			if (tidBank.isChecked())
				config.setTidLock(state);
			if (userBank.isChecked())
				config.setUserLock(state);
			error = reader.getTagProtocol().lock(config, password);
		}

		// Any code other than NoError means the operation did not start; the message reads "<fail
		// text>\r\nError[<code>]".
		if (error != ErrorCode.NoError) {
			Logger.error(TAG, "ERROR. action() - Failed to start [%s]", error);
			DialogHelper.showMessage(getActivity(), String.format(Locale.US, "%s\r\nError[%s]", getString(failMsg), error), getString(R.string.title_error));
			return false;
		}
		Logger.log(TAG, 3, "INFO. action()");
		return true;
	}

	/** The result line shows the tag's EPC, the data and the result code; a read's data fills the memory list. */
	public final void onReaderAccessResult(ErrorCode error, String epc, String data) {
		// The code is shown even on failure, and the EPC and the data go on two lines.
		resultText.setText(error.toString());
		dataText.setText(String.format(Locale.US, "%s\r\n%s", epc, data));
		// memoryAdapter exists only on the read layout. It gets the length the length dialog holds
		// when the result arrives, and empty data if the read failed.
		if (memoryAdapter != null) {
			memoryAdapter.setData(lengthDialog.getValue(), error == ErrorCode.NoError ? data : "");
		}
		Logger.log(TAG, 3, "INFO. onReaderAccessResult(%s, [%s], [%s])", error, epc, data);
	}

	/**
	 * Puts the placeholder strings back and, on the read layout, resets the memory list.
	 */
	public final void clear() {
		resultText.setText(R.string.access_result);
		dataText.setText(R.string.epc);
		if (memoryAdapter != null) {
			memoryAdapter.reset();
		}
	}
}

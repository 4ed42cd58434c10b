/*
 * Lets the user pick a file path in an AlertDialog. show inflates the layout and lists the current
 * folder. Tapping a folder entry enters it, tapping a file copies its name into the edit box, and
 * the back view climbs to the parent. The dialog object itself listens for both buttons, cancel,
 * list taps and the back view. The folder field outlives the dialog, so the next show on this
 * instance reopens at the last folder visited.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File selector: a folder, entered from the list or left with back (starting at the external
 * storage), and a file name, typed or taken from a file of the list. OK keeps the path the two make
 * and calls onSelect; Cancel and Back call onDismiss.
 */
public class FileSelectDialog extends OptionDialogBase implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private File folder = Environment.getExternalStorageDirectory();
	/**
	 * Null until OK; then it holds folder joined with the typed name, e.g. /sdcard/docs and
	 * "a.txt" give /sdcard/docs/a.txt.
	 */
	private String selectedPath;
	private TextView pathText;
	private EditText fileEdit;
	private ArrayAdapter<String> adapter;
	private SelectCallback onSelect;
	private DismissCallback2 onDismiss;

	public String getSelectedPath() {
		return selectedPath;
	}

	@Override
	public void show(Context context, String title, SelectCallback onSelect, DismissCallback2 onDismiss) {
		this.onSelect = onSelect;
		this.onDismiss = onDismiss;
		View content = LayoutInflater.from(context).inflate(R.layout.dialog_save_file, null);
		pathText = content.findViewById(R.id.path);
		fileEdit = content.findViewById(R.id.file);
		content.findViewById(R.id.back).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(context, R.layout.item_file_list, R.id.name);
		ListView list = content.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		showFolder(folder);
		new AlertDialog.Builder(context).setTitle(title).setView(content)
				.setPositiveButton(R.string.action_ok, this)
				.setNegativeButton(R.string.action_cancel, this)
				.setOnCancelListener(this)
				.show();
	}

	/** Lists the folder's entries by name, a folder's name ending in "/". */
	private void showFolder(File folder) {
		this.folder = folder;
		pathText.setText(folder.getPath());
		List<String> names = new ArrayList<String>();
		// listFiles gives null for a folder it cannot list, and the loop guard then leaves the
		// list empty.
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			names.add(files[i].isDirectory() ? files[i].getName() + "/" : files[i].getName());
		}
		// This is plain string order, so folders and files are mixed and uppercase names sort
		// first.
		Collections.sort(names);
		adapter.clear();
		adapter.addAll(names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = adapter.getItem(position);
		// The trailing "/" that showFolder adds is how a folder entry is told from a file.
		if (name.endsWith("/")) {
			showFolder(new File(folder, name));
		} else {
			fileEdit.setText(name);
		}
	}

	/** Back: up to the parent folder. */
	@Override
	public void onClick(View view) {
		// At the filesystem root getParentFile is null, so the back view does nothing.
		if (folder.getParentFile() != null) {
			showFolder(folder.getParentFile());
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			selectedPath = new File(folder, fileEdit.getText().toString()).getPath();
			if (onSelect != null) {
				onSelect.onSelect(this);
			}
		} else {
			// Cancel takes the same path as Back, so onDismiss is reported from a single place.
			onCancel(dialog);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (onDismiss != null) {
			onDismiss.onDismiss();
		}
	}
}

package com.ellevio.app.atx.activity.reader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard, with the one call the inventory view makes: copy a text.
 */
final class Clipboard {

	private ClipboardManager manager;

	Clipboard(Context context) {
		this.manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	void copy(String text) {
		this.manager.setPrimaryClip(ClipData.newPlainText(text, text));
	}
}

/*
 * Mutable row model for the frequency list: a display name plus a check flag that starts false.
 */
package com.ellevio.app.atx.dialog;

final class FrequencyItem {
	public boolean                checked;
	public String name;

	FrequencyItem(FrequencyListAdapter adapter, String name) {
		this.name = name;
	}
}

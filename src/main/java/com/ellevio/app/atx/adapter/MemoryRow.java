/*
 * Holds one memory row as four four-character strings, either all "0000" or cut from a data
 * string, for display by position 0 to 3.
 */
package com.ellevio.app.atx.adapter;

import com.ellevio.lib.util.StringUtil;

import java.util.Locale;

final class MemoryRow {

	private String [] values;

	public MemoryRow(MemoryListAdapter adapter) {
		
		values = new String[] { "0000", "0000", "0000", "0000" };
		
	}

	public MemoryRow(MemoryListAdapter adapter, String data) {
		
		// Short data is right-padded with '0', so "12345" gives "1234", "5000", "0000", "0000".
		data = StringUtil.padRight(data, 16, '0');
		
		this.values = new String[4];
		
		for (int i=0 ; i<4 ; i++) {
			
			int startOffset = i << 2;
			
			this.values[i] = data.substring(startOffset, startOffset + 4);
			
		}
		
	}
	
	public final String getValue(int position) {
		return values[position];
	}
	
	@Override
	public final String toString() {
		return String.format(Locale.US, "%s, %s, %s, %s", values[0], values[1], values[2], values[3]);
	}

}

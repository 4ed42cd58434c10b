/*
 * Counts one type and state pair for KeyListAdapter, which creates it with count 1 on first sight
 * and calls incrementCount on each repeat.
 */
package com.ellevio.app.atx.adapter;

import java.util.Locale;

final class KeyEntry {
	
	private String type;
	private String state;
	private int count;
	
	public KeyEntry(KeyListAdapter adapter, String type, String state) {
		
		this.type = type;
		this.state = state;
		this.count = 1;
	}
		
	public String getType() {
		return type;
	}
	
	public String getState() {
		return state;
	}
	
	public int getCount() {
		return count;
	}
	
	public void incrementCount() {
		
		count++;
	}

	
	@Override
	public String toString() {
		// Prints only the state in brackets, so state "x" gives "[x]".
		return String.format(Locale.US, "[%s]", state);
	}
	


}

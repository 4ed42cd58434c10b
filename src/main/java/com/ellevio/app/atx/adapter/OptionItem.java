/*
 * Pairs a fixed display name with a changeable value text for one option row; OptionItemHolder
 * reads both, and setValue writes the value.
 */
package com.ellevio.app.atx.adapter;

/**
 * The value starts empty until setSummary fills it.
 */
public final class OptionItem {
	
	private String name;
	private String value;
	
	public OptionItem(OptionListAdapter adapter, String name) {
		
		this.name = name;
		this.value = "";
		
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
	
}

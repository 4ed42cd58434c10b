/*
 * Names one option group and owns its mutable item list, which getItems hands out directly so the
 * adapter can fill it.
 */
package com.ellevio.app.atx.adapter;

import java.util.ArrayList;

public final class OptionGroup {
	
	private String title;
	private ArrayList items;
	
	public OptionGroup(OptionListAdapter adapter, String title) {
		
		this.title = title;
		this.items = new ArrayList();
		
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
}

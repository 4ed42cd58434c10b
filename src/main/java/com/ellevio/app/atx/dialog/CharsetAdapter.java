/*
 * Lists every charset name the Java runtime reports, one single-choice row each, for the dialog
 * that ChoicePicker builds. The names are read once in the constructor and kept in order, so
 * getName maps a row position straight to a name and indexOfName maps a stored name back to a
 * position. getView reuses recycled rows by reading back the ItemHolder that each row carries as
 * its tag.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

//!------------------------------------------------------------------------------------------------
//! CharsetAdapter - Charset Adapter Class
//!------------------------------------------------------------------------------------------------

final class CharsetAdapter extends BaseAdapter
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private LayoutInflater inflater;
	/**
	 * Canonical charset names in the order of Charset.availableCharsets, a map sorted by name; an
	 * index here is also the list row position.
	 */
	private ArrayList names;

	//!--------------------------------------------------------------------------------------------
	//! Constructor
	//!--------------------------------------------------------------------------------------------

	public CharsetAdapter(ChoicePicker owner, Context context)
	{
		// Create Layout Inflater and defaults

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		names = new ArrayList();

		// Append available character set's name

		Map<String, Charset> map = Charset.availableCharsets();
		for (Map.Entry<String, Charset> entry : map.entrySet()) {
			names.add(entry.getValue().name());
		}
	}

	public final String getName(int position)
	{
		return (String) names.get(position);
	}

	public final int indexOfName(String value)
	{
		for (int i = 0; i < names.size(); i++) {
			// Compares upper-cased copies under Locale.US, so "utf-8" finds "UTF-8" whatever the
			// device locale is; value must not be null.
			if (((String) names.get(i)).toUpperCase(Locale.US).equals(value.toUpperCase(Locale.US))) {
				return i;
			}
		}
		// When no name matches, position 0, the first charset, is returned rather than a not-found
		// marker.
		return 0;
	}

	@Override
	public final int getCount()
	{
		return names.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return (String) names.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		ItemHolder holder = null;
		// A recycled row already carries its holder as its tag; a new row is inflated from the
		// platform single-choice layout, and the new holder tags it.
		if (view != null) {
			holder = (ItemHolder) view.getTag();
		} else {
			view = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
			holder = new ItemHolder(this, view);
		}

		// Update Item View

		holder.setLabel((String) names.get(position));

		return view;
	}
}

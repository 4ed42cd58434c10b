/*
 * Caches the text label of one CharsetAdapter row and attaches itself to the row as its tag, so a
 * recycled row gives its holder back without another view lookup.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.TextView;

//!------------------------------------------------------------------------------------------------
//! ItemHolder - Item Holder Class
//!------------------------------------------------------------------------------------------------

final class ItemHolder
{

	//!--------------------------------------------------------------------------------------------
	//! Member Variables
	//!--------------------------------------------------------------------------------------------

	private TextView label;

	public ItemHolder(CharsetAdapter owner, View view)
	{
		// text1 is the label id in the platform single-choice layout that the adapter inflates.
		label = view.findViewById(android.R.id.text1);
		view.setTag(this);
	}

	public final void setLabel(String label)
	{
		this.label.setText(label);
	}
}

/*
 * Handles a click on the question that onItemLongClick opens. It records the long-clicked EPC as
 * the fragment's selected tag, shows it in the fragment, and passes it to the host activity. The
 * widgets are disabled during the update and enabled again afterwards.
 */
package com.ellevio.app.atx.activity.search;

import android.content.DialogInterface;

final class TagSelectDialogListener implements DialogInterface.OnClickListener
{
	private SearchRfidTagSelectionFragment fragment;
	private String tag;

	TagSelectDialogListener(SearchRfidTagSelectionFragment fragment, String tag)
	{
		this.fragment = fragment;
		this.tag = tag;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		fragment.enableWidgets(false);
		fragment.selectedTag = tag;
		fragment.tagInfoText.setText(fragment.selectedTag);
		// listener is only non-null while the fragment is attached, so this click must come before
		// onDetach.
		fragment.listener.setTagInfo(fragment.selectedTag);

		fragment.enableWidgets(true);
	}
}

/*
 * Holds the checkbox and label of one reused row and writes checkbox changes back into the
 * adapter's items. position starts at -1, and getView sets it before updating the checkbox, so
 * onCheckedChanged writes to the right item. The enabled state of both views is set from the item
 * passed at construction.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;

final class NotifyMethodViewHolder implements CompoundButton.OnCheckedChangeListener {
    int position;
    CheckBox checkBox;
    private NotifyMethodAdapter adapter;
    TextView nameView;

    NotifyMethodViewHolder(NotifyMethodAdapter notifyMethodAdapter, View view, NotifyMethodItem item) {
        this.adapter = notifyMethodAdapter;
        this.position = -1;
        this.checkBox = view.findViewById(R.id.used);
        this.checkBox.setEnabled(item.enabled);
        this.checkBox.setOnCheckedChangeListener(this);

        this.nameView = view.findViewById(R.id.name);
        this.nameView.setEnabled(item.enabled);
        // Stored as the view's tag so getView can find this holder again when the view is reused.
        view.setTag(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((NotifyMethodItem) this.adapter.items.get(this.position)).checked = isChecked;
        Logger.log(NotifyMethodDialog.TAG, 3, "INFO. $NotifyMethodViewHolder.onCheckedChanged() - [%d, %s]", Integer.valueOf(this.position), Boolean.valueOf(isChecked));
    }
}

/*
 * Backs the notify-method list with one NotifyMethodItem per string in the given array, each
 * holding a checked and an enabled flag. The constructor disables one row according to the owning
 * dialog's reader model. Rows are inflated once and reused through NotifyMethodViewHolder, which
 * writes checkbox changes back into items. getView copies the item's checked state and name into
 * the reused views.
 */
package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellevio.app.atx.R;
import com.ellevio.lib.common.ReaderModel;

import java.util.ArrayList;

final class NotifyMethodAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    ArrayList items;

    NotifyMethodAdapter(NotifyMethodDialog notifyMethodDialog, Context context, String[] strArr) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = new ArrayList();
        for (int i = 0; i < strArr.length; i++) {
            this.items.add(new NotifyMethodItem(this, i, strArr[i]));

            // The model is read when the adapter is built, so setMethod must run before show.
            // Example with three strings: ATD100 leaves rows 0 and 2 enabled and row 1 disabled,
            // ATS100 disables row 2, and any other model, including the default Unknown, enables
            // all rows.
            if (notifyMethodDialog.method == ReaderModel.ATD100) {
                if (i == 1) {
                    ((NotifyMethodItem) this.items.get(i)).enabled = false;
                }
                else {
                    ((NotifyMethodItem) this.items.get(i)).enabled = true;
                }
            }
            else if (notifyMethodDialog.method == ReaderModel.ATS100) {
                if (i == 2) {
                    ((NotifyMethodItem) this.items.get(i)).enabled = false;
                }
                else {
                    ((NotifyMethodItem) this.items.get(i)).enabled = true;
                }
            }
            else {
                ((NotifyMethodItem) this.items.get(i)).enabled = true;
            }
        }
    }

    public final void setChecked(int index, boolean checked) {
        ((NotifyMethodItem) this.items.get(index)).checked = checked;
    }

    public final boolean isChecked(int index) {
        return ((NotifyMethodItem) this.items.get(index)).checked;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        NotifyMethodViewHolder holder;
        // A holder is made only for a freshly inflated view. Its constructor sets the enabled
        // state from this row's item and stores itself as the view's tag, which the else branch
        // reads back.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_notify_method, viewGroup, false);
            holder = new NotifyMethodViewHolder(this, view, (NotifyMethodItem) this.items.get(position));
        } else {
            holder = (NotifyMethodViewHolder) view.getTag();
        }
        // Position is updated before setChecked because setChecked can fire the holder's change
        // listener. That listener then writes to this row rather than to the row the view showed
        // last.
        holder.position = position;
        NotifyMethodItem item = (NotifyMethodItem) this.items.get(position);
        holder.checkBox.setChecked(item.checked);
        holder.nameView.setText(item.name);
        return view;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row's label string, not the NotifyMethodItem.
        return ((NotifyMethodItem) this.items.get(position)).name;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
}

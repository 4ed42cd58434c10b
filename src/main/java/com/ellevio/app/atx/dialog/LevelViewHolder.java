/*
 * Caches a row's text view and stores itself as the row's tag. LevelAdapter.getView can then
 * rebind a recycled row without looking the view up again.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.TextView;

final class LevelViewHolder {
    private TextView text;

    public LevelViewHolder(LevelAdapter adapter, View layout) {
        text = layout.findViewById(android.R.id.text1);
        layout.setTag(this);
    }

    public void bind(LevelItem item) {
        text.setText(item.toString());
    }
}

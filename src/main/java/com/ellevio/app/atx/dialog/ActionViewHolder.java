/*
 * Caches a list row's android.R.id.text1 label and tags the row with itself, so a recycled row is
 * relabelled without another lookup.
 */
package com.ellevio.app.atx.dialog;

import android.view.View;
import android.widget.TextView;

final class ActionViewHolder {
  private TextView label;

  ActionViewHolder(MaskActionAdapter adapter, View view) {
    super();
    label = view.findViewById(android.R.id.text1);
    view.setTag(this);
  }

  public final void setText(String text) {
    label.setText(text);
  }
}

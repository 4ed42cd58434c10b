/*
 * Callback for a tap on a control inside a list row; it receives the row position and the tapped
 * view.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;

public interface ItemActionListener {

	void onItemAction(int position, View view);
}

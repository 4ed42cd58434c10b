/*
 * Binds one main-menu entry: an icon chosen by menu index and enabled state, the entry name, and a
 * highlighted background when its index equals the MainMenuAdapter's selectedIndex.
 */
package com.ellevio.app.atx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevio.app.atx.R;

final class MenuItemHolder {

	View view;
	ImageView icon;
	TextView nameView;
	/**
	 * Fixed at construction; it sets the enabled look of the icon and name, and bind uses it to
	 * pick normal or disabled icons.
	 */
	boolean enabled;

	MainMenuAdapter menu;
	
	MenuItemHolder(MainMenuAdapter menu, View itemView, boolean isEnabled) {
		
		this.menu = menu;
		this.enabled = isEnabled;
		this.view = itemView;
		
		this.icon = itemView.findViewById(R.id.menu_icon);
		this.icon.setEnabled(enabled);
		this.nameView = itemView.findViewById(R.id.menu_name);
		this.nameView.setEnabled(enabled);
				
		itemView.setTag(this);
		
	}

	final void bind(int index, String name) {

		// Icon depends on the menu index and whether the item is enabled
		switch (index) {
		case 0:
			this.icon.setImageResource(enabled ? R.drawable.menu_inventory : R.drawable.menu_inventory_disable);
			break;
		case 1:
			this.icon.setImageResource(enabled ? R.drawable.menu_stored_data : R.drawable.menu_stored_data_disable);
			break;
		// Index 4 uses these same access memory icons.
		case 2:
			this.icon.setImageResource(enabled ? R.drawable.menu_access_memory : R.drawable.menu_access_memory_disable);
			break;
		case 3:
			this.icon.setImageResource(enabled ? R.drawable.menu_option : R.drawable.menu_option_disable);
			break;
		case 4:
			this.icon.setImageResource(enabled ? R.drawable.menu_access_memory : R.drawable.menu_access_memory_disable);
			break;
		// Any other index leaves the icon that the recycled view already had.
		default:
			break;
		}

		this.nameView.setText(name);

		// Each bind sets one of the two backgrounds, so a recycled view never keeps a highlight
		// from its earlier position.
		if (index == this.menu.selectedIndex) {
			this.view.setBackgroundResource(R.color.selected_item_backgound);
			return;
		}
		this.view.setBackgroundResource(R.color.white);

	}
}

/*
 * Row model pairing a RegionCode with whether its row text is drawn enabled.
 */
package com.ellevio.app.atx.dialog;

import com.ellevio.lib.rfid.gen2.RegionCode;

final class RegionItem {
	RegionCode                    region;
	boolean               enabled;

	RegionItem(RegionListAdapter adapter, RegionCode region, boolean enabled) {
		this.region = region;
		this.enabled = enabled;
	}
}

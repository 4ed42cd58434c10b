/*
 * Acts on the popup menu of one row in the device management list, using the row position and
 * reader captured when the menu was built. The action item toggles the connection. The
 * auto-connect item flips the radio setting and redraws that row. The delete item removes the row
 * through the activity. Every path returns true, so the click counts as consumed.
 */
package com.ellevio.app.atx.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * PopupMenu 항목을 선택 시 호출되는 클래스
 */
final class DeviceItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private DeviceManageActivity activity;
    /**
     * The list position at the time the menu opened; it is used in log lines and in the activity's
     * update and remove calls.
     */
    private int position;
    private BaseReader reader;

    DeviceItemMenuClickListener(DeviceManageActivity activity, int position, BaseReader reader) {
        this.activity = activity;
        this.position = position;
        this.reader = reader;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_action:
                Logger.log(DeviceManageActivity.TAG, 2, "INFO. onItemButtonClick(%d) - [%s, <%s>]"
                        , position
                        , reader.getDeviceName()
                        , reader.getTransportState());

                // A connected reader is disconnected, and any other transport state triggers
                // connect. A false result from connect logs an error and returns early, skipping
                // the trailing info log.
                if (reader.getTransportState() == ConnectionState.Connected) {
                    Logger.log(DeviceManageActivity.TAG, 2, "INFO. onItemButtonClick() - disconnect");
                    reader.disconnect();
                } else if (!reader.connect()) {
                    Logger.error(DeviceManageActivity.TAG, "ERROR. onItemButtonClick(%d).onMenuItemClick(menu_action) - Failed to connect reader",
                            position);
                    return true;
                }
                Logger.log(DeviceManageActivity.TAG, 2, "INFO. onItemButtonClick(%d).onMenuItemClick(menu_action)", position);
                break;

            case R.id.menu_auto_connect:
                // The new radio setting is the opposite of isOpen: an open reader gets its radio
                // disabled, and a closed one gets it enabled.
                if (reader.isOpen()) {
                    reader.setRadioEnabled(false);
                } else {
                    reader.setRadioEnabled(true);
                }
                activity.updateDeviceItem(position);
                Logger.log(DeviceManageActivity.TAG, 2, "INFO. onItemButtonClick(%d).onMenuItemClick(menu_auto_connect)", position);
                break;

            case R.id.menu_delete:
                activity.removeDevice(position);
                Logger.log(DeviceManageActivity.TAG, 2, "INFO. onItemButtonClick(%d).onMenuItemClick(menu_delete)", position);
                break;
        }
        return true;
    }
}

package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.ProgressDialogs;
import com.ellevio.app.atx.dialog.ConfirmCallback2;

/**
 * 마스크 설정이 완료된 이벤트 리스너
 */
final class RfidMaskSaveListener implements ConfirmCallback2 {

    final RfidOptionActivity activity;

    RfidMaskSaveListener(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Set before the thread starts, so a cancel left over from an earlier save does not
        // stop this one.
        this.activity.selectMaskSaving = true;
        // Widgets are disabled before the worker starts, so no option can change while it runs.
        this.activity.setEnabledWidgets(false);
        this.activity.selectMaskThread = new Thread(this.activity.saveMaskRunnable);
        this.activity.selectMaskThread.start();
        // The cancel listener of the progress dialog is handed this listener.
        ProgressDialogs.showSaving(this.activity
                , R.string.msg_saving_select_mask
                , new SelectMaskCancelListener(this));
    }
}

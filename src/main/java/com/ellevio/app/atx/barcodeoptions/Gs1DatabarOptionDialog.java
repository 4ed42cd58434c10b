/*
 * Edits two GS1 DataBar options in an AlertDialog: a security level and whether to convert to
 * UPC/EAN. show() inflates the layout, seeds a list picker from securityLevel, and attaches OK,
 * Cancel, cancel and show listeners that use this object's package-private fields. The show
 * listener sets the checkbox from convertToUpcEan. Only the OK listener copies the picker and
 * checkbox back, and callers then read the getters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.reader2.LogUtils;

public class Gs1DatabarOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    static final String TAG = "ar";

    private TextView limitedSecurityLevelView;
    CheckBox convertToUpcEanCheckBox;

    ListPicker securityLevelController;
    /**
     * Level3 until it is set through the setter or accepted through OK.
     */
    SecurityLevel securityLevel = SecurityLevel.Level3;

    /**
     * Written only by the setter and by OK, so toggling the checkbox alone leaves it unchanged.
     */
    boolean convertToUpcEan = false;

    public final SecurityLevel getSecurityLevel() {
        return securityLevel;
    }
    public final void setSecurityLevel(SecurityLevel value) {
        securityLevel = value;
    }

    public final boolean getConvertToUpcEan() {
        return convertToUpcEan;
    }
    public final void setConvertToUpcEan(boolean value) {
        convertToUpcEan = value;
    }

    private Context context = null;

    @Override
    public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {

        this.context = context;

        LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_gs1_databar, null);

        limitedSecurityLevelView = layout.findViewById(R.id.gs1_databar_limited_security_level);
        limitedSecurityLevelView.setOnClickListener(this);

        // The checkbox is not set here; Gs1ShowListener sets it from convertToUpcEan after the
        // dialog appears.
        convertToUpcEanCheckBox = layout.findViewById(R.id.convert_gs1_databar_to_upc_ean);
        convertToUpcEanCheckBox.setOnCheckedChangeListener(this);

        // Reseeded from securityLevel on each show(), so a reopened dialog shows the last accepted
        // value.
        securityLevelController = new ListPicker(limitedSecurityLevelView, SecurityLevel.copyValues());
        securityLevelController.setSelected(securityLevel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(layout);

        builder.setPositiveButton(R.string.action_ok, new Gs1PositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel, new Gs1NegativeListener(this, dismissCallback));
        builder.setCancelable(true);
        builder.setOnCancelListener(new Gs1CancelListener(this, dismissCallback));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new Gs1ShowListener(this));
        dialog.show();

        LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
    }

    /**
     * The picker is opened without a select callback, because its choice is only read when OK is
     * pressed.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gs1_databar_limited_security_level:
                securityLevelController.show(context, R.string.gs1_databar_limited_security_level);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

        switch (cb.getId()) {
            case R.id.convert_gs1_databar_to_upc_ean:
                break;
        }
    }
}

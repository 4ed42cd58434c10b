package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.ReadLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Dialog for the UPC/EAN options. The attribute fields hold the committed values. The pickers and
 * checkboxes hold pending edits until OK copies them back, so Cancel or back leaves the attributes
 * as they were.
 */
public class UpcEanOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Package-private so the listener classes in this package can log under the same tag.
     */
    static final String TAG = "ck";

    /* The views. */
    private TextView isbnFormatView, supplementalsView, redundancyView, upcAPreambleView, upcEPreambleView, upcE1PreambleView,
            securityLevelView, couponReportView;
    /**
     * Package-private because the show and OK listener classes read and set these checkboxes
     * directly. The TextViews stay private since only this class and its pickers use them.
     */
    CheckBox transmitUpcACheck, transmitUpcECheck, transmitUpcE1Check, convertUpcEToUpcACheck, convertUpcE1ToUpcACheck, ean8Jan8ExtendCheck;

    /* The attributes. */
    IsbnFormat isbnFormat = IsbnFormat.ISBN10;
    /**
     * Defaults used until a setter runs or OK is pressed.
     */
    SupplementalMode supplementalMode = SupplementalMode.Ignore;
    int supplementalRedundancy = 10;
    boolean transmitUpcACheckDigit = true;
    boolean transmitUpcECheckDigit = true;
    boolean transmitUpcE1CheckDigit = true;
    PreambleMode upcAPreamble = PreambleMode.SystemCharacter;
    PreambleMode upcEPreamble = PreambleMode.SystemCharacter;
    PreambleMode upcE1Preamble = PreambleMode.SystemCharacter;
    boolean convertUpcEToUpcAEnabled = false;
    boolean convertUpcE1ToUpcAEnabled = false;
    boolean ean8Jan8ExtendEnabled = false;
    ReadLevel securityLevel = ReadLevel.Level1;
    CouponSymbols couponReport = CouponSymbols.NewCoupon;

    /* The options. */
    ListPicker isbnFormatOption, supplementalsOption, upcAPreambleOption, upcEPreambleOption, upcE1PreambleOption, securityLevelOption, couponReportOption;
    /**
     * Redundancy is a plain number shown with a unit label rather than a list choice.
     */
    NumberUnitInputDialog redundancyOption;

    /* The members. */
    private Context context = null;

    /**
     * The method gets the ISBN converting format.
     *
     * @return ISBN converting format
     */
    public final IsbnFormat getIsbnFormat() { return isbnFormat; }

    /**
     * The method sets the ISBN converting format.
     *
     * @param value ISBN converting format
     */
    public final void setIsbnFormat(IsbnFormat value) { isbnFormat = value; }

    /**
     * The method gets the mode of supplemental code.
     *
     * @return mode of supplemental code
     */
    public final SupplementalMode getSupplementalMode() { return supplementalMode; }

    /**
     * The method sets the mode of supplemental code.
     *
     * @param value mode of supplemental code
     */
    public final void setSupplementalMode(SupplementalMode value) { supplementalMode = value; }

    /**
     * The method gets the redundancy of supplemental.
     *
     * @return redundancy of supplemental.
     */
    public final int getSupplementalRedundancy() { return supplementalRedundancy; }

    /**
     * The method sets the redundancy of supplemental.
     *
     * @param value the redundancy of supplemental.
     */
    public final void setSupplementalRedundancy(int value) { supplementalRedundancy = value; }

    /**
     * The method gets the status of transmit UPC-A check digit.
     *
     * @return if true, the check digit is transmitted
     */
    public final boolean getTransmitUpcACheckDigit() { return transmitUpcACheckDigit; }

    /**
     * The method sets the status of transmit UPC-A check digit.
     *
     * @param value if true, the check digit is transmitted
     */
    public final void setTransmitUpcACheckDigit(boolean value) { transmitUpcACheckDigit = value; }

    /**
     * The method gets the status of transmit UPC-E check digit.
     *
     * @return if true, the check digit is transmitted
     */
    public final boolean getTransmitUpcECheckDigit() { return transmitUpcECheckDigit; }

    /**
     * The method sets the status of transmit UPC-E check digit.
     *
     * @param value if true, the check digit is transmitted
     */
    public final void setTransmitUpcECheckDigit(boolean value) { transmitUpcECheckDigit = value; }

    /**
     * The method gets the status of transmit UPC-E1 check digit.
     *
     * @return if true, the check digit is transmitted
     */
    public final boolean getTransmitUpcE1CheckDigit() { return transmitUpcE1CheckDigit; }

    /**
     * The method sets the status of transmit UPC-E1 check digit.
     *
     * @param value if true, the check digit is transmitted
     */
    public final void setTransmitUpcE1CheckDigit(boolean value) { transmitUpcE1CheckDigit = value; }

    /**
     * The method gets the mode of UPC-A preamble.
     *
     * @return the mode of UPC-A preamble.
     */
    public final PreambleMode getUpcAPreamble() { return upcAPreamble; }

    /**
     * The method sets the mode of UPC-A preamble.
     *
     * @param value the mode of UPC-A preamble.
     */
    public final void setUpcAPreamble(PreambleMode value) { upcAPreamble = value; }

    /**
     * The method gets the mode of UPC-E preamble.
     *
     * @return the mode of UPC-E preamble.
     */
    public final PreambleMode getUpcEPreamble() { return upcEPreamble; }

    /**
     * The method sets the mode of UPC-E preamble.
     *
     * @param value the mode of UPC-E preamble.
     */
    public final void setUpcEPreamble(PreambleMode value) { upcEPreamble = value; }

    /**
     * The method gets the mode of UPC-E1 preamble.
     *
     * @return the preamble mode of UPC-E1 preamble.
     */
    public final PreambleMode getUpcE1Preamble() { return upcE1Preamble; }

    /**
     * The method sets the mode of UPC-E1 preamble.
     * @param value the mode of UPC-E1 preamble.
     */
    public final void setUpcE1Preamble(PreambleMode value) { upcE1Preamble = value; }

    /**
     * The method gets the convert UPC-E to UPC-A.
     *
     * @return if true, the convert UPC-E to UPC-A must enable.
     */
    public final boolean getConvertUpcEToUpcAEnabled() { return convertUpcEToUpcAEnabled; }

    /**
     * The method sets the convert UPC-E to UPC-A.
     *
     * @param value if true, the convert UPC-E to UPC-A must enable.
     */
    public final void setConvertUpcEToUpcAEnabled(boolean value) { convertUpcEToUpcAEnabled = value; }

    /**
     * The method gets the convert UPC-E1 to UPC-A.
     *
     * @return if true, the convert UPC-E1 to UPC-A must enable.
     */
    public final boolean getConvertUpcE1ToUpcAEnabled() { return convertUpcE1ToUpcAEnabled; }

    /**
     * The method sets the convert UPC-E1 to UPC-A.
     *
     * @param value if true, the convert UPC-E1 to UPC-A must enable.
     */
    public final void setConvertUpcE1ToUpcAEnabled(boolean value) { convertUpcE1ToUpcAEnabled = value; }

    /**
     * The method gets the EAN-8/JAN-8 extend.
     *
     * @return if true, the EAN-8/JAN-8 extend is enabled.
     */
    public final boolean getEan8Jan8ExtendEnabled() { return ean8Jan8ExtendEnabled; }

    /**
     * The method sets the EAN-8/JAN-8 extend.
     *
     * @param value if true, the EAN-8/JAN-8 extend is enabled.
     */
    public final void setEan8Jan8ExtendEnabled(boolean value) { ean8Jan8ExtendEnabled = value; }

    /**
     * The method gets the security level.
     *
     * @return the security level.
     */
    public final ReadLevel getSecurityLevel() { return securityLevel; }

    /**
     * The method sets the security level.
     *
     * @param value the security level.
     */
    public final void setSecurityLevel(ReadLevel value) { securityLevel = value; }

    /**
     * The method gets the coupon report.
     *
     * @return the coupon report mode.
     */
    public final CouponSymbols getCouponReport() { return couponReport; }

    /**
     * The method sets the coupon report.
     *
     * @param value the coupon report mode.
     */
    public final void setCouponReport(CouponSymbols value) { couponReport = value; }

    /**
     * The method shows the option dialog.
     *
     * @param context the context
     * @param title the title of dialog
     * @param positiveListener the positive listener
     * @param dismissListener the dismiss listener
     */
    @Override
    public final void show(Context context, String title, SelectCallback positiveListener, DismissCallback2 dismissListener) {

        /* Initialize members. */
        this.context = context;

        /* Create the view of dialog. */
        LinearLayout dialogView = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_1d_upc_ean, null);

        /* Get the views. */
        isbnFormatView = dialogView.findViewById(R.id.bookland_isbn_format);
        // Each clickable text view routes to onClick below, which picks the editor by view id.
        isbnFormatView.setOnClickListener(this);

        supplementalsView = dialogView.findViewById(R.id.decode_upc_ean_jan_supplementals);
        supplementalsView.setOnClickListener(this);

        redundancyView = dialogView.findViewById(R.id.upc_ean_jan_supplemental_redundancy);
        redundancyView.setOnClickListener(this);

        transmitUpcACheck = dialogView.findViewById(R.id.transmit_upc_a_check_digit);
        // Checkbox changes are not acted on while the dialog is open; the OK listener reads
        // isChecked() at the end.
        transmitUpcACheck.setOnCheckedChangeListener(this);

        transmitUpcECheck = dialogView.findViewById(R.id.transmit_upc_e_check_digit);
        transmitUpcECheck.setOnCheckedChangeListener(this);

        transmitUpcE1Check = dialogView.findViewById(R.id.transmit_upc_e1_check_digit);
        transmitUpcE1Check.setOnCheckedChangeListener(this);

        upcAPreambleView = dialogView.findViewById(R.id.upc_a_preamble);
        upcAPreambleView.setOnClickListener(this);

        upcEPreambleView = dialogView.findViewById(R.id.upc_e_preamble);
        upcEPreambleView.setOnClickListener(this);

        upcE1PreambleView = dialogView.findViewById(R.id.upc_e1_preamble);
        upcE1PreambleView.setOnClickListener(this);

        convertUpcEToUpcACheck = dialogView.findViewById(R.id.convert_upc_e_to_upc_a);
        convertUpcEToUpcACheck.setOnCheckedChangeListener(this);

        convertUpcE1ToUpcACheck = dialogView.findViewById(R.id.convert_upcd_e1_to_upc_a);
        convertUpcE1ToUpcACheck.setOnCheckedChangeListener(this);

        ean8Jan8ExtendCheck = dialogView.findViewById(R.id.ean8_jan8_extend);
        ean8Jan8ExtendCheck.setOnCheckedChangeListener(this);

        securityLevelView = dialogView.findViewById(R.id.upc_ean_security_level);
        securityLevelView.setOnClickListener(this);

        couponReportView = dialogView.findViewById(R.id.coupon_report);
        couponReportView.setOnClickListener(this);

        // Each picker is built from its enum's values, and the OK listener casts getSelected()
        // back to that same enum. The two must stay paired.
        isbnFormatOption = new ListPicker(isbnFormatView, IsbnFormat.copyValues());
        isbnFormatOption.setSelected(isbnFormat);

        supplementalsOption = new ListPicker(supplementalsView, SupplementalMode.copyValues());
        supplementalsOption.setSelected(supplementalMode);

        // Needs this.context, which is assigned at the top of show(), so that assignment must come
        // first.
        redundancyOption = new NumberUnitInputDialog(redundancyView, this.context.getResources().getString(R.string.unit_times));
        redundancyOption.setValue(supplementalRedundancy);

        upcAPreambleOption = new ListPicker(upcAPreambleView, PreambleMode.copyValues());
        upcAPreambleOption.setSelected(upcAPreamble);

        upcEPreambleOption = new ListPicker(upcEPreambleView, PreambleMode.copyValues());
        upcEPreambleOption.setSelected(upcEPreamble);

        upcE1PreambleOption = new ListPicker(upcE1PreambleView, PreambleMode.copyValues());
        upcE1PreambleOption.setSelected(upcE1Preamble);

        securityLevelOption = new ListPicker(securityLevelView, ReadLevel.copyValues());
        securityLevelOption.setSelected(securityLevel);

        couponReportOption = new ListPicker(couponReportView, CouponSymbols.copyValues());
        couponReportOption.setSelected(couponReport);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(dialogView);
        // OK copies the pending edits into the attributes; Cancel only reports dismissal.
        builder.setPositiveButton(R.string.action_ok, new UpcEanPositiveListener(this, positiveListener));
        builder.setNegativeButton(R.string.action_cancel, new UpcEanNegativeListener(this, dismissListener));
        // Back key or outside touch goes to the cancel listener, which reports dismissal the same
        // way as the Cancel button.
        builder.setCancelable(true);
        builder.setOnCancelListener(new UpcEanCancelListener(this, dismissListener));
        AlertDialog dialog = builder.create();
        // Registered before show() so the checkboxes and picker texts are filled when the dialog
        // first appears. The checkboxes are never set in show() itself.
        dialog.setOnShowListener(new UpcEanShowListener(this));
        dialog.show();

        LogUtils.log(TAG, Log.DEBUG, "INFO. showDialog()");
    }

    /**
     * Opens the editor for the clicked view. The title resource is passed per case, and ids not
     * listed here are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.bookland_isbn_format:
            isbnFormatOption.show(context, R.string.bookland_isbn_format);
            break;
        case R.id.coupon_report:
            couponReportOption.show(context, R.string.coupon_report);
            break;
        case R.id.decode_upc_ean_jan_supplementals:
            supplementalsOption.show(context, R.string.decode_upc_ean_jan_supplematals);
            break;
        case R.id.upc_a_preamble:
            upcAPreambleOption.show(context, R.string.upc_a_preamble);
            break;
        case R.id.upc_e1_preamble:
            upcE1PreambleOption.show(context, R.string.upc_e1_preamble);
            break;
        case R.id.upc_e_preamble:
            upcEPreambleOption.show(context, R.string.upc_e_preamble);
            break;
        case R.id.upc_ean_jan_supplemental_redundancy:
            redundancyOption.show(context, R.string.upc_ean_jan_supplemental_redundancy);
            break;
        case R.id.upc_ean_security_level:
            securityLevelOption.show(context, R.string.security_level);
            break;
        }
    }

    /**
     * Handles no ids, so setChecked calls from the show listener cause no side effects.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
        }
    }
}

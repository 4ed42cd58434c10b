/*
 * Builds and shows a barcode-option list dialog and keeps the decode settings that its rows edit.
 * A caller constructs it, seeds each option through the setters, then calls showDialog34, which
 * inflates the list, remembers the Context and makes this object the click handler for every row.
 * A row click opens the matching option sub-dialog or level picker on that Context, so edits land
 * in sub-dialog objects that live as long as this object and survive repeated shows. OK, Cancel
 * and back-key cancel go to wrapper listeners that receive this instance, and restoreValue can
 * push the seeded snapshots back over later edits.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.barcodeoptions.BarcodeLengthDialog;
import com.ellevio.app.atx.barcodeoptions.CodabarOptionDialog;
import com.ellevio.app.atx.barcodeoptions.CompositeOptionDialog;
import com.ellevio.app.atx.barcodeoptions.Code11OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Code128OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Code39OptionDialog2;
import com.ellevio.app.atx.barcodeoptions.Code93OptionDialog;
import com.ellevio.app.atx.barcodeoptions.D2of5OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Gs1DatabarOptionDialog;
import com.ellevio.app.atx.barcodeoptions.I2of5OptionDialog2;
import com.ellevio.app.atx.barcodeoptions.Matrix2of5OptionDialog;
import com.ellevio.app.atx.barcodeoptions.PostalCodeOptionsDialog;
import com.ellevio.app.atx.barcodeoptions.QuietZoneOptionDialog;
import com.ellevio.app.atx.barcodeoptions.TwoDOptionsDialog;
import com.ellevio.app.atx.barcodeoptions.UpcEanOptionsDialog;
import com.ellevio.lib.barcode.option.AccessLevel;
import com.ellevio.lib.barcode.option.BeepMode;
import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.CompositeTransmission;
import com.ellevio.lib.barcode.option.ConfidenceLevel;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.DecodeMode;
import com.ellevio.lib.barcode.option.EncodingMode;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.barcode.option.PolarityChoice;
import com.ellevio.lib.barcode.option.PolarityMode;
import com.ellevio.lib.barcode.option.PolarityOption;
import com.ellevio.lib.barcode.option.PolaritySelection;
import com.ellevio.lib.barcode.option.PolarityType;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.barcode.option.SymbolSize;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.barcode.option.UpcLinkMode;
import com.ellevio.lib.barcode.option.ValidationLevel;
import com.ellevio.lib.reader2.LogUtils;

/**
 * One option sub-dialog per symbology group, reached from a single list dialog. Getters read the
 * live value from the sub-dialog. Setters write the sub-dialog and also a snapshot field in this
 * class. restoreValue copies every snapshot back into its sub-dialog, which discards
 * edits made inside a sub-dialog since the last setter call. Polarity choice, access level and
 * confidence level have no sub-dialog and live only in fields here.
 */
public class BarcodeOptionDialog3 implements View.OnClickListener {

	/**
	 * Log tag for the debug lines written at the end of restoreValue and showDialog34.
	 */
	final static String TAG = "dz";

	/**
	 * This and the other sub-dialogs declared with an initializer are created once per
	 * BarcodeOptionDialog3, so their values carry over between showDialog34 calls. Field
	 * initializers run before either constructor body, which is why the constructors can already
	 * read length ranges from these objects.
	 */
	private UpcEanOptionsDialog upcEanOptions = new UpcEanOptionsDialog();

    //*******************************************************************//

    private IsbnFormat isbnType;

    /**
     * Reads the ISBN format from upcEanOptions, not from isbnType. It therefore includes edits
     * made in the UPC/EAN sub-dialog that have not been restored yet.
     */
    public final IsbnFormat getIsbnType() {
        return upcEanOptions.getIsbnType();
    }

    /**
     * Updates both the sub-dialog and the snapshot that restoreValue pushes back later.
     * Every setter below that has a sub-dialog follows this pattern.
     */
    public final void setIsbnType(final IsbnFormat isbnType) {
        upcEanOptions.setIsbnType(isbnType);
        // The sub-dialog is written first, so if its setter throws, this snapshot keeps its
        // earlier value and the two copies stay as they were before the call.
        this.isbnType = isbnType;
    }

    //*******************************************************************//

    private SupplementalMode supplementalMode;

    public final SupplementalMode getSupplementalMode() {
        // This can differ from the supplementalMode snapshot once the user has edited the UPC/EAN
        // sub-dialog. For example, after setSupplementalMode(X) and a user edit to Y, this returns
        // Y until restoreValue writes X back.
        return upcEanOptions.getSupplementalMode();
    }

    public final void setSupplementalMode(final SupplementalMode supplementalMode) {
        // Until this setter runs, the supplementalMode snapshot is null and restoreValue would
        // pass that null to the sub-dialog; the same holds for every enum snapshot in this class
        // that the constructors do not set.
        upcEanOptions.setSupplementalMode(supplementalMode);
        this.supplementalMode = supplementalMode;
    }

    //*******************************************************************//

    private int redundancyTimes;

    /**
     * Returns the UPC/EAN redundancy times. No range check is made here; setRedundancyTimes passes the
     * int through as given.
     */
    public final int getRedundancyTimes() {
        return upcEanOptions.getRedundancyTimes();
    }

    public final void setRedundancyTimes(final int redundancyTimes) {
        // The redundancyTimes snapshot is 0 before the first call, so restoreValue writes 0 to the
        // UPC/EAN sub-dialog if this setter was never used. It is unrelated to the Code128
        // redundancy and to the redundancy level picker.
        upcEanOptions.setRedundancyTimes(redundancyTimes);
        this.redundancyTimes = redundancyTimes;
    }

    //*******************************************************************//

    private CompositeTransmission aimIdFormatMode;

    /**
     * Returns the UPC/EAN AIM ID format mode, whose snapshot is aimIdFormatMode.
     */
    public final CompositeTransmission getAimIdFormatMode() {
        return upcEanOptions.getAimIdFormatMode();
    }

    public final void setAimIdFormatMode(final CompositeTransmission aimIdFormatMode) {
        // The AIM ID format is a CompositeTransmission value held by the UPC/EAN sub-dialog, not
        // by compositeOptions; restoreValue returns it to upcEanOptions.
        upcEanOptions.setAimIdFormatMode(aimIdFormatMode);
        this.aimIdFormatMode = aimIdFormatMode;
    }

    //*******************************************************************//
    private boolean upcEanReducedQuietZone;

    /**
     * The UPC/EAN reduced quiet zone, then transmit check for UPC-A, UPC-E and UPC-E1.
     */
    public final boolean isUpcEanReducedQuietZone() {
        return upcEanOptions.isReducedQuietZone();
    }

    /**
     * Only the UPC/EAN sub-dialog and the upcEanReducedQuietZone snapshot change here; the
     * Code128, Code39 and I2of5 reduced quiet zone flags are left untouched.
     */
    public final void setUpcEanReducedQuietZone(final boolean isReducedQuietZone) {
        upcEanOptions.setReducedQuietZone(isReducedQuietZone);
        this.upcEanReducedQuietZone = isReducedQuietZone;
    }

    //*******************************************************************//
    private boolean transmitUpcACheck;

    public final boolean isTransmitUpcACheck() {
        return upcEanOptions.isTransmitUpcACheck();
    }

    public final void setTransmitUpcACheck(final boolean isTransmitUpcACheck) {
        // UPC-A, UPC-E and UPC-E1 each have their own transmit-check snapshot, so setting one
        // leaves the other two as they were.
        upcEanOptions.setTransmitUpcACheck(isTransmitUpcACheck);
        this.transmitUpcACheck = isTransmitUpcACheck;
    }

    //*******************************************************************//
    private boolean transmitUpcECheck;

    public final boolean isTransmitUpcECheck() {
        // Reads the live UPC-E flag from the UPC/EAN sub-dialog, not the transmitUpcECheck
        // snapshot.
        return upcEanOptions.isTransmitUpcECheck();
    }

    public final void setTransmitUpcECheck(final boolean isTransmitUpcECheck) {
        upcEanOptions.setTransmitUpcECheck(isTransmitUpcECheck);
        this.transmitUpcECheck = isTransmitUpcECheck;
    }

    //*******************************************************************//
    private boolean transmitUpcE1Check;

    public final boolean isTransmitUpcE1Check() {
        // Reads the live UPC-E1 flag from the UPC/EAN sub-dialog, not the transmitUpcE1Check
        // snapshot.
        return upcEanOptions.isTransmitUpcE1Check();
    }

    public final void setTransmitUpcE1Check(final boolean isTransmitUpcE1Check) {
        upcEanOptions.setTransmitUpcE1Check(isTransmitUpcE1Check);
        this.transmitUpcE1Check = isTransmitUpcE1Check;
    }

    //*******************************************************************//
    private PreambleMode upcAPreambleMode;

    /**
     * upcAPreambleMode to upcE1PreambleMode hold the UPC-A, UPC-E and UPC-E1 preamble modes.
     */
    public final PreambleMode getUpcAPreambleMode() {
        return upcEanOptions.getUpcAPreambleMode();
    }

    public final void setUpcAPreambleMode(final PreambleMode upcAPreambleMode) {
        // The three preamble modes are independent PreambleMode values with separate snapshots;
        // restoreValue sets each one with its own sub-dialog call.
        upcEanOptions.setUpcAPreambleMode(upcAPreambleMode);
        this.upcAPreambleMode = upcAPreambleMode;
    }

    //*******************************************************************//
    private PreambleMode upcEPreambleMode;

    public final PreambleMode getUpcEPreambleMode() {
        return upcEanOptions.getUpcEPreambleMode();
    }

    public final void setUpcEPreambleMode(final PreambleMode upcEPreambleMode) {
        // Changes only the UPC-E preamble; the UPC-A and UPC-E1 preambles keep their values.
        upcEanOptions.setUpcEPreambleMode(upcEPreambleMode);
        this.upcEPreambleMode = upcEPreambleMode;
    }

    //*******************************************************************//
    private PreambleMode upcE1PreambleMode;

    public final PreambleMode getUpcE1PreambleMode() {
        return upcEanOptions.getUpcE1PreambleMode();
    }

    public final void setUpcE1PreambleMode(final PreambleMode upcE1PreambleMode) {
        upcEanOptions.setUpcE1PreambleMode(upcE1PreambleMode);
        this.upcE1PreambleMode = upcE1PreambleMode;
    }

    //*******************************************************************//
    private boolean convertUpcEToUpcA;

    public final boolean isConvertUpcEToUpcA() {
        return upcEanOptions.isConvertUpcEToUpcA();
    }

    public final void setConvertUpcEToUpcA(final boolean isConvertUpcEToUpcA) {
        // UPC-E and UPC-E1 conversion to UPC-A are separate flags; enabling one here does not
        // change the other or the GS1 DataBar convertToUpcEan flag.
        upcEanOptions.setConvertUpcEToUpcA(isConvertUpcEToUpcA);
        this.convertUpcEToUpcA = isConvertUpcEToUpcA;
    }

    //*******************************************************************//
    private boolean convertUpcE1ToUpcA;

    public final boolean isConvertUpcE1ToUpcA() {
        return upcEanOptions.isConvertUpcE1ToUpcA();
    }

    public final void setConvertUpcE1ToUpcA(final boolean isConvertUpcE1ToUpcA) {
        upcEanOptions.setConvertUpcE1ToUpcA(isConvertUpcE1ToUpcA);
        this.convertUpcE1ToUpcA = isConvertUpcE1ToUpcA;
    }

    //*******************************************************************//
    private boolean ean8Jan8Extend;

    public final boolean isEan8Jan8Extend() {
        return upcEanOptions.isEan8Jan8Extend();
    }

    public final void setEan8Jan8Extend(final boolean isEan8Jan8Extend) {
        // The EAN-8/JAN-8 extend flag lives in the UPC/EAN sub-dialog like the other UPC/EAN
        // options and is restored with them.
        upcEanOptions.setEan8Jan8Extend(isEan8Jan8Extend);
        this.ean8Jan8Extend = isEan8Jan8Extend;
    }

    //*******************************************************************//
    private CouponSymbols couponReportMode;

    public final CouponSymbols getCouponReportMode() {
        return upcEanOptions.getCouponReportMode();
    }

    public final void setCouponReportMode(final CouponSymbols couponSymbols) {
        // The parameter couponSymbols is kept in the couponReportMode snapshot, which restoreValue
        // later passes back to setCouponReportMode.
        upcEanOptions.setCouponReportMode(couponSymbols);
        this.couponReportMode = couponSymbols;
    }

    //*******************************************************************//

	private Code128OptionDialog code128Options = new Code128OptionDialog();

    //*******************************************************************//
    private LengthRange code128Range;

    public final LengthRange getCode128LengthRange() {
        // Returns whatever range object the Code128 sub-dialog hands out, not code128Range, so
        // after a user edit the two can hold different lengths.
        return code128Options.getLengthRange();
    }

    public final void setCode128LengthRange(final LengthRange lengths) {
        code128Options.setLengthRange(lengths);
        // lengths must not be null, because its two lengths are read here. code128Range keeps its
        // own object from the constructor and only has its lengths updated, so the argument object
        // itself is not stored in this class. Example: passing 4 and 20 leaves code128Range at 4
        // and 20 even if the user later sets 6 and 30 in the sub-dialog; restoreValue then writes
        // 4 and 20 back.
        this.code128Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private ToggleMode code128IsbtMode;

    /**
     * Code128 ISBT mode, snapshotted in code128IsbtMode. The separate redundancy field holds the
     * Code128 redundancy count.
     */
    public final ToggleMode getCode128IsbtMode() {
        return code128Options.getIsbtMode();
    }

    public final void setCode128IsbtMode(final ToggleMode isbtMode) {
        // Only the ISBT mode changes; the ISBT table flag below has its own setter and snapshot.
        code128Options.setIsbtMode(isbtMode);
        this.code128IsbtMode = isbtMode;
    }

    //*******************************************************************//
    private boolean isbtTable;

    public final boolean isIsbtTable() {
        // The Code128 sub-dialog uses a get-named accessor for this boolean; the result is its
        // live value, not the isbtTable snapshot.
        return code128Options.getIsbtTable();
    }

    public final void setIsbtTable(final boolean isIsbtTable) {
        // Example: after setIsbtTable(true), clearing the option in the Code128 sub-dialog makes
        // isIsbtTable return false, and restoreValue writes true back.
        code128Options.setIsbtTable(isIsbtTable);
        this.isbtTable = isIsbtTable;
    }

    //*******************************************************************//
    private int redundancy;

    public final int getRedundancy() {
        // Code128 redundancy count, distinct from getRedundancyTimes, which reads the UPC/EAN
        // sub-dialog, and from the redundancy level picker, which holds an AccessLevel.
        return code128Options.getRedundancy();
    }

    public final void setRedundancy(final int redundancy) {
        // The redundancy snapshot is 0 until this runs, and that 0 is what restoreValue sends to
        // the Code128 sub-dialog otherwise.
        code128Options.setRedundancy(redundancy);
        this.redundancy = redundancy;
    }

    //*******************************************************************//
    private boolean reducedQuietZone;

    /**
     * This Code128 reduced quiet zone is separate from the UPC/EAN one (isUpcEanReducedQuietZone), the Code39 one
     * (isReducedQuietZoneEnabled) and the I2of5 one.
     */
    public final boolean isReducedQuietZone() {
        return code128Options.getReducedQuietZone();
    }

    public final void setReducedQuietZone(final boolean reducedQuietZone) {
        code128Options.setReducedQuietZone(reducedQuietZone);
        this.reducedQuietZone = reducedQuietZone;
    }

    //*******************************************************************//
    private boolean ignoreFnc4;

    public final boolean isIgnoreFnc4() {
        // FNC4 handling belongs to the Code128 sub-dialog; the value returned is its live setting.
        return code128Options.getIgnoreFnc4();
    }

    public final void setIgnoreFnc4(final boolean ignoreFnc4) {
        code128Options.setIgnoreFnc4(ignoreFnc4);
        this.ignoreFnc4 = ignoreFnc4;
    }

    //*******************************************************************//

	private Code39OptionDialog2 code39Options = new Code39OptionDialog2();

    //*******************************************************************//
    private boolean prefixEnabled;

    public final boolean isPrefixEnabled() {
        // Reads code39Options although the name carries no symbology. The same holds for
        // isCheckDigitEnabled, isTransmitCheckDigitEnabled, isFullAsciiEnabled, isBufferingEnabled
        // and isReducedQuietZoneEnabled below, while the I2of5 counterparts carry an i2of5 prefix.
        return code39Options.getPrefixEnabled();
    }

    public final void setPrefixEnabled(final boolean prefixEnabled) {
        code39Options.setPrefixEnabled(prefixEnabled);
        this.prefixEnabled = prefixEnabled;
    }

    //*******************************************************************//
    private LengthRange code39Range;

    public final LengthRange getCode39LengthRange() {
        // Returns the Code39 sub-dialog's current range object, not the code39Range snapshot.
        return code39Options.getLengthRange();
    }

    public final void setCode39LengthRange(final LengthRange lengths) {
        code39Options.setLengthRange(lengths);
        // Same snapshot step as Code128: code39Range keeps the object made in the constructor and
        // takes only the two lengths from the argument, which must not be null.
        this.code39Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private boolean checkDigitEnabled;

    public final boolean isCheckDigitEnabled() {
        // Code39 check digit flag; Code11 uses a CheckDigitMode and I2of5 a CheckDigitScheme
        // instead of a boolean.
        return code39Options.getCheckDigitEnabled();
    }

    public final void setCheckDigitEnabled(final boolean checkDigitEnabled) {
        code39Options.setCheckDigitEnabled(checkDigitEnabled);
        this.checkDigitEnabled = checkDigitEnabled;
    }

    //*******************************************************************//
    private boolean transmitCheckDigitEnabled;

    public final boolean isTransmitCheckDigitEnabled() {
        // Code39 only. Code11 uses isTransmitCheckDigit, I2of5 uses
        // isI2of5TransmitCheckDigitEnabled, MSI uses isMsiTransmitCheckDigit and Matrix 2 of 5
        // uses isMatrix2of5TransmitCheckDigit; each reads a different sub-dialog.
        return code39Options.getTransmitCheckDigitEnabled();
    }

    public final void setTransmitCheckDigitEnabled(final boolean transmitCheckDigitEnabled) {
        code39Options.setTransmitCheckDigitEnabled(transmitCheckDigitEnabled);
        this.transmitCheckDigitEnabled = transmitCheckDigitEnabled;
    }

    //*******************************************************************//
    private boolean fullAsciiEnabled;

    public final boolean isFullAsciiEnabled() {
        return code39Options.getFullAsciiEnabled();
    }

    public final void setFullAsciiEnabled(final boolean fullAsciiEnabled) {
        // Full ASCII is a Code39 sub-dialog flag kept in the fullAsciiEnabled snapshot.
        code39Options.setFullAsciiEnabled(fullAsciiEnabled);
        this.fullAsciiEnabled = fullAsciiEnabled;
    }

    //*******************************************************************//
    private boolean bufferingEnabled;

    public final boolean isBufferingEnabled() {
        return code39Options.getBufferingEnabled();
    }

    public final void setBufferingEnabled(final boolean bufferingEnabled) {
        code39Options.setBufferingEnabled(bufferingEnabled);
        this.bufferingEnabled = bufferingEnabled;
    }

    //*******************************************************************//
    private boolean reducedQuietZoneEnabled;

    public final boolean isReducedQuietZoneEnabled() {
        return code39Options.getReducedQuietZoneEnabled();
    }

    public final void setReducedQuietZoneEnabled(final boolean reducedQuietZoneEnabled) {
        // Code39 reduced quiet zone, restored from reducedQuietZoneEnabled; the Code128 one is a
        // different field named reducedQuietZone.
        code39Options.setReducedQuietZoneEnabled(reducedQuietZoneEnabled);
        this.reducedQuietZoneEnabled = reducedQuietZoneEnabled;
    }

    //*******************************************************************//

	private Code93OptionDialog code93Options = new Code93OptionDialog();

    //*******************************************************************//
    private LengthRange code93Range;

    public final LengthRange getCode93LengthRange() {
        // Code93 exposes only a length range here, so restoreValue needs a single call to restore
        // its sub-dialog.
        return code93Options.getLengthRange();
    }

    public final void setCode93LengthRange(final LengthRange lengths) {
        code93Options.setLengthRange(lengths);
        // Updates the existing code93Range object in place; passing null throws when its lengths
        // are read.
        this.code93Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//

	private Code11OptionDialog code11Options = new Code11OptionDialog();

    //*******************************************************************//
    private LengthRange code11Range;

    public final LengthRange getCode11LengthRange() {
        return code11Options.getLengthRange();
    }

    public final void setCode11LengthRange(final LengthRange lengths) {
        code11Options.setLengthRange(lengths);
        // Updates the existing code11Range object in place, as the other length setters do.
        this.code11Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private CheckDigitMode code11CheckDigitMode;

    /**
     * Code11 check digit mode, snapshotted in code11CheckDigitMode.
     */
    public final CheckDigitMode getCheckDigitMode() {
        return code11Options.getCheckDigitMode();
    }

    public final void setCheckDigitMode(final CheckDigitMode checkDigitMode) {
        // Stored in code11CheckDigitMode, the snapshot that restoreValue hands back to the Code11
        // sub-dialog.
        code11Options.setCheckDigitMode(checkDigitMode);
        this.code11CheckDigitMode = checkDigitMode;
    }

    //*******************************************************************//
    private boolean transmitCheckDigit;

    public final boolean isTransmitCheckDigit() {
        // Code11 transmit check digit, read from code11Options even though the name has no
        // symbology prefix.
        return code11Options.isTransmitCheckDigit();
    }

    public final void setTransmitCheckDigit(final boolean isTransmitCheckDigit) {
        code11Options.setTransmitCheckDigit(isTransmitCheckDigit);
        this.transmitCheckDigit = isTransmitCheckDigit;
    }

    //*******************************************************************//

	private I2of5OptionDialog2 i2of5Options = new I2of5OptionDialog2();

    //*******************************************************************//
    private LengthRange i2of5Range;

    public final LengthRange getI2of5LengthRange() {
        // Returns the I2of5 sub-dialog's live range object, not the i2of5Range snapshot.
        return i2of5Options.getLengthRange();
    }

    public final void setI2of5LengthRange(final LengthRange lengths) {
        i2of5Options.setLengthRange(lengths);
        // Updates the existing i2of5Range object in place; the argument itself is not kept in this
        // class.
        this.i2of5Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private CheckDigitScheme i2of5CheckDigitVerification;

    /**
     * I2of5 check digit verification, snapshotted in i2of5CheckDigitVerification.
     */
    public final CheckDigitScheme getCheckDigitVerification() {
        return i2of5Options.getCheckDigitVerification();
    }

    public final void setCheckDigitVerification(final CheckDigitScheme checkDigitScheme) {
        // Stored in i2of5CheckDigitVerification, which restoreValue passes back to the I2of5
        // sub-dialog.
        i2of5Options.setCheckDigitVerification(checkDigitScheme);
        this.i2of5CheckDigitVerification = checkDigitScheme;
    }

    //*******************************************************************//
    private boolean i2of5TransmitCheckDigitEnabled;

    public final boolean isI2of5TransmitCheckDigitEnabled() {
        return i2of5Options.getTransmitCheckDigitEnabled();
    }

    public final void setI2of5TransmitCheckDigitEnabled(final boolean transmitCheckDigitEnabled) {
        i2of5Options.setTransmitCheckDigitEnabled(transmitCheckDigitEnabled);
        this.i2of5TransmitCheckDigitEnabled = transmitCheckDigitEnabled;
    }

    //*******************************************************************//
    private boolean i2of5ConvertToEan13Enabled;

    public final boolean isI2of5ConvertToEan13Enabled() {
        // When enabled, conversion to EAN-13 is an I2of5 sub-dialog option, separate from the
        // UPC/EAN and GS1 DataBar conversion flags.
        return i2of5Options.getConvertToEan13Enabled();
    }

    public final void setI2of5ConvertToEan13Enabled(final boolean convertToEan13Enabled) {
        i2of5Options.setConvertToEan13Enabled(convertToEan13Enabled);
        this.i2of5ConvertToEan13Enabled = convertToEan13Enabled;
    }

    //*******************************************************************//
    private boolean i2of5ReducedQuietZoneEnabled;

    public final boolean isI2of5ReducedQuietZoneEnabled() {
        // I2of5 reduced quiet zone, independent of the Code39, Code128 and UPC/EAN reduced quiet
        // zone settings.
        return i2of5Options.getReducedQuietZoneEnabled();
    }

    public final void setI2of5ReducedQuietZoneEnabled(final boolean reducedQuietZoneEnabled) {
        i2of5Options.setReducedQuietZoneEnabled(reducedQuietZoneEnabled);
        this.i2of5ReducedQuietZoneEnabled = reducedQuietZoneEnabled;
    }

    //*******************************************************************//
	private D2of5OptionDialog d2of5Options = new D2of5OptionDialog();

    //*******************************************************************//
    private LengthRange d2of5Range;

    public final LengthRange getD2of5LengthRange() {
        // D2of5OptionDialog names its range accessors getLengths and setLengths rather than
        // getLengthRange; Matrix2of5OptionDialog does the same, and the constructors and
        // restoreValue use those names for both.
        return d2of5Options.getLengths();
    }

    public final void setD2of5LengthRange(final LengthRange lengths) {
        d2of5Options.setLengths(lengths);
        // Updates the existing d2of5Range object in place; D2of5 has no other option in this
        // class.
        this.d2of5Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//

	private CodabarOptionDialog codabarOptions = new CodabarOptionDialog();

    //*******************************************************************//
    private LengthRange codabarRange;

    public final LengthRange getCodabarLengthRange() {
        return codabarOptions.getLengthRange();
    }

    public final void setCodabarLengthRange(final LengthRange lengths) {
        codabarOptions.setLengthRange(lengths);
        // Updates the existing codabarRange object in place from the argument's two lengths.
        this.codabarRange.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private boolean codabarClsiEditing;

    public final boolean isCodabarClsiEditing() {
        // CLSI editing and NOTIS editing are two independent Codabar flags with separate
        // snapshots.
        return codabarOptions.isClsiEditing();
    }

    public final void setCodabarClsiEditing(final boolean isClsiEditing) {
        codabarOptions.setClsiEditing(isClsiEditing);
        this.codabarClsiEditing = isClsiEditing;
    }

    //*******************************************************************//
    private boolean codabarNotisEditing;

    public final boolean isCodabarNotisEditing() {
        return codabarOptions.isNotisEditing();
    }

    public final void setCodabarNotisEditing(final boolean isNotisEditing) {
        codabarOptions.setNotisEditing(isNotisEditing);
        this.codabarNotisEditing = isNotisEditing;
    }

    //*******************************************************************//
    private CaseMode caseMode;

    public final CaseMode getCaseMode() {
        // Codabar case mode read from codabarOptions, despite the unprefixed name.
        return codabarOptions.getCaseMode();
    }

    public final void setCaseMode(final CaseMode caseMode) {
        codabarOptions.setCaseMode(caseMode);
        this.caseMode = caseMode;
    }

    //*******************************************************************//
	private BarcodeLengthDialog msiOptions = new BarcodeLengthDialog();

    //*******************************************************************//
    private LengthRange msiRange;

    public final LengthRange getMsiLengthRange() {
        // msiOptions is declared as a BarcodeLengthDialog, not an MSI-named class; it supplies the
        // MSI range and all three MSI check digit settings below.
        return msiOptions.getLengthRange();
    }

    public final void setMsiLengthRange(final LengthRange lengths) {
        msiOptions.setLengthRange(lengths);
        // Updates the existing msiRange object in place, as the other length setters do.
        this.msiRange.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private CheckDigitCount msiCheckDigitType;

    public final CheckDigitCount getMsiCheckDigitType() {
        // Returns a CheckDigitCount, while getMsiCheckDigitAlgorithm returns a ModCheckScheme;
        // both come from the same MSI sub-dialog.
        return msiOptions.getCheckDigitType();
    }

    public final void setMsiCheckDigitType(final CheckDigitCount checkDigitType) {
        msiOptions.setCheckDigitType(checkDigitType);
        this.msiCheckDigitType = checkDigitType;
    }

    //*******************************************************************//
    private boolean msiTransmitCheckDigit;

    public final boolean isMsiTransmitCheckDigit() {
        return msiOptions.isTransmitCheckDigit();
    }

    public final void setMsiTransmitCheckDigit(final boolean isTransmitCheckDigit) {
        msiOptions.setTransmitCheckDigit(isTransmitCheckDigit);
        // Kept in msiTransmitCheckDigit, separate from the Code11 transmitCheckDigit snapshot that
        // shares the sub-dialog method name.
        this.msiTransmitCheckDigit = isTransmitCheckDigit;
    }

    //*******************************************************************//
    private ModCheckScheme msiCheckDigitAlgorithm;

    public final ModCheckScheme getMsiCheckDigitAlgorithm() {
        return msiOptions.getCheckDigitAlgorithm();
    }

    public final void setMsiCheckDigitAlgorithm(final ModCheckScheme checkDigitAlgorithm) {
        // Stored in msiCheckDigitAlgorithm so restoreValue can put it back into the MSI
        // sub-dialog.
        msiOptions.setCheckDigitAlgorithm(checkDigitAlgorithm);
        this.msiCheckDigitAlgorithm = checkDigitAlgorithm;
    }

    //*******************************************************************//

	private Matrix2of5OptionDialog matrix2of5Options = new Matrix2of5OptionDialog();

    //*******************************************************************//
    private LengthRange matrix2of5Range;

    public final LengthRange getMatrix2of5LengthRange() {
        return matrix2of5Options.getLengths();
    }

    public final void setMatrix2of5LengthRange(final LengthRange lengths) {
        matrix2of5Options.setLengths(lengths);
        // Updates the existing matrix2of5Range object in place; the argument's lengths are read,
        // so it must not be null.
        this.matrix2of5Range.setLengths(lengths.getFirstLength(), lengths.getSecondLength());
    }

    //*******************************************************************//
    private boolean matrix2of5CheckDigit;

    public final boolean getMatrix2of5CheckDigit() {
        // Uses a get prefix for a boolean, unlike isMatrix2of5TransmitCheckDigit below; both read
        // matrix2of5Options.
        return matrix2of5Options.getCheckDigit();
    }

    public final void setMatrix2of5CheckDigit(final boolean checkDigit) {
        matrix2of5Options.setCheckDigit(checkDigit);
        this.matrix2of5CheckDigit = checkDigit;
    }

    //*******************************************************************//
    private boolean matrix2of5TransmitCheckDigit;

    public final boolean isMatrix2of5TransmitCheckDigit() {
        return matrix2of5Options.getTransmitCheckDigit();
    }

    public final void setMatrix2of5TransmitCheckDigit(final boolean isTransmitCheckDigit) {
        matrix2of5Options.setTransmitCheckDigit(isTransmitCheckDigit);
        this.matrix2of5TransmitCheckDigit = isTransmitCheckDigit;
    }

    //*******************************************************************//

	private PostalCodeOptionsDialog postalCodeOptions = new PostalCodeOptionsDialog();

    //*******************************************************************//
    private boolean transmitUsPostal;

    public final boolean isTransmitUsPostal() {
        // US and UK postal transmission are separate booleans; the Australia Post setting is an
        // EncodingMode value in the same postal sub-dialog.
        return postalCodeOptions.isTransmitUsPostal();
    }

    public final void setTransmitUsPostal(final boolean transmitUsPostal) {
        postalCodeOptions.setTransmitUsPostal(transmitUsPostal);
        this.transmitUsPostal = transmitUsPostal;
    }

    //*******************************************************************//
    private boolean transmitUkPostal;

    public final boolean isTransmitUkPostal() {
        return postalCodeOptions.isTransmitUkPostal();
    }

    public final void setTransmitUkPostal(final boolean transmitUkPostal) {
        postalCodeOptions.setTransmitUkPostal(transmitUkPostal);
        this.transmitUkPostal = transmitUkPostal;
    }

    //*******************************************************************//
    private EncodingMode australiaPostFormat;

    public final EncodingMode getAustraliaPostFormat() {
        return postalCodeOptions.getAustraliaPostFormat();
    }

    public final void setAustraliaPostFormat(final EncodingMode australiaPostFormat) {
        // Stored in australiaPostFormat, the last postal value that restoreValue puts back.
        postalCodeOptions.setAustraliaPostFormat(australiaPostFormat);
        this.australiaPostFormat = australiaPostFormat;
    }

    //*******************************************************************//

	private Gs1DatabarOptionDialog gs1DatabarOptions = new Gs1DatabarOptionDialog();

    //*******************************************************************//
    private SecurityLevel gs1DatabarSecurityLevel;

    /**
     * GS1 DataBar security level, snapshotted in gs1DatabarSecurityLevel. It is separate from the confidence
     * level picker.
     */
    public final SecurityLevel getGs1DatabarSecurityLevel() {
        return gs1DatabarOptions.getSecurityLevel();
    }

    public final void setGs1DatabarSecurityLevel(final SecurityLevel securityLevel) {
        // Stored in gs1DatabarSecurityLevel so that restoreValue can roll back a level chosen in
        // the GS1 DataBar sub-dialog.
        gs1DatabarOptions.setSecurityLevel(securityLevel);
        this.gs1DatabarSecurityLevel = securityLevel;
    }

    //*******************************************************************//
    private boolean convertToUpcEan;

    public final boolean isConvertToUpcEan() {
        // GS1 DataBar conversion flag, separate from the UPC-E to UPC-A conversion flags in the
        // UPC/EAN sub-dialog.
        return gs1DatabarOptions.getConvertToUpcEan();
    }

    public final void setConvertToUpcEan(final boolean isConvertToUpcEan) {
        gs1DatabarOptions.setConvertToUpcEan(isConvertToUpcEan);
        this.convertToUpcEan = isConvertToUpcEan;
    }

    //*******************************************************************//

	private CompositeOptionDialog compositeOptions = new CompositeOptionDialog();

    //*******************************************************************//
    private UpcLinkMode upcCompositeMode;

    /**
     * Composite UPC link mode, snapshotted in upcCompositeMode.
     */
    public final UpcLinkMode getUpcCompositeMode() {
        return compositeOptions.getUpcCompositeMode();
    }

    public final void setUpcCompositeMode(final UpcLinkMode upcCompositeMode) {
        // Kept in upcCompositeMode, which restoreValue passes back to the composite sub-dialog.
        compositeOptions.setUpcCompositeMode(upcCompositeMode);
        this.upcCompositeMode = upcCompositeMode;
    }

    //*******************************************************************//
    private BeepMode beepMode;

    /**
     * Composite beep mode, snapshotted in beepMode.
     */
    public final BeepMode getBeepMode() {
        return compositeOptions.getBeepMode();
    }

    public final void setBeepMode(final BeepMode beepMode) {
        // The beep mode belongs to the composite sub-dialog and is restored with its other two
        // values.
        compositeOptions.setBeepMode(beepMode);
        this.beepMode = beepMode;
    }

    //*******************************************************************//
    private boolean gs1Emulation;

    public final boolean isGs1Emulation() {
        // GS1 emulation is a composite option; the similarly named Code128 emulation below belongs
        // to the 2D sub-dialog.
        return compositeOptions.isGs1Emulation();
    }

    public final void setGs1Emulation(final boolean isGs1Emulation) {
        compositeOptions.setGs1Emulation(isGs1Emulation);
        this.gs1Emulation = isGs1Emulation;
    }

    //*******************************************************************//

	private TwoDOptionsDialog twoDOptions;

    //*******************************************************************//
    private boolean code128Emulation;

    public final boolean isCode128Emulation() {
        // twoDOptions is created by the constructors, not by an initializer, so this and the other
        // 2D accessors work only after construction completes; both constructors set it.
        return twoDOptions.isCode128Emulation();
    }

    public final void setCode128Emulation(final boolean code128Emulation) {
        twoDOptions.setCode128Emulation(code128Emulation);
        this.code128Emulation = code128Emulation;
    }

    //*******************************************************************//
    private PolarityOption dataMatrixMode;

    public final PolarityOption getDataMatrixMode() {
        // Each 2D symbol has its own enum type (PolarityOption, DecodeMode, PolarityType,
        // PolarityMode, PolaritySelection), so the snapshots cannot be swapped by mistake without
        // a type error.
        return twoDOptions.getDataMatrixMode();
    }

    public final void setDataMatrixMode(final PolarityOption dataMatrixMode) {
        twoDOptions.setDataMatrixMode(dataMatrixMode);
        this.dataMatrixMode = dataMatrixMode;
    }

    //*******************************************************************//
    private DecodeMode mirrorImagesMode;

    public final DecodeMode getMirrorImagesMode() {
        return twoDOptions.getMirrorImagesMode();
    }

    public final void setMirrorImagesMode(final DecodeMode mirrorImagesMode) {
        twoDOptions.setMirrorImagesMode(mirrorImagesMode);
        this.mirrorImagesMode = mirrorImagesMode;
    }

    //*******************************************************************//
    private PolarityType qrMode;

    public final PolarityType getQrMode() {
        // QR mode read live from the 2D sub-dialog; its snapshot is qrMode.
        return twoDOptions.getQrMode();
    }

    public final void setQrMode(final PolarityType qrMode) {
        twoDOptions.setQrMode(qrMode);
        this.qrMode = qrMode;
    }

    //*******************************************************************//
    private PolarityMode aztecMode;

    public final PolarityMode getAztecMode() {
        return twoDOptions.getAztecMode();
    }

    public final void setAztecMode(final PolarityMode aztecMode) {
        twoDOptions.setAztecMode(aztecMode);
        this.aztecMode = aztecMode;
    }

    //*******************************************************************//
    private PolaritySelection hanXinMode;

    public final PolaritySelection getHanXinMode() {
        // Han Xin mode read live from the 2D sub-dialog; its snapshot is hanXinMode.
        return twoDOptions.getHanXinMode();
    }

    public final void setHanXinMode(final PolaritySelection hanXinMode) {
        twoDOptions.setHanXinMode(hanXinMode);
        this.hanXinMode = hanXinMode;
    }

    //*******************************************************************//

	private QuietZoneOptionDialog quietZoneOptions;

    //*******************************************************************//
    private ValidationLevel quietZoneLevel;

    public final ValidationLevel getQuietZoneLevel() {
        // quietZoneOptions is created in both constructors, like twoDOptions, and holds the 1D
        // quiet zone and gap levels.
        return quietZoneOptions.getQuietZoneLevel();
    }

    public final void setQuietZoneLevel(final ValidationLevel quietZoneLevel) {
        quietZoneOptions.setQuietZoneLevel(quietZoneLevel);
        this.quietZoneLevel = quietZoneLevel;
    }

    //*******************************************************************//
    private SymbolSize gapLevel;

    public final SymbolSize getGapLevel() {
        return quietZoneOptions.getGapLevel();
    }

    public final void setGapLevel(final SymbolSize gapLevel) {
        // Kept in gapLevel; it is a SymbolSize value restored together with the quiet zone level.
        quietZoneOptions.setGapLevel(gapLevel);
        this.gapLevel = gapLevel;
    }
    //*******************************************************************//

    /**
     * 1D (Inverse)
     */
    PolarityChoice polarityChoice;

    /**
     * No sub-dialog backs this value: the getter returns only the field, and
     * restoreValue never resets it.
     */
    public final PolarityChoice getPolarityChoice() {
        return polarityChoice;
    }

    public final void setPolarityChoice(final PolarityChoice polarityChoice) {
        // Only the field changes. showDialog34 reads it when it preselects inverse1dSpinner, so a
        // new value shows the next time the list dialog is opened, not in one already on screen.
        this.polarityChoice = polarityChoice;
    }

    //*******************************************************************//
    AccessLevel accessLevel;

    /**
     * Returns the stored field, not the current selection of redundancyLevelSpinner.
     * restoreValue does not reset it.
     */
    public final AccessLevel getAccessLevel() {
        return accessLevel;
    }

    public final void setAccessLevel(final AccessLevel accessLevel) {
        // Only the field changes; showDialog34 uses it to preselect redundancyLevelSpinner on the
        // next show.
        this.accessLevel = accessLevel;
    }

    //*******************************************************************//
    ConfidenceLevel confidenceLevel;

    /**
     * Returns the stored field, not the current selection of securityLevelSpinner.
     * restoreValue does not reset it.
     */
    public final ConfidenceLevel getConfidenceLevel() {
        return confidenceLevel;
    }

    public final void setConfidenceLevel(final ConfidenceLevel confidenceLevel) {
        // Only the field changes; showDialog34 uses it to preselect securityLevelSpinner on the
        // next show.
        this.confidenceLevel = confidenceLevel;
    }

    //*******************************************************************//

	ListPicker redundancyLevelSpinner;
    /**
     * securityLevelSpinner offers ConfidenceLevel values and inverse1dSpinner PolarityChoice
     * values, next to redundancyLevelSpinner with AccessLevel values. All three are null until
     * showDialog34 builds them and are replaced on every show; they are package-private, so other
     * classes in this package can reach them.
     */
    ListPicker securityLevelSpinner;
    ListPicker inverse1dSpinner;

    //*******************************************************************//

	private LinearLayout upcEanView;
    /**
     * These row views are bound from the layout inflated in showDialog34 and rebound on each call.
     * Apart from being registered with this object as click listener, nothing here reads them.
     */
    private LinearLayout code128View;
    private LinearLayout code39View;
    private LinearLayout code93View;
    private LinearLayout code11View;
    private LinearLayout i2of5View;
    private LinearLayout d2of5View;
    private LinearLayout codabarView;
    private LinearLayout msiView;
    private LinearLayout matrix2of5View;
    private LinearLayout postalCodesView;
    private LinearLayout gs1DatabarView;
    private LinearLayout compositeView;
    private LinearLayout symbol2dView;
    private LinearLayout quietZone1dView;
    private LinearLayout redundancyLevelView;
    private LinearLayout securityLevelView;
    private LinearLayout inverse1dView;

    /**
     * These TextViews are not clickable rows; each is passed to the ListPicker for its level in
     * showDialog34.
     */
    private TextView redundancyLevelText;
    private TextView securityLevelText;
    private TextView inverse1dText;

    //*******************************************************************//

    public BarcodeOptionDialog3() {
        // The 2D and quiet-zone sub-dialogs are made here because the other constructor builds the
        // 2D one with a portFlag. The symbology sub-dialogs already exist at this point, since
        // field initializers run before the constructor body.
        twoDOptions = new TwoDOptionsDialog();
        quietZoneOptions = new QuietZoneOptionDialog();

        // Each length snapshot starts as its own LengthRange holding the sub-dialog's initial
        // lengths, so the length setters can later update it in place with setLengths and never
        // have to allocate one.
        code128Range = new LengthRange(
                code128Options.getLengthRange().getFirstLength(),
                code128Options.getLengthRange().getSecondLength());

        code39Range = new LengthRange(
                code39Options.getLengthRange().getFirstLength(),
                code39Options.getLengthRange().getSecondLength());

        code93Range = new LengthRange(
                code93Options.getLengthRange().getFirstLength(),
                code93Options.getLengthRange().getSecondLength());

        code11Range = new LengthRange(
                code11Options.getLengthRange().getFirstLength(),
                code11Options.getLengthRange().getSecondLength());

        i2of5Range = new LengthRange(
                i2of5Options.getLengthRange().getFirstLength(),
                i2of5Options.getLengthRange().getSecondLength());

        d2of5Range = new LengthRange(
                d2of5Options.getLengths().getFirstLength(),
                d2of5Options.getLengths().getSecondLength());

        codabarRange = new LengthRange(
                codabarOptions.getLengthRange().getFirstLength(),
                codabarOptions.getLengthRange().getSecondLength());

        msiRange = new LengthRange(
                msiOptions.getLengthRange().getFirstLength(),
                msiOptions.getLengthRange().getSecondLength());

        matrix2of5Range = new LengthRange(
                matrix2of5Options.getLengths().getFirstLength(),
                matrix2of5Options.getLengths().getSecondLength());

		// Only the three picker-backed values get defaults here: Level1, Level1 and Regular. Every
		// other snapshot stays null, false or 0 until its setter runs.
		accessLevel = AccessLevel.Level1;
		confidenceLevel = ConfidenceLevel.Level1;
		polarityChoice = PolarityChoice.Regular;
		// context already starts null from its field initializer; only showDialog34 assigns a real
		// Context.
		context = null;
	}
	
	/**
	 * Same setup as the no-argument constructor except that portFlag goes to the TwoDOptionsDialog
	 * constructor; a change to one constructor has to be made in the other as well.
	 */
	public BarcodeOptionDialog3(int portFlag) {
        twoDOptions = new TwoDOptionsDialog(portFlag);
        quietZoneOptions = new QuietZoneOptionDialog();

        code128Range = new LengthRange(
                code128Options.getLengthRange().getFirstLength(),
                code128Options.getLengthRange().getSecondLength());

        code39Range = new LengthRange(
                code39Options.getLengthRange().getFirstLength(),
                code39Options.getLengthRange().getSecondLength());

        code93Range = new LengthRange(
                code93Options.getLengthRange().getFirstLength(),
                code93Options.getLengthRange().getSecondLength());

        code11Range = new LengthRange(
                code11Options.getLengthRange().getFirstLength(),
                code11Options.getLengthRange().getSecondLength());

        i2of5Range = new LengthRange(
                i2of5Options.getLengthRange().getFirstLength(),
                i2of5Options.getLengthRange().getSecondLength());

        d2of5Range = new LengthRange(
                d2of5Options.getLengths().getFirstLength(),
                d2of5Options.getLengths().getSecondLength());

        codabarRange = new LengthRange(
                codabarOptions.getLengthRange().getFirstLength(),
                codabarOptions.getLengthRange().getSecondLength());

        msiRange = new LengthRange(
                msiOptions.getLengthRange().getFirstLength(),
                msiOptions.getLengthRange().getSecondLength());

        matrix2of5Range = new LengthRange(
                matrix2of5Options.getLengths().getFirstLength(),
                matrix2of5Options.getLengths().getSecondLength());

		accessLevel = AccessLevel.Level1;
		confidenceLevel = ConfidenceLevel.Level1;
		polarityChoice = PolarityChoice.Regular;
		context = null;
	}

	/**
	 * Restores the parameter values
	 */
	public final void restoreValue() {
		/* Restores UPC/EAN */
		upcEanOptions.setIsbnType(isbnType);
		// Each call passes the snapshot last written by the matching setter, so the sub-dialog
		// ends up with the value that setter was given, whatever the user chose in the sub-dialog
		// since.
		upcEanOptions.setSupplementalMode(supplementalMode);
		upcEanOptions.setRedundancyTimes(redundancyTimes);
		upcEanOptions.setAimIdFormatMode(aimIdFormatMode);
		upcEanOptions.setReducedQuietZone(upcEanReducedQuietZone);
		upcEanOptions.setTransmitUpcACheck(transmitUpcACheck);
		upcEanOptions.setTransmitUpcECheck(transmitUpcECheck);
		upcEanOptions.setTransmitUpcE1Check(transmitUpcE1Check);
		upcEanOptions.setUpcAPreambleMode(upcAPreambleMode);
		upcEanOptions.setUpcEPreambleMode(upcEPreambleMode);
		upcEanOptions.setUpcE1PreambleMode(upcE1PreambleMode);
		upcEanOptions.setConvertUpcEToUpcA(convertUpcEToUpcA);
		upcEanOptions.setConvertUpcE1ToUpcA(convertUpcE1ToUpcA);
		upcEanOptions.setEan8Jan8Extend(ean8Jan8Extend);
		upcEanOptions.setCouponReportMode(couponReportMode);

		/* Restores Code128 */
		code128Options.setLengthRange(code128Range);
		// The call above hands the code128Range object itself to the sub-dialog; every LengthRange
		// snapshot below is passed the same way.
		code128Options.setIsbtMode(code128IsbtMode);
		code128Options.setIsbtTable(isbtTable);
		code128Options.setRedundancy(redundancy);
		code128Options.setReducedQuietZone(reducedQuietZone);
		code128Options.setIgnoreFnc4(ignoreFnc4);

		/* Restores Code39 */
		code39Options.setPrefixEnabled(prefixEnabled);
		code39Options.setLengthRange(code39Range);
		code39Options.setCheckDigitEnabled(checkDigitEnabled);
		code39Options.setTransmitCheckDigitEnabled(transmitCheckDigitEnabled);
		code39Options.setFullAsciiEnabled(fullAsciiEnabled);
		code39Options.setBufferingEnabled(bufferingEnabled);
		code39Options.setReducedQuietZoneEnabled(reducedQuietZoneEnabled);

		/* Restores Code93 */
		code93Options.setLengthRange(code93Range);

		/* Restores Code11 */
		code11Options.setLengthRange(code11Range);
		// Code11 gets its range, check digit mode and transmit flag back, in that order.
		code11Options.setCheckDigitMode(code11CheckDigitMode);
		code11Options.setTransmitCheckDigit(transmitCheckDigit);

		/* Restores I2of5 */
		i2of5Options.setLengthRange(i2of5Range);
		// I2of5 gets back its check digit scheme and, in the next lines, its transmit, EAN-13 and
		// quiet zone flags.
		i2of5Options.setCheckDigitVerification(i2of5CheckDigitVerification);
		i2of5Options.setTransmitCheckDigitEnabled(i2of5TransmitCheckDigitEnabled);
		i2of5Options.setConvertToEan13Enabled(i2of5ConvertToEan13Enabled);
		i2of5Options.setReducedQuietZoneEnabled(i2of5ReducedQuietZoneEnabled);

		/* Restores D2of5 */
		d2of5Options.setLengths(d2of5Range);

		/* Restores Codabar */
		codabarOptions.setLengthRange(codabarRange);
		codabarOptions.setClsiEditing(codabarClsiEditing);
		codabarOptions.setNotisEditing(codabarNotisEditing);
		codabarOptions.setCaseMode(caseMode);

		/* Restores MSI */
		msiOptions.setLengthRange(msiRange);
		// MSI is restored through msiOptions, the BarcodeLengthDialog instance.
		msiOptions.setCheckDigitType(msiCheckDigitType);
		msiOptions.setTransmitCheckDigit(msiTransmitCheckDigit);
		msiOptions.setCheckDigitAlgorithm(msiCheckDigitAlgorithm);

		/* Restores Matrix 2 of 5 */
		matrix2of5Options.setLengths(matrix2of5Range);
		// Matrix 2 of 5 uses setLengths for its range, then its two check digit flags.
		matrix2of5Options.setCheckDigit(matrix2of5CheckDigit);
		matrix2of5Options.setTransmitCheckDigit(matrix2of5TransmitCheckDigit);

		/* Restores Postal Codes */
		postalCodeOptions.setTransmitUsPostal(transmitUsPostal);
		// The postal snapshots are two booleans and one EncodingMode; unset ones stay false or
		// null.
		postalCodeOptions.setTransmitUkPostal(transmitUkPostal);
		postalCodeOptions.setAustraliaPostFormat(australiaPostFormat);

		/* Restores GS1 DataBar */
		gs1DatabarOptions.setSecurityLevel(gs1DatabarSecurityLevel);
		// The GS1 DataBar security level restored above is independent of the confidenceLevel
		// field, which restoreValue does not touch.
		gs1DatabarOptions.setConvertToUpcEan(convertToUpcEan);

		/* Restores Composite */
		compositeOptions.setUpcCompositeMode(upcCompositeMode);
		// Composite restores three values: link mode, beep mode and GS1 emulation.
		compositeOptions.setBeepMode(beepMode);
		compositeOptions.setGs1Emulation(gs1Emulation);

		/* Restores 2d Symbols */
		twoDOptions.setCode128Emulation(code128Emulation);
		// twoDOptions and quietZoneOptions are non-null here because both constructors create
		// them.
		twoDOptions.setDataMatrixMode(dataMatrixMode);
		twoDOptions.setMirrorImagesMode(mirrorImagesMode);
		twoDOptions.setQrMode(qrMode);
		twoDOptions.setAztecMode(aztecMode);
		twoDOptions.setHanXinMode(hanXinMode);

		/* Restores Quiet Zone 1D */
		quietZoneOptions.setQuietZoneLevel(quietZoneLevel);
		// Restores the gap level after the quiet zone level; both come from quietZoneOptions.
		quietZoneOptions.setGapLevel(gapLevel);

		// Logged after all sub-dialogs are updated, so the line appears only if none of the setter
		// calls threw.
		LogUtils.Logger.log(TAG, Log.DEBUG, "INFO. restoreValue()");
	}

	/**
	 * Context of the latest showDialog34 call; onClick opens every sub-dialog and picker on it. It
	 * is null until the first show, but the row listeners that use it are registered only after it
	 * is set.
	 */
	private Context context = null;

	/**
	 * Shows the parameter list dialog
	 * 
	 * @param context
	 *            the context
	 * @param onPositiveListener
	 *            the listener for the positive button is clicked
	 * @param onNegativeListener
	 *            the listener for the negative button is clicked
	 */
	public final void showDialog34(
        final Context context,
        final DismissCallback onPositiveListener,
        final DismissCallback2 onNegativeListener) {
		// Stored before any row is registered, so a click always finds a Context. A later call
		// replaces it for every row this object listens to, including rows of a list dialog still
		// on screen.
		this.context = context;

		/* Create the layout */
		final LinearLayout _layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d, null);

		/* Finds the layout resources */
		// 1D Symbology
		upcEanView = _layout.findViewById(R.id.linear_barcode_option_upc_ean);
		// Every row registers this same object, so onClick tells them apart by view id. If an id
		// is missing from the layout, findViewById returns null and this call throws.
		upcEanView.setOnClickListener(this);

		code128View = _layout.findViewById(R.id.linear_barcode_option_code128);
		code128View.setOnClickListener(this);

		code39View = _layout.findViewById(R.id.linear_barcode_option_code39);
		code39View.setOnClickListener(this);

		code93View = _layout.findViewById(R.id.linear_barcode_option_code93);
		code93View.setOnClickListener(this);

		code11View = _layout.findViewById(R.id.linear_barcode_option_code11);
		code11View.setOnClickListener(this);

		i2of5View = _layout.findViewById(R.id.linear_barcode_option_i2of5);
		i2of5View.setOnClickListener(this);

		d2of5View = _layout.findViewById(R.id.linear_barcode_option_d2of5);
		d2of5View.setOnClickListener(this);

		codabarView = _layout.findViewById(R.id.linear_barcode_option_codabar);
		codabarView.setOnClickListener(this);

		msiView = _layout.findViewById(R.id.linear_barcode_option_msi);
		msiView.setOnClickListener(this);

		matrix2of5View = _layout.findViewById(R.id.linear_barcode_option_matrix2of5);
		matrix2of5View.setOnClickListener(this);

		postalCodesView = _layout.findViewById(R.id.linear_barcode_option_postal_codes);
		postalCodesView.setOnClickListener(this);

		gs1DatabarView = _layout.findViewById(R.id.linear_barcode_option_gs1_databar);
		gs1DatabarView.setOnClickListener(this);

		// 2D Symbology
		compositeView = _layout.findViewById(R.id.linear_barcode_option_composite);
		compositeView.setOnClickListener(this);

		symbol2dView = _layout.findViewById(R.id.linear_barcode_option_2d_symbol);
		symbol2dView.setOnClickListener(this);

		// Decode Security
		quietZone1dView = _layout.findViewById(R.id.linear_barcode_option_1d_quiet_zone);
		quietZone1dView.setOnClickListener(this);

		redundancyLevelView = _layout.findViewById(R.id.linear_barcode_option_redundancy_level);
		redundancyLevelView.setOnClickListener(this);

		securityLevelView = _layout.findViewById(R.id.linear_barcode_option_security_level);
		securityLevelView.setOnClickListener(this);

		inverse1dView = _layout.findViewById(R.id.linear_barcode_option_inverse_1d);
		inverse1dView.setOnClickListener(this);

		// These three views show the current level values; they are given to the pickers below.
		redundancyLevelText = _layout.findViewById(R.id.redundancy_level);
		securityLevelText = _layout.findViewById(R.id.security_level);
		inverse1dText = _layout.findViewById(R.id.inverse_1d);

		// A new picker is built on each show and preselected from accessLevel, so it starts at
		// whatever accessLevel holds now, Level1 after construction.
		redundancyLevelSpinner = new ListPicker(redundancyLevelText, AccessLevel.copyValues());
		redundancyLevelSpinner.setSelected(accessLevel);
		// Preselected from confidenceLevel, Level1 after construction.
		securityLevelSpinner = new ListPicker(securityLevelText, ConfidenceLevel.copyValues());
		securityLevelSpinner.setSelected(confidenceLevel);
		// Preselected from polarityChoice, Regular after construction.
		inverse1dSpinner = new ListPicker(inverse1dText, PolarityChoice.copyValues());
		inverse1dSpinner.setSelected(polarityChoice);

		/* Create the dialog */
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.symbol_barcode_option);
		dialog.setView(_layout);
		// Both button listeners and the cancel listener get this instance plus a caller callback.
		// A Cancel button press dismisses rather than cancels, so it and the cancel listener are
		// separate paths that both lead to onNegativeListener.
		dialog.setPositiveButton(R.string.action_ok, new PositiveClickListener2(this, onPositiveListener));
		dialog.setNegativeButton(R.string.action_cancel, new NegativeClickListener2(this, onNegativeListener));
		// With cancel enabled, the back key cancels and reaches CancelListener2; touches outside
		// are turned off after create, so they do not cancel.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new CancelListener2(this, onNegativeListener));

		final AlertDialog _dialog = dialog.create();
		// The show listener is set on the created AlertDialog because the Builder has no setter
		// for it; it receives this instance.
		_dialog.setOnShowListener(new ShowListener2(this));
		_dialog.setCanceledOnTouchOutside(false);
		// Showing returns at once; the outcome arrives later through the button and cancel
		// listeners.
		_dialog.show();

		LogUtils.Logger.log(TAG, Log.DEBUG, "INFO. showDialog()");
	}

	@Override
	public void onClick(View view) {
		// Each case opens a long-lived sub-dialog or picker on the stored Context, so values
		// edited there persist until a setter or restoreValue overwrites them. An id not listed
		// matches no case and nothing happens.
		switch (view.getId()) {
		case R.id.linear_barcode_option_upc_ean: {
			upcEanOptions.show(context, R.string.upc_ean);
			break;
		}
		case R.id.linear_barcode_option_code128: {
			code128Options.show(context, R.string.code128);
			break;
		}
		case R.id.linear_barcode_option_code39: {
			code39Options.show(context, R.string.code39);
			break;
		}
		case R.id.linear_barcode_option_code93: {
			code93Options.show(context, R.string.code93);
			break;
		}
		case R.id.linear_barcode_option_code11: {
			code11Options.show(context, R.string.code11);
			break;
		}
		case R.id.linear_barcode_option_i2of5: {
			i2of5Options.show(context, R.string.i2of5);
			break;
		}
		case R.id.linear_barcode_option_d2of5: {
			d2of5Options.show(context, R.string.d2of5);
			break;
		}
		case R.id.linear_barcode_option_codabar: {
			codabarOptions.show(context, R.string.codabar);
			break;
		}
		case R.id.linear_barcode_option_msi: {
			msiOptions.show(context, R.string.msi);
			break;
		}
		case R.id.linear_barcode_option_matrix2of5: {
			matrix2of5Options.show(context, R.string.matrix2of5);
			break;
		}
		case R.id.linear_barcode_option_postal_codes: {
			postalCodeOptions.show(context, R.string.postal_codes);
			break;
		}
		case R.id.linear_barcode_option_gs1_databar: {
			gs1DatabarOptions.show(context, R.string.gs1_databar);
			break;
		}
		case R.id.linear_barcode_option_composite: {
			compositeOptions.show(context, R.string.composite);
			break;
		}
		case R.id.linear_barcode_option_2d_symbol: {
			twoDOptions.show(context, R.string.symbol_2d);
			break;
		}
		case R.id.linear_barcode_option_1d_quiet_zone: {
			quietZoneOptions.show(context, R.string.quiet_zone_1d);
			break;
		}
		case R.id.linear_barcode_option_redundancy_level: {
			// The three level rows open ListPickers instead of option sub-dialogs; these pickers
			// exist because showDialog34 builds them before any row can be clicked.
			redundancyLevelSpinner.show(context, R.string.redundancy_level);
			break;
		}
		case R.id.linear_barcode_option_security_level: {
			securityLevelSpinner.show(context, R.string.security_level);
			break;
		}
		case R.id.linear_barcode_option_inverse_1d: {
			// Nothing in onClick writes the picked value back into polarityChoice, so
			// getPolarityChoice keeps returning the field.
			inverse1dSpinner.show(context, R.string.inverse_1d);
			break;
		}
		}
	}
}

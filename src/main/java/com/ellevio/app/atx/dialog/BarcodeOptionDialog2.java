/*
 * Builds and shows the 1D options dialog and holds the settings behind it. showDialog inflates the
 * layout and wires every row to onClick. It also builds the security level picker and attaches
 * ShowListener, PositiveClickListener, NegativeClickListener and CancelListener, which read and
 * write this object's package-private fields. onClick opens the tapped row's sub-dialog with the
 * context saved by showDialog, so it depends on showDialog having run first. Per-symbology options
 * live in sub-dialog objects created along with this instance; the accessor pairs forward to them,
 * and restoreValue pushes the setters' saved copies back.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.barcodeoptions.BarcodeLengthDialog;
import com.ellevio.app.atx.barcodeoptions.CheckDigitOptionsDialog;
import com.ellevio.app.atx.barcodeoptions.Code11OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Code39OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Code93OptionDialog;
import com.ellevio.app.atx.barcodeoptions.CodabarOptionDialog;
import com.ellevio.app.atx.barcodeoptions.D2of5OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Gs1DatabarOptionDialog;
import com.ellevio.app.atx.barcodeoptions.I2of5OptionDialog;
import com.ellevio.app.atx.barcodeoptions.Matrix2of5OptionDialog;
import com.ellevio.app.atx.barcodeoptions.UpcEanOptionDialog;
import com.ellevio.lib.barcode.option.CaseMode;
import com.ellevio.lib.barcode.option.CheckDigitCount;
import com.ellevio.lib.barcode.option.CheckDigitMode;
import com.ellevio.lib.barcode.option.CheckDigitScheme;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.LengthRange;
import com.ellevio.lib.barcode.option.ModCheckScheme;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.ProtectionLevel;
import com.ellevio.lib.barcode.option.ReadLevel;
import com.ellevio.lib.barcode.option.SecurityLevel;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.barcode.option.ToggleMode;
import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * Top-level options dialog for the 1D symbologies. Each row opens that symbology's own option
 * dialog. The bi-directional checkbox and the security level picker are held here, and they are
 * committed only on OK. Getters read the live state of the sub-dialogs, so they include edits made
 * there that no setter has recorded. Setters write the sub-dialog and also keep a saved copy,
 * which restoreValue writes back.
 */
public class BarcodeOptionDialog2 implements View.OnClickListener {

	// #region Constants
	
	static final String TAG = "dt";
	
	// #endregion
	
	// #region Layout Fields
	
	private LinearLayout upcEanLayout;
	
	/**
	 * Like every row field here, this is reassigned on each showDialog call and points into the
	 * most recently inflated layout; it is null before the first call.
	 */
	private LinearLayout code128Layout;
	
	private LinearLayout code39Layout;
	
	private LinearLayout code93Layout;
	
	private LinearLayout code11Layout;
	
	private LinearLayout i2of5Layout;
	
	private LinearLayout d2of5Layout;
	
	private LinearLayout codabarLayout;
	
	private LinearLayout msiLayout;
	
	private LinearLayout matrix2of5Layout;
	
	private LinearLayout gs1DatabarLayout;
	
	/**
	 * Tapping this row calls securityLevelPicker.show, so the picker has to exist by then;
	 * showDialog builds it before the dialog appears and clicks can arrive.
	 */
	private LinearLayout securityLevelLayout;
	
	private LinearLayout biDirectionalLayout;
	
	// #endregion
	
	// #region Dialog Fields
	
	private Context context;
	
	/**
	 * The sub-dialogs are created once with this object and live as long as it does, so their
	 * state carries over between showDialog calls. The LengthRange fields further down read from
	 * them in their initializers, and Java runs field initializers in textual order, so these
	 * declarations must stay above those fields or the reads hit null.
	 */
	private UpcEanOptionDialog upcEanDialog = new UpcEanOptionDialog();
	
	private CheckDigitOptionsDialog code128Dialog = new CheckDigitOptionsDialog();
	
	private Code39OptionDialog code39Dialog = new Code39OptionDialog();
	
	private Code93OptionDialog code93Dialog = new Code93OptionDialog();
	
	private Code11OptionDialog code11Dialog = new Code11OptionDialog();
	
	private I2of5OptionDialog i2of5Dialog = new I2of5OptionDialog();
	
	private D2of5OptionDialog d2of5Dialog = new D2of5OptionDialog();
	
	private CodabarOptionDialog codabarDialog = new CodabarOptionDialog();
	
	/**
	 * MSI uses the generic BarcodeLengthDialog; its check-digit-type and check-digit-algorithm
	 * accessors carry the MSI count and scheme properties below.
	 */
	private BarcodeLengthDialog msiDialog = new BarcodeLengthDialog();
	
	private Matrix2of5OptionDialog matrix2of5Dialog = new Matrix2of5OptionDialog();
	
	private Gs1DatabarOptionDialog gs1DatabarDialog = new Gs1DatabarOptionDialog();
	
	/**
	 * A new picker is built on every showDialog call and seeded from linearSecurityLevel. It is null
	 * until the first call.
	 */
	ListPicker securityLevelPicker;
	
	/**
	 * Bound to biDirectionalRedundancy: it is loaded from biDirectionalRedundancy when the dialog is
	 * shown, and read back into it on OK.
	 */
	CheckBox biDirectionalCheckBox;
	
	// #endregion
	
	// #region ProtectionLevel Fields
	
	ProtectionLevel linearSecurityLevel = ProtectionLevel.Level1;
	
	/**
	 * Handed to each new ListPicker in showDialog as the view that shows the chosen level.
	 */
	private TextView securityLevelView;

	// #endregion
	
	// #region UPC_EAN & JAN Fields
	
	// @formatter:off
	
	private IsbnFormat isbnFormat;
	
	/**
	 * Getters in this class read the sub-dialog, not the saved field. After edits in a sub-dialog,
	 * a getter can return a value that differs from what restoreValue would write back.
	 */
	public final IsbnFormat getIsbnFormat() { return this.upcEanDialog.getIsbnFormat(); }
	
	/**
	 * Each setter writes the sub-dialog first and then the saved field, so a later restoreValue
	 * reapplies exactly the value passed here, whatever edits were made in the sub-dialog in
	 * between.
	 */
	public final void setIsbnFormat(IsbnFormat value) { this.upcEanDialog.setIsbnFormat(value); this.isbnFormat = value; }
	
	private SupplementalMode supplementalMode;
	
	public final SupplementalMode getSupplementalMode() { return this.upcEanDialog.getSupplementalMode(); }
	
	public final void setSupplementalMode(SupplementalMode value) { this.upcEanDialog.setSupplementalMode(value); this.supplementalMode = value; }
	
	private int supplementalRedundancy;
	
	public final int getSupplementalRedundancy() { return this.upcEanDialog.getSupplementalRedundancy(); }
	
	public final void setSupplementalRedundancy(int value) { this.upcEanDialog.setSupplementalRedundancy(value); this.supplementalRedundancy = value; }
	
	private boolean transmitUpcACheckDigit;
	
	public final boolean getTransmitUpcACheckDigit() { return this.upcEanDialog.getTransmitUpcACheckDigit(); }
	
	public final void setTransmitUpcACheckDigit(boolean value) { this.upcEanDialog.setTransmitUpcACheckDigit(value); this.transmitUpcACheckDigit = value; }
	
	private boolean transmitUpcECheckDigit;
	
	public final boolean getTransmitUpcECheckDigit() { return this.upcEanDialog.getTransmitUpcECheckDigit(); }
	
	public final void setTransmitUpcECheckDigit(boolean value) { this.upcEanDialog.setTransmitUpcECheckDigit(value); this.transmitUpcECheckDigit = value; }
	
	private boolean transmitUpcE1CheckDigit;
	
	public final boolean getTransmitUpcE1CheckDigit() { return this.upcEanDialog.getTransmitUpcE1CheckDigit(); }
	
	public final void setTransmitUpcE1CheckDigit(boolean value) { this.upcEanDialog.setTransmitUpcE1CheckDigit(value); this.transmitUpcE1CheckDigit = value; }
	
	private PreambleMode upcAPreamble;
	
	public final PreambleMode getUpcAPreamble() { return this.upcEanDialog.getUpcAPreamble(); }
	
	public final void setUpcAPreamble(PreambleMode value) { this.upcEanDialog.setUpcAPreamble(value); this.upcAPreamble = value; }
	
	private PreambleMode upcEPreamble;
	
	public final PreambleMode getUpcEPreamble() { return this.upcEanDialog.getUpcEPreamble(); }
	
	public final void setUpcEPreamble(PreambleMode value) { this.upcEanDialog.setUpcEPreamble(value); this.upcEPreamble = value; }
	
	private PreambleMode upcE1Preamble;
	
	public final PreambleMode getUpcE1Preamble() { return this.upcEanDialog.getUpcE1Preamble(); }
	
	public final void setUpcE1Preamble(PreambleMode value) { this.upcEanDialog.setUpcE1Preamble(value); this.upcE1Preamble = value; }
	
	private boolean convertUpcEToUpcAEnabled;
	
	public final boolean getConvertUpcEToUpcAEnabled() { return this.upcEanDialog.getConvertUpcEToUpcAEnabled(); }
	
	public final void setConvertUpcEToUpcAEnabled(boolean value) { this.upcEanDialog.setConvertUpcEToUpcAEnabled(value); this.convertUpcEToUpcAEnabled = value; }
	
	private boolean convertUpcE1ToUpcAEnabled;
	
	public final boolean getConvertUpcE1ToUpcAEnabled() { return this.upcEanDialog.getConvertUpcE1ToUpcAEnabled(); }
	
	public final void setConvertUpcE1ToUpcAEnabled(boolean value) { this.upcEanDialog.setConvertUpcE1ToUpcAEnabled(value); this.convertUpcE1ToUpcAEnabled = value; }
	
	private boolean ean8Jan8ExtendEnabled;
	
	public final boolean getEan8Jan8ExtendEnabled() { return this.upcEanDialog.getEan8Jan8ExtendEnabled(); }
	
	public final void setEan8Jan8ExtendEnabled(boolean value) { this.upcEanDialog.setEan8Jan8ExtendEnabled(value); this.ean8Jan8ExtendEnabled = value; }
	
	private ReadLevel upcEanSecurityLevel;
	
	/**
	 * ReadLevel is stored through the UPC/EAN dialog's security-level accessors. The setter and
	 * restoreValue use the same pair.
	 */
	public final ReadLevel getUpcEanSecurityLevel() { return this.upcEanDialog.getSecurityLevel(); }

	public final void setUpcEanSecurityLevel(ReadLevel value) { this.upcEanDialog.setSecurityLevel(value); this.upcEanSecurityLevel = value; }
	
	private CouponSymbols couponReport;
	
	public final CouponSymbols getCouponReport() { return this.upcEanDialog.getCouponReport(); }
	
	public final void setCouponReport(CouponSymbols value) { this.upcEanDialog.setCouponReport(value); this.couponReport = value; }
	
	// #endregion
	
	// #region CODE-128 Fields
	
	// Saved length copy, filled from the dialog's current range and updated by the setter
	private LengthRange code128LengthRange = new LengthRange(this.code128Dialog.getLengthRange().getFirstLength(), this.code128Dialog.getLengthRange().getSecondLength());
	
	public final LengthRange getCode128Length() { return this.code128Dialog.getLengthRange(); }
	
	/**
	 * Copies the two lengths into the saved LengthRange built at construction rather than keeping
	 * value itself. For example, a range with first length 4 and second 20 leaves the saved copy
	 * at 4 and 20. A null value throws NullPointerException when its lengths are read.
	 */
	public final void setCode128Length(LengthRange value) { this.code128Dialog.setLengthRange(value); this.code128LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private ToggleMode isbtConcatenation;
	
	/**
	 * ISBT concatenation, the ISBT table check and the concatenation redundancy are carried by
	 * CheckDigitOptionsDialog's generic toggle mode, enabled flag and int value; the setters and
	 * restoreValue use the same three pairs.
	 */
	public final ToggleMode getIsbtConcatenation() { return this.code128Dialog.getToggleMode(); }
	
	public final void setIsbtConcatenation(ToggleMode value) { this.code128Dialog.setToggleMode(value); this.isbtConcatenation = value; }
	
	private boolean checkIsbtTable;
	
	public final boolean isCheckIsbtTable() { return this.code128Dialog.isEnabled(); }
	
	public final void setCheckIsbtTable(boolean value) { this.code128Dialog.setEnabled(value); this.checkIsbtTable = value; }
	
	private int isbtConcatenationRedundancy;
	
	public final int getIsbtConcatenationRedundancy() { return this.code128Dialog.getValue(); }

	public final void setIsbtConcatenationRedundancy(int value) { this.code128Dialog.setValue(value); this.isbtConcatenationRedundancy = value; }

	// #endregion
	
	// #region CODE-39 Fields
	
	private boolean code39Prefix;
	
	public final boolean isCode39Prefix() { return this.code39Dialog.isPrefix(); }
	
	public final void setCode39Prefix(boolean value) { this.code39Dialog.setPrefix(value); this.code39Prefix = value; }
	
	/**
	 * Same pattern as code128LengthRange: seeded from the sub-dialog's range when this object is
	 * built, then updated in place only by setCode39LengthRange.
	 */
	private LengthRange code39LengthRange = new LengthRange(this.code39Dialog.getLength().getFirstLength(), this.code39Dialog.getLength().getSecondLength());
	
	public final LengthRange getCode39LengthRange() { return this.code39Dialog.getLength(); }
	
	public final void setCode39LengthRange(LengthRange value) { this.code39Dialog.setLength(value); this.code39LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private boolean code39CheckDigit;
	
	public final boolean isCode39CheckDigit() { return this.code39Dialog.isCheckDigit(); }
	
	public final void setCode39CheckDigit(boolean value) { this.code39Dialog.setCheckDigit(value); this.code39CheckDigit = value; }
	
	private boolean code39TransmitCheckDigit;
	
	public final boolean isCode39TransmitCheckDigit() { return this.code39Dialog.isTransmitCheckDigit(); }
	
	public final void setCode39TransmitCheckDigit(boolean value) { this.code39Dialog.setTransmitCheckDigit(value); this.code39TransmitCheckDigit = value; }
	
	private boolean code39FullAscii;
	
	public final boolean isCode39FullAscii() { return this.code39Dialog.isFullAscii(); }
	
	public final void setCode39FullAscii(boolean value) { this.code39Dialog.setFullAscii(value); this.code39FullAscii = value; }

	// #endregion

	// #region CODE-93 Fields
	
	private LengthRange code93LengthRange = new LengthRange(this.code93Dialog.getLengthRange().getFirstLength(), this.code93Dialog.getLengthRange().getSecondLength());
	
	public final LengthRange getCode93LengthRange() { return this.code93Dialog.getLengthRange(); }
	
	public final void setCode93LengthRange(LengthRange value) { this.code93Dialog.setLengthRange(value); this.code93LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }

	// #endregion
	
	// #region CODE-11 Fields
	
	private LengthRange code11LengthRange = new LengthRange(this.code11Dialog.getLengthRange().getFirstLength(), this.code11Dialog.getLengthRange().getSecondLength());
	
	public final LengthRange getCode11LengthRange() { return this.code11Dialog.getLengthRange(); }
	
	public final void setCode11LengthRange(LengthRange value) { this.code11Dialog.setLengthRange(value); this.code11LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private CheckDigitMode code11CheckDigitMode;
	
	public final CheckDigitMode getCode11CheckDigitMode() { return this.code11Dialog.getCheckDigitMode(); }
	
	public final void setCode11CheckDigitMode(CheckDigitMode value) { this.code11Dialog.setCheckDigitMode(value); this.code11CheckDigitMode = value; }
	
	private boolean code11TransmitCheckDigit;
	
	public final boolean isCode11TransmitCheckDigit() { return this.code11Dialog.isTransmitCheckDigit(); }
	
	public final void setCode11TransmitCheckDigit(boolean value) { this.code11Dialog.setTransmitCheckDigit(value); this.code11TransmitCheckDigit = value; }

	// #endregion
	
	// #region I2of5 Fields
	
	private LengthRange i2of5LengthRange = new LengthRange(this.i2of5Dialog.getLength().getFirstLength(), this.i2of5Dialog.getLength().getSecondLength());
	
	public final LengthRange getI2of5LengthRange() { return this.i2of5Dialog.getLength(); }
	
	public final void setI2of5LengthRange(LengthRange value) { this.i2of5Dialog.setLength(value); this.i2of5LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private CheckDigitScheme i2of5CheckDigitScheme;
	
	/**
	 * The I2of5 CheckDigitScheme travels through the sub-dialog's check-digit-type accessors, in
	 * the getter, the setter and restoreValue alike.
	 */
	public final CheckDigitScheme getI2of5CheckDigitScheme() { return this.i2of5Dialog.getCheckDigitType(); }
	
	public final void setI2of5CheckDigitScheme(CheckDigitScheme value) { this.i2of5Dialog.setCheckDigitType(value); this.i2of5CheckDigitScheme = value; }
	
	private boolean i2of5TransmitCheckDigit;
	
	public final boolean isI2of5TransmitCheckDigit() { return this.i2of5Dialog.isTransmitCheckDigit(); }
	
	public final void setI2of5TransmitCheckDigit(boolean value) { this.i2of5Dialog.setTransmitCheckDigit(value); this.i2of5TransmitCheckDigit = value; }
	
	private boolean i2of5ConvertToEan13;
	
	public final boolean isI2of5ConvertToEan13() { return this.i2of5Dialog.isConvertToEan13(); }
	
	public final void setI2of5ConvertToEan13(boolean value) { this.i2of5Dialog.setConvertToEan13(value); this.i2of5ConvertToEan13 = value; }

	// #endregion
	
	// #region D2of5 Fields
	
	private LengthRange d2of5LengthRange = new LengthRange(this.d2of5Dialog.getLengths().getFirstLength(), this.d2of5Dialog.getLengths().getSecondLength());
	
	/**
	 * Range accessor names differ by sub-dialog. D2of5 and Matrix 2 of 5 use
	 * getLengths/setLengths, and Code 39 and I2of5 use getLength/setLength. Code 128, Code 93,
	 * Code 11, Codabar and MSI use getLengthRange/setLengthRange.
	 */
	public final LengthRange getD2of5LengthRange() { return this.d2of5Dialog.getLengths(); }
	
	public final void setD2of5LengthRange(LengthRange value) { this.d2of5Dialog.setLengths(value); this.d2of5LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }

	// #endregion
	
	// #region Codabar Fields
	
	private LengthRange codabarLengthRange = new LengthRange(this.codabarDialog.getLengthRange().getFirstLength(), this.codabarDialog.getLengthRange().getSecondLength());
	
	public final LengthRange getCodabarLengthRange() { return this.codabarDialog.getLengthRange(); }
	
	public final void setCodabarLengthRange(LengthRange value) { this.codabarDialog.setLengthRange(value); this.codabarLengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private boolean codabarClsiEditing;
	
	public final boolean isCodabarClsiEditing() { return this.codabarDialog.isClsiEditing(); }
	
	public final void setCodabarClsiEditing(boolean value) { this.codabarDialog.setClsiEditing(value); this.codabarClsiEditing = value; }
	
	private boolean codabarNotisEditing;
	
	public final boolean isCodabarNotisEditing() { return this.codabarDialog.isNotisEditing(); }
	
	public final void setCodabarNotisEditing(boolean value) { this.codabarDialog.setNotisEditing(value); this.codabarNotisEditing = value; }
	
	private CaseMode codabarCaseMode;
	
	public final CaseMode getCodabarCaseMode() { return this.codabarDialog.getCaseMode(); }
	
	public final void setCodabarCaseMode(CaseMode value) { this.codabarDialog.setCaseMode(value); this.codabarCaseMode = value; }
	
	// #endregion
	
	// #region MSI Fields
	
	private LengthRange msiLengthRange = new LengthRange(this.msiDialog.getLengthRange().getFirstLength(), this.msiDialog.getLengthRange().getSecondLength());
	
	public final LengthRange getMsiLengthRange() { return this.msiDialog.getLengthRange(); }
	
	public final void setMsiLengthRange(LengthRange value) { this.msiDialog.setLengthRange(value); this.msiLengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private CheckDigitCount msiCheckDigitCount;
	
	/**
	 * The MSI count goes through the dialog's check-digit-type pair, and the scheme goes through
	 * its check-digit-algorithm pair; restoreValue writes both the same way.
	 */
	public final CheckDigitCount getMsiCheckDigitCount() { return this.msiDialog.getCheckDigitType(); }
	
	public final void setMsiCheckDigitCount(CheckDigitCount value) { this.msiDialog.setCheckDigitType(value); this.msiCheckDigitCount = value; }
	
	private boolean msiTransmitCheckDigit;
	
	public final boolean isMsiTransmitCheckDigit() { return this.msiDialog.isTransmitCheckDigit(); }
	
	public final void setMsiTransmitCheckDigit(boolean value) { this.msiDialog.setTransmitCheckDigit(value); this.msiTransmitCheckDigit = value; }
	
	private ModCheckScheme msiCheckDigitScheme;
	
	public final ModCheckScheme getMsiCheckDigitScheme() { return this.msiDialog.getCheckDigitAlgorithm(); }
	
	public final void setMsiCheckDigitScheme(ModCheckScheme value) { this.msiDialog.setCheckDigitAlgorithm(value); this.msiCheckDigitScheme = value; }

	// #endregion
	
	// #region 2of5 Matrix Fields
	
	private LengthRange matrix2of5LengthRange = new LengthRange(this.matrix2of5Dialog.getLengths().getFirstLength(), this.matrix2of5Dialog.getLengths().getSecondLength());
	
	public final LengthRange getMatrix2of5LengthRange() { return this.matrix2of5Dialog.getLengths(); }
	
	public final void setMatrix2of5LengthRange(LengthRange value) { this.matrix2of5Dialog.setLengths(value); this.matrix2of5LengthRange.setLengths(value.getFirstLength(), value.getSecondLength()); }
	
	private boolean matrix2of5CheckDigit;
	
	/**
	 * Matrix 2 of 5 booleans are read through getCheckDigit and getTransmitCheckDigit rather than
	 * is-style getters.
	 */
	public final boolean isMatrix2of5CheckDigit() { return this.matrix2of5Dialog.getCheckDigit(); }
	
	public final void setMatrix2of5CheckDigit(boolean value) { this.matrix2of5Dialog.setCheckDigit(value); this.matrix2of5CheckDigit = value; }
	
	private boolean matrix2of5TransmitCheckDigit;
	
	public final boolean isMatrix2of5TransmitCheckDigit() { return this.matrix2of5Dialog.getTransmitCheckDigit(); }
	
	public final void setMatrix2of5TransmitCheckDigit(boolean value) { this.matrix2of5Dialog.setTransmitCheckDigit(value); this.matrix2of5TransmitCheckDigit = value; }

	// #endregion
	
	// #region GS1 Databar Fields
	
	private SecurityLevel gs1SecurityLevel;
	
	public final SecurityLevel getGs1SecurityLevel() { return this.gs1DatabarDialog.getSecurityLevel(); }
	
	public final void setGs1SecurityLevel(SecurityLevel value) { this.gs1DatabarDialog.setSecurityLevel(value); this.gs1SecurityLevel = value; }
	
	private boolean gs1ConvertToUpcEan;
	
	public final boolean isGs1ConvertToUpcEan() { return this.gs1DatabarDialog.getConvertToUpcEan(); }
	
	public final void setGs1ConvertToUpcEan(boolean value) { this.gs1DatabarDialog.setConvertToUpcEan(value); this.gs1ConvertToUpcEan = value; }
	
	// #endregion

	boolean biDirectionalRedundancy = false;
	
	/**
	 * biDirectionalRedundancy mirrors the bi-directional redundancy checkbox. It changes only through
	 * this setter or through OK in the dialog.
	 */
	public final boolean isBiDirectionalRedundancy() { return this.biDirectionalRedundancy; }
	
	/**
	 * The checkbox picks this up only when the dialog is next shown, because ShowListener copies
	 * the field into it then. A dialog already open keeps its checkbox state, and pressing OK
	 * there overwrites this value.
	 */
	public final void setBiDirectionalRedundancy(boolean value) { this.biDirectionalRedundancy = value; }

	// #region ProtectionLevel Methods
	
	public final ProtectionLevel getLinearSecurityLevel() {
		// Returns the last committed level: Level1 until this setter or OK in the dialog changes
		// it.
		return this.linearSecurityLevel; 
	}

	/**
	 * This does not reach a picker already on screen. The picker is seeded from this field only
	 * when showDialog builds it, and OK replaces the field with the picker's selection.
	 */
	public final void setLinearSecurityLevel(ProtectionLevel value) {
		this.linearSecurityLevel = value; 
	}

	// #endregion

	// #region Restore Parameter Values

	// Writes the values saved by the setters back into the option dialogs
	public final void restoreValue() {
		// Each value comes from the saved field of its setter. Any field whose setter never ran
		// passes its default (null, false or 0) into the sub-dialog, while the LengthRange fields
		// pass the ranges read from the sub-dialogs at construction.
		this.upcEanDialog.setIsbnFormat(isbnFormat);
		this.upcEanDialog.setSupplementalMode(supplementalMode);
		this.upcEanDialog.setSupplementalRedundancy(supplementalRedundancy);
		this.upcEanDialog.setTransmitUpcACheckDigit(transmitUpcACheckDigit);
		this.upcEanDialog.setTransmitUpcECheckDigit(transmitUpcECheckDigit);
		this.upcEanDialog.setTransmitUpcE1CheckDigit(transmitUpcE1CheckDigit);
		this.upcEanDialog.setUpcAPreamble(upcAPreamble);
		this.upcEanDialog.setUpcEPreamble(upcEPreamble);
        this.upcEanDialog.setUpcE1Preamble(upcE1Preamble);
        this.upcEanDialog.setConvertUpcEToUpcAEnabled(convertUpcEToUpcAEnabled);
		this.upcEanDialog.setConvertUpcE1ToUpcAEnabled(convertUpcE1ToUpcAEnabled);
		this.upcEanDialog.setEan8Jan8ExtendEnabled(ean8Jan8ExtendEnabled);
		this.upcEanDialog.setSecurityLevel(this.upcEanSecurityLevel);
        this.upcEanDialog.setCouponReport(couponReport);

		// The saved LengthRange object itself is passed here, the same object that
		// setCode128Length later updates in place.
		this.code128Dialog.setLengthRange(code128LengthRange);
		this.code128Dialog.setToggleMode(isbtConcatenation);
		this.code128Dialog.setEnabled(checkIsbtTable);
		this.code128Dialog.setValue(isbtConcatenationRedundancy);

		this.code39Dialog.setPrefix(code39Prefix);
		this.code39Dialog.setLength(code39LengthRange);
		this.code39Dialog.setCheckDigit(code39CheckDigit);
		this.code39Dialog.setTransmitCheckDigit(code39TransmitCheckDigit);
		this.code39Dialog.setFullAscii(code39FullAscii);

		this.code93Dialog.setLengthRange(code93LengthRange);

		this.code11Dialog.setLengthRange(code11LengthRange);
		this.code11Dialog.setCheckDigitMode(code11CheckDigitMode);
        this.code11Dialog.setTransmitCheckDigit(code11TransmitCheckDigit);

		this.i2of5Dialog.setLength(i2of5LengthRange);
        this.i2of5Dialog.setCheckDigitType(i2of5CheckDigitScheme);
        this.i2of5Dialog.setTransmitCheckDigit(i2of5TransmitCheckDigit);
		this.i2of5Dialog.setConvertToEan13(i2of5ConvertToEan13);

		this.d2of5Dialog.setLengths(d2of5LengthRange);

		this.codabarDialog.setLengthRange(codabarLengthRange);
		this.codabarDialog.setClsiEditing(codabarClsiEditing);
		this.codabarDialog.setNotisEditing(codabarNotisEditing);
		this.codabarDialog.setCaseMode(codabarCaseMode);

		this.msiDialog.setLengthRange(msiLengthRange);
		this.msiDialog.setCheckDigitType(msiCheckDigitCount);
		this.msiDialog.setTransmitCheckDigit(msiTransmitCheckDigit);
		this.msiDialog.setCheckDigitAlgorithm(msiCheckDigitScheme);
		
		this.matrix2of5Dialog.setLengths(matrix2of5LengthRange);
		this.matrix2of5Dialog.setCheckDigit(matrix2of5CheckDigit);
		this.matrix2of5Dialog.setTransmitCheckDigit(matrix2of5TransmitCheckDigit);

		this.gs1DatabarDialog.setSecurityLevel(gs1SecurityLevel);
		this.gs1DatabarDialog.setConvertToUpcEan(gs1ConvertToUpcEan);
	
		Logger.log(TAG, 3, "INFO. restoreValue()");
	}
	
	// #endregion

	// #region Dialog

	public final void showDialog(Context context, final ConfirmCallback confirmCallback, final DismissCallback2 dismissCallback2) {
		// Saved for onClick, which opens the sub-dialogs and the picker with this context.
		this.context = context;

		// A new view tree is inflated on every call, and all row and widget fields below are
		// rebound to it.
		LinearLayout dialogLayout = (LinearLayout)LinearLayout.inflate(
				context, R.layout.dialog_barcode_option_ssi_1d, null);

		// Every row routes its clicks to this object's onClick, which tells them apart by view id.
		this.upcEanLayout = dialogLayout.findViewById(R.id.linear_barcode_option_upc_ean);
		this.upcEanLayout.setOnClickListener(this);
		
		this.code128Layout = dialogLayout.findViewById(R.id.linear_barcode_option_code128);
		this.code128Layout.setOnClickListener(this);
		
		this.code39Layout = dialogLayout.findViewById(R.id.linear_barcode_option_code39);
		this.code39Layout.setOnClickListener(this);
		
		this.code93Layout = dialogLayout.findViewById(R.id.linear_barcode_option_code93);
		this.code93Layout.setOnClickListener(this);

		this.code11Layout = dialogLayout.findViewById(R.id.linear_barcode_option_code11);
		this.code11Layout.setOnClickListener(this);

		this.i2of5Layout = dialogLayout.findViewById(R.id.linear_barcode_option_i2of5);
		this.i2of5Layout.setOnClickListener(this);
		
		this.d2of5Layout = dialogLayout.findViewById(R.id.linear_barcode_option_d2of5);
		this.d2of5Layout.setOnClickListener(this);
		
		this.codabarLayout = dialogLayout.findViewById(R.id.linear_barcode_option_codabar);
		this.codabarLayout.setOnClickListener(this);
		
		this.msiLayout = dialogLayout.findViewById(R.id.linear_barcode_option_msi);
		this.msiLayout.setOnClickListener(this);

		this.matrix2of5Layout = dialogLayout.findViewById(R.id.linear_barcode_option_matrix2of5);
		this.matrix2of5Layout.setOnClickListener(this);

		this.gs1DatabarLayout = dialogLayout.findViewById(R.id.linear_barcode_option_gs1_databar);
		this.gs1DatabarLayout.setOnClickListener(this);

		this.biDirectionalLayout = dialogLayout.findViewById(R.id.linear_barcode_option_bi_directional_redundancy);
		this.biDirectionalLayout.setOnClickListener(this);
		
		this.securityLevelLayout = dialogLayout.findViewById(R.id.linear_barcode_option_security_level);
		this.securityLevelLayout.setOnClickListener(this);

		// The checkbox and the picker must be assigned before the dialog is shown, because
		// ShowListener and PositiveClickListener read them through this object.
		this.biDirectionalCheckBox = dialogLayout.findViewById(
				R.id.bi_directional_redundancy);
		
		this.securityLevelView = dialogLayout.findViewById(
				R.id.security_level);
		
		// The picker is replaced on each call, with ProtectionLevel.copyValues() as its choices,
		// so a selection left from an earlier cancelled session is dropped. For example, after
		// choosing another level and pressing Cancel, the next showDialog starts again from
		// linearSecurityLevel through setSelected.
		this.securityLevelPicker = new ListPicker(
				this.securityLevelView,
				ProtectionLevel.copyValues());
		
		this.securityLevelPicker.setSelected(this.linearSecurityLevel);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.symbol_barcode_option);
		builder.setView(dialogLayout);
		// OK copies the checkbox and picker into this object before confirmCallback runs. Cancel
		// and back both end at dismissCallback2, and neither touches the committed values or the
		// sub-dialogs.
		builder.setPositiveButton(R.string.action_ok, new PositiveClickListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new NegativeClickListener(this, dismissCallback2));
		builder.setCancelable(true);
		builder.setOnCancelListener(new CancelListener(this, dismissCallback2));

		AlertDialog dialog = builder.create();
		// ShowListener loads the checkbox and the picker text from biDirectionalRedundancy and
		// linearSecurityLevel once the dialog is shown.
		dialog.setOnShowListener(new ShowListener(this));
		// Back still cancels through CancelListener, but a touch outside the dialog does not close
		// it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	/**
	 * Shows the matching sub-dialog with the context stored by showDialog and that row's title
	 * string. Before any showDialog call, context and securityLevelPicker are still null.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linear_barcode_option_upc_ean:
				// Sub-dialogs keep their changes in their own state at once. Cancelling this
				// dialog does not undo them unless restoreValue is called.
				this.upcEanDialog.show(this.context, R.string.upc_ean);
				break;
		
			case R.id.linear_barcode_option_code128:
				this.code128Dialog.show(this.context, R.string.code128);
				break;

			case R.id.linear_barcode_option_code39:
				this.code39Dialog.show(this.context, R.string.code39);
				break;

			case R.id.linear_barcode_option_code93:
				this.code93Dialog.show(this.context, R.string.code93);
				break;

			case R.id.linear_barcode_option_code11:
				this.code11Dialog.show(this.context, R.string.code11);
				break;

			case R.id.linear_barcode_option_i2of5:
				this.i2of5Dialog.show(this.context, R.string.i2of5);
				break;

			case R.id.linear_barcode_option_d2of5:
				this.d2of5Dialog.show(this.context, R.string.d2of5);
				break;

			case R.id.linear_barcode_option_codabar:
				this.codabarDialog.show(this.context, R.string.codabar);
				break;

			case R.id.linear_barcode_option_msi:
				this.msiDialog.show(this.context, R.string.msi);
				break;

			case R.id.linear_barcode_option_matrix2of5:
				this.matrix2of5Dialog.show(this.context, R.string.matrix2of5);
				break;

			case R.id.linear_barcode_option_gs1_databar:
				this.gs1DatabarDialog.show(this.context, R.string.gs1_databar);
				break;
				
			// The row accepts clicks but does nothing with them; the value lives in the checkbox
			// and is read only on OK.
			case R.id.linear_barcode_option_bi_directional_redundancy:
				break;

			case R.id.linear_barcode_option_security_level:
				// Choosing here changes only the picker's selection; linearSecurityLevel takes it
				// over when OK is pressed.
				this.securityLevelPicker.show(this.context, R.string.security_level);
				break;
		}
	}

	// #endregion
}

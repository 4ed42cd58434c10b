/*
 * Runs a settings screen for barcode symbology options. showDialog inflates a list of symbology
 * rows, and onClick opens either that symbology's own option dialog or a list picker for one of
 * three modes kept directly on this object. Each symbology's settings live in one option dialog
 * object created with this object. The public setters write both that object and a private shadow
 * field, while the getters read the option dialog. restoreValue copies every shadow field back
 * into its option dialog, so a caller can drop edits made in those dialogs since the last setter
 * calls. onClick relies on the Context that showDialog stores before it attaches any listener.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.barcode.option.AztecOptionDialog;
import com.ellevio.app.atx.barcode.option.CodabarOptionsDialog;
import com.ellevio.app.atx.barcode.option.Code39OptionDialog;
import com.ellevio.app.atx.barcode.option.I2of5OptionDialog;
import com.ellevio.app.atx.barcode.option.Code93OptionDialog;
import com.ellevio.app.atx.barcode.option.Nec2of5OptionDialog;
import com.ellevio.app.atx.barcode.option.Straight2of5IndustrialOptionDialog;
import com.ellevio.app.atx.barcode.option.Straight2of5IataOptionDialog;
import com.ellevio.app.atx.barcode.option.Matrix2of5OptionDialog;
import com.ellevio.app.atx.barcode.option.Code11OptionDialog;
import com.ellevio.app.atx.barcode.option.Code128OptionDialog;
import com.ellevio.app.atx.barcode.option.Gs1128OptionsDialog;
import com.ellevio.app.atx.barcode.option.UpcaOptionDialog;
import com.ellevio.app.atx.barcode.option.UpcEOptionsDialog;
import com.ellevio.app.atx.barcode.option.Ean13OptionsDialog;
import com.ellevio.app.atx.barcode.option.Ean8OptionsDialog;
import com.ellevio.app.atx.barcode.option.MsiOptionDialog;
import com.ellevio.app.atx.barcode.option.Gs1DatabarOptionsDialog;
import com.ellevio.app.atx.barcode.option.CodablockAOptionsDialog;
import com.ellevio.app.atx.barcode.option.CodablockFOptionsDialog;
import com.ellevio.app.atx.barcode.option.Pdf417OptionDialog;
import com.ellevio.app.atx.barcode.option.MicroPdf417OptionDialog;
import com.ellevio.app.atx.barcode.option.Gs1CompositeOptionsDialog;
import com.ellevio.app.atx.barcode.option.QrCodeOptionDialog;
import com.ellevio.app.atx.barcode.option.DataMatrixOptionDialog;
import com.ellevio.app.atx.barcode.option.MaxicodeOptionDialog;
import com.ellevio.app.atx.barcode.option.HanXinCodeOptionDialog;
import com.ellevio.app.atx.barcode.option.PostalCodesOptionDialog;
import com.ellevio.app.atx.barcode.option.PostalCodeOptionDialog;
import com.ellevio.lib.reader2.LogUtils;
import com.ellevio.lib.symbology.settings.CheckDigitMode;
import com.ellevio.lib.symbology.settings.CheckDigitCount;
import com.ellevio.lib.symbology.settings.CheckCharacterMode;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.symbology.settings.CodeTableMode;
import com.ellevio.lib.symbology.settings.ConcatenationMode;
import com.ellevio.lib.symbology.settings.EnableMode;
import com.ellevio.lib.symbology.settings.GS1EmulationMode;
import com.ellevio.lib.symbology.settings.Modulo16Mode;
import com.ellevio.lib.symbology.settings.Type10CheckMode;
import com.ellevio.lib.symbology.settings.VideoReverseMode;

/**
 * Implements both view listener interfaces itself. One instance is the click handler for every row
 * registered in showDialog and the checked-change listener of the coupon check box. The option
 * dialog objects and shadow fields are not tied to any one showing of the AlertDialog, so values
 * carry over from one showDialog call to the next.
 */
public class BarcodeOptionDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Log tag passed to LogUtils.Logger.log at the end of showDialog, its only use in this class.
	 */
	static final String TAG = "dn";

	// Barcode option preference
	private CodabarOptionsDialog codabarOptions = new CodabarOptionsDialog();
	/**
	 * Each option dialog field, like codabarOptions above, is created when this object is
	 * constructed and is never reassigned. The same instance therefore receives every setter call,
	 * every restoreValue call and every show from onClick, and a value set before showDialog is
	 * already in place when that symbology's dialog opens.
	 */
	private Code39OptionDialog code39Options = new Code39OptionDialog();
	private I2of5OptionDialog i2of5Options = new I2of5OptionDialog();
	private Code93OptionDialog code93Options = new Code93OptionDialog();
	private Nec2of5OptionDialog nec2of5Options = new Nec2of5OptionDialog();
	private Straight2of5IndustrialOptionDialog straight2of5IndustrialOptions = new Straight2of5IndustrialOptionDialog();
	private Straight2of5IataOptionDialog straight2of5IataOptions = new Straight2of5IataOptionDialog();
	private Matrix2of5OptionDialog matrix2of5Options = new Matrix2of5OptionDialog();
	private Code11OptionDialog code11Options = new Code11OptionDialog();
	private Code128OptionDialog code128Options = new Code128OptionDialog();
	private Gs1128OptionsDialog gs1_128Options = new Gs1128OptionsDialog();
	private UpcaOptionDialog upcaOptions = new UpcaOptionDialog();
	/**
	 * upcE0Options backs all seven UPC-E accessors below, and the row with id linear_upc_e0 opens
	 * it.
	 */
	private UpcEOptionsDialog upcE0Options = new UpcEOptionsDialog();
	/**
	 * eanJan13Options also holds the UPC-A to EAN-13 setting, which is exposed as isUpcaToEan13
	 * and setUpcaToEan13 rather than under an Ean13 name.
	 */
	private Ean13OptionsDialog eanJan13Options = new Ean13OptionsDialog();
	private Ean8OptionsDialog eanJan8Options = new Ean8OptionsDialog();
	private MsiOptionDialog msiOptions = new MsiOptionDialog();
	private Gs1DatabarOptionsDialog gs1DataBarOptions = new Gs1DatabarOptionsDialog();
	private CodablockAOptionsDialog codablockAOptions = new CodablockAOptionsDialog();
	private CodablockFOptionsDialog codablockFOptions = new CodablockFOptionsDialog();
	private Pdf417OptionDialog pdf417Options = new Pdf417OptionDialog();
	private MicroPdf417OptionDialog microPdf417Options = new MicroPdf417OptionDialog();
	private Gs1CompositeOptionsDialog gs1CompositeOptions = new Gs1CompositeOptionsDialog();
	private QrCodeOptionDialog qrCodeOptions = new QrCodeOptionDialog();
	private DataMatrixOptionDialog dataMatrixOptions = new DataMatrixOptionDialog();
	private MaxicodeOptionDialog maxiCodeOptions = new MaxicodeOptionDialog();
	private AztecOptionDialog aztecCodeOptions = new AztecOptionDialog();
	private HanXinCodeOptionDialog hanXinCodeOptions = new HanXinCodeOptionDialog();
	/**
	 * postalCodes2dOptions backs the Planet and Postnet check digit flags and the Australian Post
	 * type. postalCodesLinearOptions below backs the China and Korea Post length limits and a
	 * single check digit flag of its own.
	 */
	private PostalCodesOptionDialog postalCodes2dOptions = new PostalCodesOptionDialog();
	private PostalCodeOptionDialog postalCodesLinearOptions = new PostalCodeOptionDialog();

	// codabar option
	public final boolean isCodabarStartStopCharacters() {
		// Getters read the option dialog, not the shadow field. They therefore already show
		// changes the user made in that dialog before restoreValue runs. Every getter above the
		// Others group reads this way.
		return codabarOptions.getStartStopCharacters();
	}
	/**
	 * The assignment inside the argument stores the value in the shadow field and also yields it,
	 * so both receive the same value in one expression. For example,
	 * setCodabarStartStopCharacters(true) leaves codabarStartStopCharacters true and passes true
	 * to codabarOptions. A later restoreValue passes true again, even if the Codabar dialog's
	 * value was changed in the meantime.
	 */
	public final void setCodabarStartStopCharacters(boolean codabarStartStopCharacters) {
		codabarOptions.setStartStopCharacters(this.codabarStartStopCharacters = codabarStartStopCharacters);
	}
	public final Modulo16Mode getCodabarCheckCharacter() {
		return codabarOptions.getCheckCharacter();
	}
	/**
	 * Null is not checked here. A null mode is stored in the shadow field and handed to the
	 * Codabar dialog, and restoreValue would hand it over again.
	 */
	public final void setCodabarCheckCharacter(Modulo16Mode codabarCheckCharacter) {
		codabarOptions.setCheckCharacter(this.codabarCheckCharacter = codabarCheckCharacter);
	}
	public final EnableMode getCodabarConcatenation() {
		return codabarOptions.getConcatenation();
	}
	public final void setCodabarConcatenation(EnableMode codabarConcatenation) {
		codabarOptions.setConcatenation(this.codabarConcatenation = codabarConcatenation);
	}
	public final int getCodabarMinLength() {
		// The Codabar minimum length is exposed under the Height name, and getCodabarMaxLength
		// returns the maximum length.
		return codabarOptions.getMinLength();
	}
	/**
	 * No check ties the minimum to the maximum. Calling setCodabarMaxLength(10) and then
	 * setCodabarMinLength(20) stores 10 and 20 exactly as given, and restoreValue replays them
	 * with the minimum first.
	 */
	public final void setCodabarMinLength(int codabarMinLength) {
		codabarOptions.setMinLength(this.codabarMinLength = codabarMinLength);
	}
	public final int getCodabarMaxLength() {
		return codabarOptions.getMaxLength();
	}
	public final void setCodabarMaxLength(int codabarMaxLength) {
		codabarOptions.setMaxLength(this.codabarMaxLength = codabarMaxLength);
	}
	/**
	 * Shadow copies of the Codabar settings. They are written only by the setters and read only by
	 * restoreValue, and the same holds for every field group above the Others section.
	 */
	private boolean codabarStartStopCharacters;
	/**
	 * Until a setter runs, enum shadow fields like this one are null, int fields are 0 and boolean
	 * fields are false. A restoreValue call before any setter therefore pushes null, 0 and false
	 * into the option dialogs.
	 */
	private Modulo16Mode codabarCheckCharacter;
	private EnableMode codabarConcatenation;
	private int codabarMinLength;
	private int codabarMaxLength;

	// code39 option
	public final boolean isCode39StartStop() {
		// Code39 reads its flags through is-prefixed dialog methods, while Codabar, UPC-A and EAN
		// use get-prefixed ones. The wrapper names here are is-prefixed in both cases, so the
		// dialog method name has to be checked per symbology.
		return code39Options.isStartStop();
	}
	public final void setCode39StartStop(boolean code39StartStop) {
		code39Options.setStartStop(this.code39StartStop = code39StartStop);
	}
	public final CheckCharacterMode getCode39CheckCharMode() {
		return code39Options.getCheckCharMode();
	}
	public final void setCode39CheckCharMode(
			CheckCharacterMode code39CheckCharMode) {
		// CheckCharacterMode is a different enum from Codabar's Modulo16Mode, the CheckDigitMode
		// of I2of5 and NEC 2 of 5, and MSI's Type10CheckMode. A check setting cannot be passed
		// between these symbologies without a conversion.
		code39Options.setCheckCharMode(this.code39CheckCharMode = code39CheckCharMode);
	}
	public final int getCode39MinValue() {
		return code39Options.getMinValue();
	}
	public final void setCode39MinValue(int code39MinValue) {
		// Code39 length limits use the MinValue and MaxValue names, as most symbologies here do.
		// Codabar, Code11 and Code128 use MinLength and MaxLength instead, and the linear postal
		// dialog uses ChinaPostMin-style names.
		code39Options.setMinValue(this.code39MinValue = code39MinValue);
	}
	public final int getCode39MaxValue() {
		return code39Options.getMaxValue();
	}
	public final void setCode39MaxValue(int code39MaxValue) {
		code39Options.setMaxValue(this.code39MaxValue = code39MaxValue);
	}
	public final boolean isCode39Append() {
		return code39Options.isAppend();
	}
	public final void setCode39Append(boolean code39Append) {
		code39Options.setAppend(this.code39Append = code39Append);
	}
	public final boolean isCode39FullAscii() {
		return code39Options.isFullAscii();
	}
	public final void setCode39FullAscii(boolean code39FullAscii) {
		code39Options.setFullAscii(this.code39FullAscii = code39FullAscii);
	}
	public final CharacterSetMode getCode39CodePage() {
		return code39Options.getCodePage();
	}
	public final void setCode39CodePage(CharacterSetMode code39CodePage) {
		// The code page is a CharacterSetMode. The same enum is used by Code93, Code128,
		// DataMatrix and Aztec code pages and by the QR Code encoding mode.
		code39Options.setCodePage(this.code39CodePage = code39CodePage);
	}
	/**
	 * There are seven Code39 shadow fields and seven matching Code39 calls in restoreValue. A new
	 * Code39 setting needs a field, a setter that assigns it and a restoreValue line; without the
	 * line, restoreValue leaves that setting as the dialog holds it.
	 */
	private boolean code39StartStop;
	private CheckCharacterMode code39CheckCharMode;
	private int code39MinValue;
	private int code39MaxValue;
	private boolean code39Append;
	private boolean code39FullAscii;
	private CharacterSetMode code39CodePage;

	// i2of5 option
	public final CheckDigitMode getI2of5CheckDigit() {
		return i2of5Options.getCheckDigit();
	}
	public final void setI2of5CheckDigit(CheckDigitMode i2of5CheckDigit) {
		// The I2of5 check digit mode shares its enum with NEC 2 of 5, whose dialog names the same
		// kind of value CheckDigitType.
		i2of5Options.setCheckDigit(this.i2of5CheckDigit = i2of5CheckDigit);
	}
	public final int getI2of5MinValue() {
		return i2of5Options.getMinValue();
	}
	public final void setI2of5MinValue(int i2of5MinValue) {
		i2of5Options.setMinValue(this.i2of5MinValue = i2of5MinValue);
	}
	public final int getI2of5MaxValue() {
		return i2of5Options.getMaxValue();
	}
	public final void setI2of5MaxValue(int i2of5MaxValue) {
		i2of5Options.setMaxValue(this.i2of5MaxValue = i2of5MaxValue);
	}
	/**
	 * Three I2of5 shadow fields, replayed by the three I2of5 lines of restoreValue in the same
	 * order: check digit, then minimum, then maximum.
	 */
	private CheckDigitMode i2of5CheckDigit;
	private int i2of5MinValue;
	private int i2of5MaxValue;

	// code93 option
	public final int getCode93MinValue() {
		return code93Options.getMinValue();
	}
	public final void setCode93MinValue(int code93MinValue) {
		code93Options.setMinValue(this.code93MinValue = code93MinValue);
	}
	public final int getCode93MaxValue() {
		return code93Options.getMaxValue();
	}
	public final void setCode93MaxValue(int code93MaxValue) {
		code93Options.setMaxValue(this.code93MaxValue = code93MaxValue);
	}
	public final boolean isCode93Append() {
		return code93Options.isAppend();
	}
	public final void setCode93Append(boolean code93Append) {
		code93Options.setAppend(this.code93Append = code93Append);
	}
	public final CharacterSetMode getCode93CodePage() {
		return code93Options.getCodePage();
	}
	public final void setCode93CodePage(CharacterSetMode code93CodePage) {
		code93Options.setCodePage(this.code93CodePage = code93CodePage);
	}	
	/**
	 * Code93 has no check setting here, only its length limits, the append flag and a code page.
	 * All four are replayed by restoreValue.
	 */
	private int code93MinValue;
	private int code93MaxValue;
	private boolean code93Append;
	private CharacterSetMode code93CodePage;

	// nec2of5 option
	public final CheckDigitMode getNec2of5CheckDigitType() {
		return nec2of5Options.getCheckDigitType();
	}
	public final void setNec2of5CheckDigitType(
			CheckDigitMode nec2of5CheckDigitType) {
		// The dialog method is setCheckDigitType and not setCheckDigit as on I2of5. restoreValue
		// calls the same method name.
		nec2of5Options.setCheckDigitType(this.nec2of5CheckDigitType = nec2of5CheckDigitType);
	}
	public final int getNec2of5MinValue() {
		return nec2of5Options.getMinValue();
	}
	public final void setNec2of5MinValue(int nec2of5MinValue) {
		nec2of5Options.setMinValue(this.nec2of5MinValue = nec2of5MinValue);
	}
	public final int getNec2of5MaxValue() {
		return nec2of5Options.getMaxValue();
	}
	public final void setNec2of5MaxValue(int nec2of5MaxValue) {
		nec2of5Options.setMaxValue(this.nec2of5MaxValue = nec2of5MaxValue);
	}
	private CheckDigitMode nec2of5CheckDigitType;
	private int nec2of5MinValue;
	private int nec2of5MaxValue;

	// straight2of5Industrial option
	public final int getStraight2of5IndustrialMinValue() {
		return straight2of5IndustrialOptions.getMinValue();
	}
	public final void setStraight2of5IndustrialMinValue(
			int straight2of5IndustrialMinValue) {
		// The line break inside the call does not change the pattern: the assignment to the shadow
		// field is still evaluated first, and its value is passed on.
		straight2of5IndustrialOptions.setMinValue(
				this.straight2of5IndustrialMinValue = straight2of5IndustrialMinValue);
	}
	public final int getStraight2of5IndustrialMaxValue() {
		return straight2of5IndustrialOptions.getMaxValue();
	}
	public final void setStraight2of5IndustrialMaxValue(
			int straight2of5IndustrialMaxValue) {
		straight2of5IndustrialOptions.setMaxValue(
				this.straight2of5IndustrialMaxValue = straight2of5IndustrialMaxValue);
	}
	/**
	 * Industrial and IATA Straight 2 of 5 each have their own dialog and their own pair of limits.
	 * Setting one pair never changes the other.
	 */
	private int straight2of5IndustrialMinValue;
	private int straight2of5IndustrialMaxValue;

	// straight2of5Iata option
	public final int getStraight2of5IataMinValue() {
		return straight2of5IataOptions.getMinValue();
	}
	public final void setStraight2of5IataMinValue(int straight2of5IataMinValue) {
		straight2of5IataOptions.setMinValue(
				this.straight2of5IataMinValue = straight2of5IataMinValue);
	}
	public final int getStraight2of5IataMaxValue() {
		return straight2of5IataOptions.getMaxValue();
	}
	public final void setStraight2of5IataMaxValue(int straight2of5IataMaxValue) {
		straight2of5IataOptions.setMaxValue(
				this.straight2of5IataMaxValue = straight2of5IataMaxValue);
	}
	private int straight2of5IataMinValue;
	private int straight2of5IataMaxValue;

	// matrix2of5Option
	public final int getMatrix2of5MinValue() {
		return matrix2of5Options.getMinValue();
	}
	public final void setMatrix2of5MinValue(int matrix2of5MinValue) {
		matrix2of5Options.setMinValue(this.matrix2of5MinValue = matrix2of5MinValue);
	}
	public final int getMatrix2of5MaxValue() {
		return matrix2of5Options.getMaxValue();
	}
	public final void setMatrix2of5MaxValue(int matrix2of5MaxValue) {
		matrix2of5Options.setMaxValue(this.matrix2of5MaxValue = matrix2of5MaxValue);
	}
	/**
	 * Matrix 2 of 5 keeps only a length pair. Both values go to matrix2of5Options, and both are
	 * replayed by restoreValue.
	 */
	private int matrix2of5MinValue;
	private int matrix2of5MaxValue;

	// code11 option
	public final CheckDigitCount getCode11CheckDigitMode() {
		// The Code11 check setting is typed CheckDigitCount, although its accessors carry Mode in
		// their names. The value passes through unchanged.
		return code11Options.getCheckDigitMode();
	}
	public final void setCode11CheckDigitMode(
			CheckDigitCount code11CheckDigitMode) {
		code11Options.setCheckDigitMode(this.code11CheckDigitMode = code11CheckDigitMode);
	}
	public final int getCode11MinLength() {
		return code11Options.getMinLength();
	}
	public final void setCode11MinLength(int code11MinLength) {
		code11Options.setMinLength(this.code11MinLength = code11MinLength);
	}
	public final int getCode11MaxLength() {
		return code11Options.getMaxLength();
	}
	public final void setCode11MaxLength(int code11MaxLength) {
		code11Options.setMaxLength(this.code11MaxLength = code11MaxLength);
	}
	/**
	 * Three Code11 shadow fields. restoreValue replays them as check digit setting, then minimum
	 * length, then maximum length.
	 */
	private CheckDigitCount code11CheckDigitMode;
	private int code11MinLength;
	private int code11MaxLength;

	// code128 option
	public final boolean isCode128Append() {
		return code128Options.isAppend();
	}
	public final void setCode128Append(boolean code128Append) {
		code128Options.setAppend(this.code128Append = code128Append);
	}
	public final int getCode128MinLength() {
		return code128Options.getMinLength();
	}
	public final void setCode128MinLength(int code128MinLength) {
		code128Options.setMinLength(this.code128MinLength = code128MinLength);
	}
	public final int getCode128MaxLength() {
		return code128Options.getMaxLength();
	}
	public final void setCode128MaxLength(int code128MaxLength) {
		code128Options.setMaxLength(this.code128MaxLength = code128MaxLength);
	}
	/**
	 * ISBT 128 concatenation is a plain boolean on the Code128 dialog. Codabar's concatenation
	 * setting, by contrast, is an EnableMode.
	 */
	public final boolean isCode128Isbt128Concatenation() {
		return code128Options.isIsbt128Concatenation();
	}
	public final void setCode128Isbt128Concatenation(
			boolean code128Isbt128Concatenation) {
		code128Options.setIsbt128Concatenation(this.code128Isbt128Concatenation = code128Isbt128Concatenation);
	}
	public final CharacterSetMode getCode128CodePage() {
		return code128Options.getCodePage();
	}
	public final void setCode128CodePage(CharacterSetMode code128CodePage) {
		code128Options.setCodePage(this.code128CodePage = code128CodePage);
	}
	/**
	 * Five Code128 shadow fields. Each has one matching call in the Code128 part of restoreValue.
	 */
	private boolean code128Append;
	private int code128MinLength;
	private int code128MaxLength;
	private boolean code128Isbt128Concatenation;
	private CharacterSetMode code128CodePage;

	// gs1_128 option
	public final int getGs1_128MinValue() {
		return gs1_128Options.getMinValue();
	}
	public final void setGs1_128MinValue(int gs1_128MinValue) {
		gs1_128Options.setMinValue(this.gs1_128MinValue = gs1_128MinValue);
	}
	public final int getGs1_128MaxValue() {
		return gs1_128Options.getMaxValue();
	}
	public final void setGs1_128MaxValue(int gs1_128MaxValue) {
		gs1_128Options.setMaxValue(this.gs1_128MaxValue = gs1_128MaxValue);
	}
	private int gs1_128MinValue;
	private int gs1_128MaxValue;

	// upca option
	public final boolean isUpcaCheckDigit() {
		// UPC-A flags are read through get-prefixed dialog methods but exposed here with
		// is-prefixed names. The UPC-E, EAN-13 and EAN-8 groups follow the same rule.
		return upcaOptions.getCheckDigit();
	}
	public final void setUpcaCheckDigit(boolean upcaCheckDigit) {
		upcaOptions.setCheckDigit(this.upcaCheckDigit = upcaCheckDigit);
	}
	public final boolean isUpcaNumberSystem() {
		return upcaOptions.getNumberSystem();
	}
	public final void setUpcaNumberSystem(boolean upcaNumberSystem) {
		upcaOptions.setNumberSystem(this.upcaNumberSystem = upcaNumberSystem);
	}
	public final boolean isUpcaAddenda2() {
		return upcaOptions.getAddenda2();
	}
	public final void setUpcaAddenda2(boolean upcaAddenda2) {
		upcaOptions.setAddenda2(this.upcaAddenda2 = upcaAddenda2);
	}
	public final boolean isUpcaAddenda5() {
		return upcaOptions.getAddenda5();
	}
	public final void setUpcaAddenda5(boolean upcaAddenda5) {
		upcaOptions.setAddenda5(this.upcaAddenda5 = upcaAddenda5);
	}
	/**
	 * The addenda flags are independent booleans, and nothing here enforces a relation between
	 * them. For example, AddendaRequired true with both Addenda2 and Addenda5 false is stored and
	 * replayed as given.
	 */
	public final boolean isUpcaAddendaRequired() {
		return upcaOptions.getAddendaRequired();
	}
	public final void setUpcaAddendaRequired(boolean upcaAddendaRequired) {
		upcaOptions.setAddendaRequired(this.upcaAddendaRequired = upcaAddendaRequired);
	}
	public final boolean isUpcaAddendaSeparator() {
		return upcaOptions.getAddendaSeparator();
	}
	public final void setUpcaAddendaSeparator(boolean upcaAddendaSeparator) {
		upcaOptions.setAddendaSeparator(this.upcaAddendaSeparator = upcaAddendaSeparator);
	}
	/**
	 * Six UPC-A shadow fields. restoreValue replays them in declaration order, from check digit
	 * through addenda separator.
	 */
	private boolean upcaCheckDigit;
	private boolean upcaNumberSystem;
	private boolean upcaAddenda2;
	private boolean upcaAddenda5;
	private boolean upcaAddendaRequired;
	private boolean upcaAddendaSeparator;

	// upcE0 option
	public final boolean isUpcEExpandChecked() {
		// All UPC-E dialog accessors end in Checked. The wrapper names keep that suffix, but the
		// Checked suffix does not appear in the UPC-A or EAN groups.
		return upcE0Options.getExpandChecked();
	}
	public final void setUpcEExpandChecked(boolean upcEExpandChecked) {
		upcE0Options.setExpandChecked(this.upcEExpandChecked = upcEExpandChecked);
	}
	public final boolean isUpcEAddendaRequiredChecked() {
		return upcE0Options.getAddendaRequiredChecked();
	}
	public final void setUpcEAddendaRequiredChecked(
			boolean upcEAddendaRequiredChecked) {
		upcE0Options.setAddendaRequiredChecked(this.upcEAddendaRequiredChecked = upcEAddendaRequiredChecked);
	}
	public final boolean isUpcEAddendaSeparatorChecked() {
		return upcE0Options.getAddendaSeparatorChecked();
	}
	public final void setUpcEAddendaSeparatorChecked(
			boolean upcEAddendaSeparatorChecked) {
		upcE0Options.setAddendaSeparatorChecked(this.upcEAddendaSeparatorChecked = upcEAddendaSeparatorChecked);
	}
	public final boolean isUpcECheckDigitChecked() {
		return upcE0Options.getCheckDigitChecked();
	}
	public final void setUpcECheckDigitChecked(boolean upcECheckDigitChecked) {
		upcE0Options.setCheckDigitChecked(this.upcECheckDigitChecked = upcECheckDigitChecked);
	}
	/**
	 * The leading zero flag exists only in the UPC-E group. No other symbology group here has one.
	 */
	public final boolean isUpcELeadingZeroChecked() {
		return upcE0Options.getLeadingZeroChecked();
	}
	public final void setUpcELeadingZeroChecked(
			boolean upcELeadingZeroChecked) {
		upcE0Options.setLeadingZeroChecked(this.upcELeadingZeroChecked = upcELeadingZeroChecked);
	}
	public final boolean isUpcEAddenda2DigitChecked() {
		return upcE0Options.getAddenda2DigitChecked();
	}
	public final void setUpcEAddenda2DigitChecked(
			boolean upcEAddenda2DigitChecked) {
		upcE0Options.setAddenda2DigitChecked(this.upcEAddenda2DigitChecked = upcEAddenda2DigitChecked);
	}
	public final boolean isUpcEAddenda5DigitChecked() {
		return upcE0Options.getAddenda5DigitChecked();
	}
	public final void setUpcEAddenda5DigitChecked(
			boolean upcEAddenda5DigitChecked) {
		upcE0Options.setAddenda5DigitChecked(this.upcEAddenda5DigitChecked = upcEAddenda5DigitChecked);
	}
	/**
	 * Seven UPC-E shadow fields. Their order matches the seven UPC-E calls in restoreValue, which
	 * differs from the order of the accessors above.
	 */
	private boolean upcEExpandChecked;
	private boolean upcEAddendaRequiredChecked;
	private boolean upcEAddendaSeparatorChecked;
	private boolean upcECheckDigitChecked;
	private boolean upcELeadingZeroChecked;
	private boolean upcEAddenda2DigitChecked;
	private boolean upcEAddenda5DigitChecked;

	// ean13 option
	public final boolean isUpcaToEan13() {
		return eanJan13Options.getUpcaToEan13();
	}
	/**
	 * The parameter and the shadow field carry an ean13 prefix, but the accessor names do not.
	 * restoreValue replays ean13UpcaToEan13 into the EAN-13 dialog, not the UPC-A one.
	 */
	public final void setUpcaToEan13(boolean ean13UpcaToEan13) {
		eanJan13Options.setUpcaToEan13(this.ean13UpcaToEan13 = ean13UpcaToEan13);
	}
	public final boolean isEan13CheckDigit() {
		return eanJan13Options.getCheckDigit();
	}
	public final void setEan13CheckDigit(boolean ean13CheckDigit) {
		eanJan13Options.setCheckDigit(this.ean13CheckDigit = ean13CheckDigit);
	}
	public final boolean isEan13Addenda2() {
		return eanJan13Options.getAddenda2();
	}
	public final void setEan13Addenda2(boolean ean13Addenda2) {
		eanJan13Options.setAddenda2(this.ean13Addenda2 = ean13Addenda2);
	}
	public final boolean isEan13Addenda5() {
		return eanJan13Options.getAddenda5();
	}
	public final void setEan13Addenda5(boolean ean13Addenda5) {
		eanJan13Options.setAddenda5(this.ean13Addenda5 = ean13Addenda5);
	}
	public final boolean isEan13AddendaRequired() {
		return eanJan13Options.getAddendaRequired();
	}
	public final void setEan13AddendaRequired(boolean ean13AddendaRequired) {
		eanJan13Options.setAddendaRequired(this.ean13AddendaRequired = ean13AddendaRequired);
	}
	public final boolean isEan13AddendaSeparator() {
		return eanJan13Options.getAddendaSeparator();
	}
	public final void setEan13AddendaSeparator(boolean ean13AddendaSeparator) {
		eanJan13Options.setAddendaSeparator(this.ean13AddendaSeparator = ean13AddendaSeparator);
	}
	/**
	 * ISBN translation is held only by the EAN-13 dialog. The EAN-8 group below has no
	 * counterpart.
	 */
	public final boolean isEan13TranslateIsbn() {
		return eanJan13Options.getTranslateIsbn();
	}
	public final void setEan13TranslateIsbn(boolean ean13TranslateIsbn) {
		eanJan13Options.setTranslateIsbn(this.ean13TranslateIsbn = ean13TranslateIsbn);
	}
	/**
	 * Seven EAN-13 shadow fields, replayed by the seven EAN-13 lines of restoreValue.
	 */
	private boolean ean13UpcaToEan13;
	private boolean ean13CheckDigit;
	private boolean ean13Addenda2;
	private boolean ean13Addenda5;
	private boolean ean13AddendaRequired;
	private boolean ean13AddendaSeparator;
	private boolean ean13TranslateIsbn;

	// ean8 option
	public final boolean isEan8CheckDigit() {
		// EAN-8 repeats the EAN-13 check digit and addenda flags but keeps them in its own dialog.
		// Setting one symbology never changes the other.
		return eanJan8Options.getCheckDigit();
	}
	public final void setEan8CheckDigit(boolean ean8CheckDigit) {
		eanJan8Options.setCheckDigit(this.ean8CheckDigit = ean8CheckDigit);
	}
	public final boolean isEan8Addenda2() {
		return eanJan8Options.getAddenda2();
	}
	public final void setEan8Addenda2(boolean ean8Addenda2) {
		eanJan8Options.setAddenda2(this.ean8Addenda2 = ean8Addenda2);
	}
	public final boolean isEan8Addenda5() {
		return eanJan8Options.getAddenda5();
	}
	public final void setEan8Addenda5(boolean ean8Addenda5) {
		eanJan8Options.setAddenda5(this.ean8Addenda5 = ean8Addenda5);
	}
	public final boolean isEan8AddendaRequired() {
		return eanJan8Options.getAddendaRequired();
	}
	public final void setEan8AddendaRequired(boolean ean8AddendaRequired) {
		eanJan8Options.setAddendaRequired(this.ean8AddendaRequired = ean8AddendaRequired);
	}
	public final boolean isEan8AddendaSeparator() {
		return eanJan8Options.getAddendaSeparator();
	}
	public final void setEan8AddendaSeparator(boolean ean8AddendaSeparator) {
		eanJan8Options.setAddendaSeparator(this.ean8AddendaSeparator = ean8AddendaSeparator);
	}
	/**
	 * Five EAN-8 shadow fields. There is no UPC-A conversion and no ISBN flag for EAN-8.
	 */
	private boolean ean8CheckDigit;
	private boolean ean8Addenda2;
	private boolean ean8Addenda5;
	private boolean ean8AddendaRequired;
	private boolean ean8AddendaSeparator;

	// msi option
	public final Type10CheckMode getMsiCheckCharacterType() {
		// MSI's check character setting uses Type10CheckMode, an enum no other symbology group
		// here uses.
		return msiOptions.getCheckCharacterType();
	}
	public final void setMsiCheckCharacterType(
			Type10CheckMode msiCheckCharacterType) {
		msiOptions.setCheckCharacterType(
				this.msiCheckCharacterType = msiCheckCharacterType);
	}
	public final int getMsiMinValue() {
		return msiOptions.getMinValue();
	}
	public final void setMsiMinValue(int msiMinValue) {
		msiOptions.setMinValue(this.msiMinValue = msiMinValue);
	}
	public final int getMsiMaxValue() {
		return msiOptions.getMaxValue();
	}
	public final void setMsiMaxValue(int msiMaxValue) {
		msiOptions.setMaxValue(this.msiMaxValue = msiMaxValue);
	}
	/**
	 * Three MSI shadow fields. The check character type is restored before the length limits.
	 */
	private Type10CheckMode msiCheckCharacterType;
	private int msiMinValue;
	private int msiMaxValue;

	// gs1DataBar option
	public final int getGs1DataBarMinValue() {
		// GS1 DataBar has only a length pair here. It is separate from couponGs1DataBarOutput in
		// the Others group, which has no option dialog.
		return gs1DataBarOptions.getMinValue();
	}
	public final void setGs1DataBarMinValue(int gs1DataBarMinValue) {
		gs1DataBarOptions.setMinValue(this.gs1DataBarMinValue = gs1DataBarMinValue);
	}
	public final int getGs1DataBarMaxValue() {
		return gs1DataBarOptions.getMaxValue();
	}
	public final void setGs1DataBarMaxValue(int gs1DataBarMaxValue) {
		gs1DataBarOptions.setMaxValue(this.gs1DataBarMaxValue = gs1DataBarMaxValue);
	}
	/**
	 * Both values are replayed into gs1DataBarOptions by restoreValue.
	 */
	private int gs1DataBarMinValue;
	private int gs1DataBarMaxValue;

	// codablockA option
	public final int getCodablockAMinValue() {
		return codablockAOptions.getMinValue();
	}
	public final void setCodablockAMinValue(int codablockAMinValue) {
		codablockAOptions.setMinValue(this.codablockAMinValue = codablockAMinValue);
	}
	public final int getCodablockAMaxValue() {
		return codablockAOptions.getMaxValue();
	}
	public final void setCodablockAMaxValue(int codablockAMaxValue) {
		codablockAOptions.setMaxValue(this.codablockAMaxValue = codablockAMaxValue);
	}
	/**
	 * Codablock A and Codablock F each have their own dialog and their own pair of limits.
	 */
	private int codablockAMinValue;
	private int codablockAMaxValue;

	// codablockF option
	public final int getCodablockFMinValue() {
		return codablockFOptions.getMinValue();
	}
	public final void setCodablockFMinValue(int codablockFMinValue) {
		codablockFOptions.setMinValue(this.codablockFMinValue = codablockFMinValue);
	}
	public final int getCodablockFMaxValue() {
		return codablockFOptions.getMaxValue();
	}
	public final void setCodablockFMaxValue(int codablockFMaxValue) {
		codablockFOptions.setMaxValue(this.codablockFMaxValue = codablockFMaxValue);
	}	
	/**
	 * The Codablock F pair is restored right after the Codablock A pair in restoreValue.
	 */
	private int codablockFMinValue;
	private int codablockFMaxValue;

	// pdf417 option
	public final int getPdf417MinValue() {
		return pdf417Options.getMinValue();
	}
	public final void setPdf417MinValue(int pdf417MinValue) {
		pdf417Options.setMinValue(this.pdf417MinValue = pdf417MinValue);
	}
	public final int getPdf417MaxValue() {
		return pdf417Options.getMaxValue();
	}
	public final void setPdf417MaxValue(int pdf417MaxValue) {
		pdf417Options.setMaxValue(this.pdf417MaxValue = pdf417MaxValue);
	}	
	/**
	 * PDF417 and MicroPDF417 keep separate limits in separate dialogs, so changing one leaves the
	 * other unchanged.
	 */
	private int pdf417MinValue;
	private int pdf417MaxValue;

	// microPdf417 option
	public final int getMicroPdf417MinValue() {
		return microPdf417Options.getMinValue();
	}
	public final void setMicroPdf417MinValue(int microPdf417MinValue) {
		microPdf417Options.setMinValue(this.microPdf417MinValue = microPdf417MinValue);
	}
	public final int getMicroPdf417MaxValue() {
		return microPdf417Options.getMaxValue();
	}
	public final void setMicroPdf417MaxValue(int microPdf417MaxValue) {
		microPdf417Options.setMaxValue(this.microPdf417MaxValue = microPdf417MaxValue);
	}
	/**
	 * Both MicroPDF417 values are replayed into microPdf417Options.
	 */
	private int microPdf417MinValue;
	private int microPdf417MaxValue;

	// gs1Composite option
	public final boolean isGs1Composite() {
		// The composite flag lives in gs1CompositeOptions alongside the UPC/EAN version flag and a
		// length pair.
		return gs1CompositeOptions.getGs1Composite();
	}
	public final void setGs1Composite(boolean gs1Composite) {
		gs1CompositeOptions.setGs1Composite(this.gs1Composite = gs1Composite);
	}
	public final boolean isUpcEanVersion() {
		// The UPC/EAN version flag is stored in the composite dialog, not in the UPC-A or EAN
		// dialogs. restoreValue writes it there as well.
		return gs1CompositeOptions.getUpcEanVersion();
	}
	public final void setUpcEanVersion(boolean upcEanVersion) {
		gs1CompositeOptions.setUpcEanVersion(this.upcEanVersion = upcEanVersion);
	}
	public final int getGs1CompositeMinValue() {
		return gs1CompositeOptions.getMinValue();
	}
	public final void setGs1CompositeMinValue(int gs1CompositeMinValue) {
		gs1CompositeOptions.setMinValue(this.gs1CompositeMinValue = gs1CompositeMinValue);
	}
	public final int getGs1CompositeMaxValue() {
		return gs1CompositeOptions.getMaxValue();
	}
	public final void setGs1CompositeMaxValue(int gs1CompositeMaxValue) {
		gs1CompositeOptions.setMaxValue(this.gs1CompositeMaxValue = gs1CompositeMaxValue);
	}	
	/**
	 * Four composite shadow fields. restoreValue replays them as flag, version flag, minimum and
	 * maximum.
	 */
	private boolean gs1Composite;
	private boolean upcEanVersion;
	private int gs1CompositeMinValue;
	private int gs1CompositeMaxValue;

	// qrCode option
	public final int getQrCodeMinValue() {
		// QR Code limits use the MinValue and MaxValue names, like most 2D symbologies here.
		return qrCodeOptions.getMinValue();
	}
	public final void setQrCodeMinValue(int qrCodeMinValue) {
		qrCodeOptions.setMinValue(this.qrCodeMinValue = qrCodeMinValue);
	}
	public final int getQrCodeMaxValue() {
		return qrCodeOptions.getMaxValue();
	}
	public final void setQrCodeMaxValue(int qrCodeMaxValue) {
		qrCodeOptions.setMaxValue(this.qrCodeMaxValue = qrCodeMaxValue);
	}
	public final boolean isQrCodeAppend() {
		return qrCodeOptions.getAppend();
	}
	public final void setQrCodeAppend(boolean qrCodeAppend) {
		qrCodeOptions.setAppend(this.qrCodeAppend = qrCodeAppend);
	}
	public final CharacterSetMode getQrCodeEncodingMode() {
		// The QR Code character set is reached through the EncodingMode name, while Code39,
		// Code93, Code128, DataMatrix and Aztec use CodePage for the same enum.
		return qrCodeOptions.getEncodingMode();
	}
	public final void setQrCodeEncodingMode(
			CharacterSetMode qrCodeEncodingMode) {
		qrCodeOptions.setEncodingMode(this.qrCodeEncodingMode = qrCodeEncodingMode);
	}
	/**
	 * Four QR Code shadow fields, replayed with the encoding mode last.
	 */
	private int qrCodeMinValue;
	private int qrCodeMaxValue;
	private boolean qrCodeAppend;
	private CharacterSetMode qrCodeEncodingMode;

	// dataMatrix option
	public final int getDataMatrixMinValue() {
		// DataMatrix has a length pair and a code page but no append flag.
		return dataMatrixOptions.getMinValue();
	}
	public final void setDataMatrixMinValue(int dataMatrixMinValue) {
		dataMatrixOptions.setMinValue(this.dataMatrixMinValue = dataMatrixMinValue);
	}
	public final int getDataMatrixMaxValue() {
		return dataMatrixOptions.getMaxValue();
	}
	public final void setDataMatrixMaxValue(int dataMatrixMaxValue) {
		dataMatrixOptions.setMaxValue(this.dataMatrixMaxValue = dataMatrixMaxValue);
	}
	public final CharacterSetMode getDataMatrixCodePage() {
		return dataMatrixOptions.getCodePage();
	}
	public final void setDataMatrixCodePage(CharacterSetMode dataMatrixCodePage) {
		dataMatrixOptions.setCodePage(this.dataMatrixCodePage = dataMatrixCodePage);
	}
	/**
	 * Three DataMatrix shadow fields, replayed in declaration order.
	 */
	private int dataMatrixMinValue;
	private int dataMatrixMaxValue;
	private CharacterSetMode dataMatrixCodePage;

	// maxiCode option
	public final int getMaxiCodeMinValue() {
		// MaxiCode keeps only a length pair in maxiCodeOptions.
		return maxiCodeOptions.getMinValue();
	}
	public final void setMaxiCodeMinValue(int maxiCodeMinValue) {
		maxiCodeOptions.setMinValue(this.maxiCodeMinValue = maxiCodeMinValue);
	}
	public final int getMaxiCodeMaxValue() {
		return maxiCodeOptions.getMaxValue();
	}
	public final void setMaxiCodeMaxValue(int maxiCodeMaxValue) {
		maxiCodeOptions.setMaxValue(this.maxiCodeMaxValue = maxiCodeMaxValue);
	}
	private int maxiCodeMinValue;
	private int maxiCodeMaxValue;

	// aztec Codes option
	public final int getAztecMinValue() {
		// The Aztec accessors drop the Code word that the field aztecCodeOptions carries.
		return aztecCodeOptions.getMinValue();
	}
	public final void setAztecMinValue(int aztecMinValue) {
		aztecCodeOptions.setMinValue(this.aztecMinValue = aztecMinValue);
	}
	public final int getAztecMaxValue() {
		return aztecCodeOptions.getMaxValue();
	}
	public final void setAztecMaxValue(int aztecMaxValue) {
		aztecCodeOptions.setMaxValue(this.aztecMaxValue = aztecMaxValue);
	}
	public final boolean isAztecAppend() {
		return aztecCodeOptions.isAppend();
	}
	public final void setAztecAppend(boolean aztecAppend) {
		aztecCodeOptions.setAppend(this.aztecAppend = aztecAppend);
	}
	/**
	 * Aztec's code page uses CharacterSetMode, as Code39 does.
	 */
	public final CharacterSetMode getAztecCodePage() {
		return aztecCodeOptions.getCodePage();
	}
	public final void setAztecCodePage(CharacterSetMode aztecCodePage) {
		aztecCodeOptions.setCodePage(this.aztecCodePage = aztecCodePage);
	}
	/**
	 * Four Aztec shadow fields. restoreValue replays the limits before the append flag and the
	 * code page.
	 */
	private int aztecMinValue;
	private int aztecMaxValue;
	private boolean aztecAppend;
	private CharacterSetMode aztecCodePage;
	
	// hanXinCode option
	public final int getHanXinMinValue() {
		// Han Xin keeps only a length pair in hanXinCodeOptions.
		return hanXinCodeOptions.getMinValue();
	}
	public final void setHanXinMinValue(int hanXinMinValue) {
		hanXinCodeOptions.setMinValue(this.hanXinMinValue = hanXinMinValue);
	}
	public final int getHanXinMaxValue() {
		return hanXinCodeOptions.getMaxValue();
	}
	public final void setHanXinMaxValue(int hanXinMaxValue) {
		hanXinCodeOptions.setMaxValue(this.hanXinMaxValue = hanXinMaxValue);
	}
	private int hanXinMinValue;
	private int hanXinMaxValue;

	// postalCodes2d option
	public final boolean isPostalCodes2dPlanetCheckDigit() {
		// The Planet and Postnet check digit flags are two independent booleans in the same 2D
		// postal dialog.
		return postalCodes2dOptions.getPlanetCheckDigit();
	}
	public final void setPostalCodes2dPlanetCheckDigit(
			boolean postalCodes2dPlanetCheckDigit) {
		postalCodes2dOptions.setPlanetCheckDigit(
				this.postalCodes2dPlanetCheckDigit = postalCodes2dPlanetCheckDigit);
	}
	public final boolean isPostalCodes2dPostnetCheckDigit() {
		return postalCodes2dOptions.getPostnetCheckDigit();
	}
	public final void setPostalCodes2dPostnetCheckDigit(
			boolean postalCodes2dPostnetCheckDigit) {
		postalCodes2dOptions.setPostnetCheckDigit(
				this.postalCodes2dPostnetCheckDigit = postalCodes2dPostnetCheckDigit);
	}
	public final CodeTableMode getAustralianPostType() {
		// The Australian Post type is a CodeTableMode held by the 2D postal dialog. Its accessors
		// carry no postal-code prefix.
		return postalCodes2dOptions.getAustralianPostType();
	}
	public final void setAustralianPostType(
			CodeTableMode australianPostType) {
		postalCodes2dOptions.setAustralianPostType(
				this.australianPostType = australianPostType);
	}
	/**
	 * Three 2D postal shadow fields. The Australian Post type is restored last.
	 */
	private boolean postalCodes2dPlanetCheckDigit;
	private boolean postalCodes2dPostnetCheckDigit;
	private CodeTableMode australianPostType;

	// postalCodesLinear option
	public final int getChinaPostMin() {
		// China Post and Korea Post each have their own min and max in the linear postal dialog,
		// so four separate values are kept.
		return postalCodesLinearOptions.getChinaPostMin();
	}
	public final void setChinaPostMin(int chinaPostMin) {
		postalCodesLinearOptions.setChinaPostMin(this.chinaPostMin = chinaPostMin);
	}
	public final int getChinaPostMax() {
		return postalCodesLinearOptions.getChinaPostMax();
	}
	public final void setChinaPostMax(int chinaPostMax) {
		postalCodesLinearOptions.setChinaPostMax(this.chinaPostMax = chinaPostMax);
	}
	public final int getKoreaPostMin() {
		return postalCodesLinearOptions.getKoreaPostMin();
	}
	public final void setKoreaPostMin(int koreaPostMin) {
		postalCodesLinearOptions.setKoreaPostMin(this.koreaPostMin = koreaPostMin);
	}
	public final int getKoreaPostMax() {
		return postalCodesLinearOptions.getKoreaPostMax();
	}
	public final void setKoreaPostMax(int koreaPostMax) {
		postalCodesLinearOptions.setKoreaPostMax(this.koreaPostMax = koreaPostMax);
	}
	/**
	 * One check digit flag covers the whole linear postal dialog. It is separate from the Planet
	 * and Postnet flags of the 2D postal dialog.
	 */
	public final boolean isPostalCodeLinearCheckDigit() {
		return postalCodesLinearOptions.getCheckDigit();
	}
	public final void setPostalCodeLinearCheckDigit(
			boolean postalCodeLinearCheckDigit) {
		postalCodesLinearOptions.setCheckDigit(
				this.postalCodeLinearCheckDigit = postalCodeLinearCheckDigit);
	}
	/**
	 * Five linear postal shadow fields. restoreValue replays the four limits first and then the
	 * check digit flag.
	 */
	private int chinaPostMin;
	private int chinaPostMax;
	private int koreaPostMin;
	private int koreaPostMax;
	private boolean postalCodeLinearCheckDigit;

	// Others
	public final ConcatenationMode getExtendedCouponCode() {
		// From here on, getters and setters read and write this object's own fields, and no option
		// dialog is involved. A value therefore stays exactly as last assigned.
		return extendedCouponCode;
	}
	public final void setExtendedCouponCode(ConcatenationMode extendedCouponCode) {
		this.extendedCouponCode = extendedCouponCode;
	}
	public final boolean isCouponGs1DataBarOutput() {
		return couponGs1DataBarOutput;
	}
	/**
	 * Only the field is set here; nothing in this class passes it on to
	 * couponGs1DataBarOutputCheckBox.
	 */
	public final void setCouponGs1DataBarOutput(boolean couponGs1DataBarOutput) {
		this.couponGs1DataBarOutput = couponGs1DataBarOutput;
	}
	public final GS1EmulationMode getGs1EmulationMode() {
		return gs1EmulationMode;
	}
	public final void setGs1EmulationMode(GS1EmulationMode gs1EmulationMode) {
		this.gs1EmulationMode = gs1EmulationMode;
	}
	public final VideoReverseMode getReverseMode() {
		return reverseMode;
	}
	public final void setReverseMode(VideoReverseMode reverseMode) {
		this.reverseMode = reverseMode;
	}
	/**
	 * These four settings have no backing option dialog, so their getters and setters use these
	 * fields directly. extendedCouponCode, gs1EmulationMode and reverseMode seed the pickers only when
	 * showDialog runs. A setter call made while the dialog is open therefore does not appear until
	 * the dialog is shown again. Each mode defaults to the off value of its enum.
	 */
	ConcatenationMode extendedCouponCode = ConcatenationMode.Off;
	/**
	 * The four fields are package-private, so other classes in this package can read or assign
	 * them without going through the setters.
	 */
	boolean couponGs1DataBarOutput = false;
	GS1EmulationMode gs1EmulationMode = GS1EmulationMode.GS1EmulationOff;
	VideoReverseMode reverseMode = VideoReverseMode.ReverseOff;

	/**
	 * Replays every shadow field into its option dialog, in the same symbology order as the field
	 * groups. The four Others fields and the list pickers are left alone. Values are not compared
	 * first, so each dialog setter runs once per setting on every call, even when the dialog
	 * already holds that value.
	 */
	public final void restoreValue() {
        
	    // Codabar
		codabarOptions.setStartStopCharacters(codabarStartStopCharacters);
		codabarOptions.setCheckCharacter(codabarCheckCharacter);
		codabarOptions.setConcatenation(codabarConcatenation);
		// The minimum is replayed before the maximum. Restoring 4 and 20 over a dialog holding 1
		// and 10 passes through 4 and 10 before it reaches 4 and 20.
		codabarOptions.setMinLength(codabarMinLength);
		codabarOptions.setMaxLength(codabarMaxLength);

		// Code39
		code39Options.setStartStop(code39StartStop);
		code39Options.setCheckCharMode(code39CheckCharMode);
		code39Options.setMinValue(code39MinValue);
		code39Options.setMaxValue(code39MaxValue);
		code39Options.setAppend(code39Append);
		code39Options.setFullAscii(code39FullAscii);
		// If setCode39CodePage was never called, code39CodePage is still null, and that null is
		// handed to the dialog here.
		code39Options.setCodePage(code39CodePage);
		
		// I2of5
		i2of5Options.setCheckDigit(i2of5CheckDigit);
		// The I2of5 check digit is replayed before its limits, and its minimum before its maximum.
		i2of5Options.setMinValue(i2of5MinValue);
		i2of5Options.setMaxValue(i2of5MaxValue);

		// Code93
		code93Options.setMinValue(code93MinValue);
		code93Options.setMaxValue(code93MaxValue);
		code93Options.setAppend(code93Append);
		code93Options.setCodePage(code93CodePage);

		// Nec2of5
		nec2of5Options.setCheckDigitType(nec2of5CheckDigitType);
		nec2of5Options.setMinValue(nec2of5MinValue);
		nec2of5Options.setMaxValue(nec2of5MaxValue);

		// Straight2of5 Industrial
		straight2of5IndustrialOptions.setMinValue(straight2of5IndustrialMinValue);
		straight2of5IndustrialOptions.setMaxValue(straight2of5IndustrialMaxValue);

		// Straight2of5 Iata
		straight2of5IataOptions.setMinValue(straight2of5IataMinValue);
		straight2of5IataOptions.setMaxValue(straight2of5IataMaxValue);

		// Matrix2of5
		matrix2of5Options.setMinValue(matrix2of5MinValue);
		matrix2of5Options.setMaxValue(matrix2of5MaxValue);

		// Code11
		code11Options.setCheckDigitMode(code11CheckDigitMode);
		code11Options.setMinLength(code11MinLength);
		code11Options.setMaxLength(code11MaxLength);

		// Code128
		code128Options.setAppend(code128Append);
		code128Options.setMinLength(code128MinLength);
		code128Options.setMaxLength(code128MaxLength);
		code128Options.setIsbt128Concatenation(code128Isbt128Concatenation);
		code128Options.setCodePage(code128CodePage);

		// GS1-128
		gs1_128Options.setMinValue(gs1_128MinValue);
		gs1_128Options.setMaxValue(gs1_128MaxValue);

		// UPCA
		upcaOptions.setCheckDigit(upcaCheckDigit);
		upcaOptions.setNumberSystem(upcaNumberSystem);
		upcaOptions.setAddenda2(upcaAddenda2);
		upcaOptions.setAddenda5(upcaAddenda5);
		upcaOptions.setAddendaRequired(upcaAddendaRequired);
		upcaOptions.setAddendaSeparator(upcaAddendaSeparator);

		// UPCE
		upcE0Options.setExpandChecked(upcEExpandChecked);
		upcE0Options.setAddendaRequiredChecked(upcEAddendaRequiredChecked);
		upcE0Options.setAddendaSeparatorChecked(upcEAddendaSeparatorChecked);
		upcE0Options.setCheckDigitChecked(upcECheckDigitChecked);
		upcE0Options.setLeadingZeroChecked(upcELeadingZeroChecked);
		upcE0Options.setAddenda2DigitChecked(upcEAddenda2DigitChecked);
		upcE0Options.setAddenda5DigitChecked(upcEAddenda5DigitChecked);
		
		// Ean13
		eanJan13Options.setUpcaToEan13(ean13UpcaToEan13);
		// The UPC-A to EAN-13 value has already gone to the EAN-13 dialog on the line above,
		// together with that dialog's other settings.
		eanJan13Options.setCheckDigit(ean13CheckDigit);
		eanJan13Options.setAddenda2(ean13Addenda2);
		eanJan13Options.setAddenda5(ean13Addenda5);
		eanJan13Options.setAddendaRequired(ean13AddendaRequired);
		eanJan13Options.setAddendaSeparator(ean13AddendaSeparator);
		eanJan13Options.setTranslateIsbn(ean13TranslateIsbn);

		// Ean8
		eanJan8Options.setCheckDigit(ean8CheckDigit);
		eanJan8Options.setAddenda2(ean8Addenda2);
		eanJan8Options.setAddenda5(ean8Addenda5);
		eanJan8Options.setAddendaRequired(ean8AddendaRequired);
		eanJan8Options.setAddendaSeparator(ean8AddendaSeparator);

		// MSi
		msiOptions.setCheckCharacterType(msiCheckCharacterType);
		msiOptions.setMinValue(msiMinValue);
		msiOptions.setMaxValue(msiMaxValue);

		// GS1-DataBar
		gs1DataBarOptions.setMinValue(gs1DataBarMinValue);
		gs1DataBarOptions.setMaxValue(gs1DataBarMaxValue);

		// CodablockA
		codablockAOptions.setMinValue(codablockAMinValue);
		codablockAOptions.setMaxValue(codablockAMaxValue);

		// CodablockF
		codablockFOptions.setMinValue(codablockFMinValue);
		codablockFOptions.setMaxValue(codablockFMaxValue);

		// Pdf417
		pdf417Options.setMinValue(pdf417MinValue);
		pdf417Options.setMaxValue(pdf417MaxValue);

		// MicroPdf417
		microPdf417Options.setMinValue(microPdf417MinValue);
		microPdf417Options.setMaxValue(microPdf417MaxValue);

		// GS1-Composite
		gs1CompositeOptions.setGs1Composite(gs1Composite);
		// The UPC/EAN version flag goes to the composite dialog next to the composite flag.
		gs1CompositeOptions.setUpcEanVersion(upcEanVersion);
		gs1CompositeOptions.setMinValue(gs1CompositeMinValue);
		gs1CompositeOptions.setMaxValue(gs1CompositeMaxValue);

		// QrCode
		qrCodeOptions.setMinValue(qrCodeMinValue);
		qrCodeOptions.setMaxValue(qrCodeMaxValue);
		qrCodeOptions.setAppend(qrCodeAppend);
		// The QR Code character set goes through setEncodingMode, not through setCodePage as it
		// does for the other code-page symbologies.
		qrCodeOptions.setEncodingMode(qrCodeEncodingMode);

		// DataMatrix
		dataMatrixOptions.setMinValue(dataMatrixMinValue);
		dataMatrixOptions.setMaxValue(dataMatrixMaxValue);
		dataMatrixOptions.setCodePage(dataMatrixCodePage);

		// MaxiCode
		maxiCodeOptions.setMinValue(maxiCodeMinValue);
		maxiCodeOptions.setMaxValue(maxiCodeMaxValue);

		// AztecCode
		aztecCodeOptions.setMinValue(aztecMinValue);
		aztecCodeOptions.setMaxValue(aztecMaxValue);
		aztecCodeOptions.setAppend(aztecAppend);
		aztecCodeOptions.setCodePage(aztecCodePage);
		
		// Han Xin Code
		hanXinCodeOptions.setMinValue(hanXinMinValue);
		hanXinCodeOptions.setMaxValue(hanXinMaxValue);
		
		// PostalCodes 2D
		postalCodes2dOptions.setPlanetCheckDigit(postalCodes2dPlanetCheckDigit);
		postalCodes2dOptions.setPostnetCheckDigit(postalCodes2dPostnetCheckDigit);
		// The Australian Post type goes to the 2D postal dialog, after the two check digit flags.
		postalCodes2dOptions.setAustralianPostType(australianPostType);

		// Postalcode Linear
		postalCodesLinearOptions.setChinaPostMin(chinaPostMin);
		postalCodesLinearOptions.setChinaPostMax(chinaPostMax);
		postalCodesLinearOptions.setKoreaPostMin(koreaPostMin);
		postalCodesLinearOptions.setKoreaPostMax(koreaPostMax);
		// Written last, after the four China and Korea limits. This call ends the replay.
		postalCodesLinearOptions.setCheckDigit(postalCodeLinearCheckDigit);
	}

	/**
	 * Set by showDialog and read by onClick to open option dialogs and pickers. Click listeners
	 * are attached only in showDialog, after this is assigned, so onClick sees a Context from the
	 * latest call.
	 */
	private Context context = null;
	
	/**
	 * Builds and shows a new AlertDialog on each call, wiring every row to this object as click
	 * handler. The pickers are seeded from the current Others fields. callback goes to the
	 * positive button listener, and dismiss goes to both the negative button listener and the
	 * cancel listener. The method returns once the dialog is shown and does not wait for the user.
	 */
	public final void showDialog(Context context, Callback callback, DismissCallback2 dismiss) {

		// Assigned before any listener is attached, so the first tap already has a Context.
		this.context = context;
		
		// Inflated with a null parent. The layout becomes the dialog's content through
		// builder.setView below. Each call inflates a new view tree and rebinds all view fields to
		// it.
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d, null);
		
		// 1D
		codabarLayout = layout.findViewById(R.id.linear_codabar);
		// Each lookup needs the id to exist in this layout. If it were missing, findViewById would
		// return null and setOnClickListener would throw a NullPointerException. The same holds
		// for every row lookup below.
		codabarLayout.setOnClickListener(this);
		code39Layout = layout.findViewById(R.id.linear_code39);
		code39Layout.setOnClickListener(this);
		i2of5Layout = layout.findViewById(R.id.linear_i2of5);
		i2of5Layout.setOnClickListener(this);
		code93Layout = layout.findViewById(R.id.linear_code93);
		code93Layout.setOnClickListener(this);
		nec2of5Layout = layout.findViewById(R.id.linear_nec2of5);
		nec2of5Layout.setOnClickListener(this);
		straight2of5IndustrialLayout = layout.findViewById(R.id.linear_straight2of5_industrial);
		straight2of5IndustrialLayout.setOnClickListener(this);
		straight2of5IataLayout = layout.findViewById(R.id.linear_straight2of5_iata);
		straight2of5IataLayout.setOnClickListener(this);
		matrix2of5Layout = layout.findViewById(R.id.linear_matrix2of5);
		matrix2of5Layout.setOnClickListener(this);
		code11Layout = layout.findViewById(R.id.linear_code11);
		code11Layout.setOnClickListener(this);
		code128Layout = layout.findViewById(R.id.linear_code128);
		code128Layout.setOnClickListener(this);
		gs1_128Layout = layout.findViewById(R.id.linear_gs1_128);
		gs1_128Layout.setOnClickListener(this);
		upcaLayout = layout.findViewById(R.id.linear_upca);
		upcaLayout.setOnClickListener(this);
		upcE0Layout = layout.findViewById(R.id.linear_upc_e0);
		upcE0Layout.setOnClickListener(this);
		eanJan13Layout = layout.findViewById(R.id.linear_ean_jan13);
		eanJan13Layout.setOnClickListener(this);
		eanJan8Layout = layout.findViewById(R.id.linear_ean_jan8);
		eanJan8Layout.setOnClickListener(this);
		msiLayout = layout.findViewById(R.id.linear_msi);
		msiLayout.setOnClickListener(this);
		gs1DataBarLayout = layout.findViewById(R.id.linear_gs1_databar);
		gs1DataBarLayout.setOnClickListener(this);

		// 2D
		codablockALayout = layout.findViewById(R.id.linear_codablock_a);
		// The 2D rows share the same click handler as the 1D rows. onClick tells them apart only
		// by view id.
		codablockALayout.setOnClickListener(this);
		codablockFLayout = layout.findViewById(R.id.linear_codablock_f);
		codablockFLayout.setOnClickListener(this);
		pdf417Layout = layout.findViewById(R.id.linear_pdf417);
		pdf417Layout.setOnClickListener(this);
		microPdf417Layout = layout.findViewById(R.id.linear_micro_pdf417);
		microPdf417Layout.setOnClickListener(this);
		gs1CompositeLayout = layout.findViewById(R.id.linear_gs1_composite_codes);
		gs1CompositeLayout.setOnClickListener(this);
		qrCodeLayout = layout.findViewById(R.id.linear_qr_code);
		qrCodeLayout.setOnClickListener(this);
		dataMatrixLayout = layout.findViewById(R.id.linear_data_matrix);
		dataMatrixLayout.setOnClickListener(this);
		maxiCodeLayout = layout.findViewById(R.id.linear_maxicode);
		maxiCodeLayout.setOnClickListener(this);
		aztecCodeLayout = layout.findViewById(R.id.linear_aztec_code);
		aztecCodeLayout.setOnClickListener(this);
		hanXinCodeLayout = layout.findViewById(R.id.linear_han_xin_code);
		hanXinCodeLayout.setOnClickListener(this);
		postalCodes2dLayout = layout.findViewById(R.id.linear_postal_codes_2d);
		postalCodes2dLayout.setOnClickListener(this);
		postalCodesLinearLayout = layout.findViewById(R.id.linear_postal_codes_linear);
		postalCodesLinearLayout.setOnClickListener(this);

		// Others
		upcaEan13CouponLayout = layout.findViewById(R.id.linear_upca_ean13_extended_coupon_code);
		// The extended coupon, GS1 emulation and video reverse rows lead to list pickers in
		// onClick rather than to option dialogs.
		upcaEan13CouponLayout.setOnClickListener(this);
		couponGs1DataBarOutputLayout = layout.findViewById(R.id.linear_coupon_gs1_databar_output);
		couponGs1DataBarOutputLayout.setOnClickListener(this);
		labelCodeLayout = layout.findViewById(R.id.linear_label_code);
		labelCodeLayout.setOnClickListener(this);
		gs1EmulationLayout = layout.findViewById(R.id.linear_gs1_emulation);
		gs1EmulationLayout.setOnClickListener(this);
		videoReverseLayout = layout.findViewById(R.id.linear_video_reverse);
		videoReverseLayout.setOnClickListener(this);

		// Others
		upcaEan13CouponText = layout.findViewById(R.id.upca_ean13_extended_coupon_code);
		couponGs1DataBarOutputCheckBox = layout.findViewById(R.id.coupon_gs1_databar_output);
		// Registers this object for check changes on the coupon check box. onCheckedChanged below
		// is the handler.
		couponGs1DataBarOutputCheckBox.setOnCheckedChangeListener(this);
		gs1EmulationText = layout.findViewById(R.id.gs1_emulation);
		videoReverseText = layout.findViewById(R.id.video_reverse);
		
		// Each call builds new pickers, each bound to its TextView and to the value list from the
		// enum's copyValues. Each is then set to the current field, and the pickers from an
		// earlier call are no longer referenced here.
		upcaEan13CouponTextBinder = new ListPicker(upcaEan13CouponText, ConcatenationMode.copyValues());
		upcaEan13CouponTextBinder.setSelected(extendedCouponCode);
		gs1EmulationBinder = new ListPicker(gs1EmulationText, GS1EmulationMode.copyValues());
		gs1EmulationBinder.setSelected(gs1EmulationMode);
		// reverseMode seeds the video reverse picker just as the two calls above seed theirs from
		// extendedCouponCode and gs1EmulationMode.
		videoReverseBinder = new ListPicker(videoReverseText, VideoReverseMode.copyValues());
		videoReverseBinder.setSelected(reverseMode);
		
		// The builder uses the same Context that onClick later passes to the option dialogs and
		// pickers.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(R.string.symbol_barcode_option);
		builder.setView(layout);
		// The positive listener receives this object and the caller's Callback. The negative
		// listener and the cancel listener both receive the same DismissCallback2.
		builder.setPositiveButton(R.string.action_ok, new SettingsPositiveListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new SettingsNegativeListener2(this, dismiss));
		// setCancelable(true) lets the back key cancel the dialog, which reaches the cancel
		// listener set on the next line.
		builder.setCancelable(true);
		builder.setOnCancelListener(new SettingsCancelListener2(this, dismiss));				
	 
		AlertDialog dialog = builder.create();
		
		// Set on the created dialog because AlertDialog.Builder has no show-listener setter. It
		// must be set before show() for the listener to fire on this showing.
		dialog.setOnShowListener(new SettingsShowListener2(this));
		dialog.setCanceledOnTouchOutside(false);
		// Combined with setCancelable(true) above, a tap outside the dialog does nothing, and only
		// the buttons or the back key close it.
		dialog.show();
		
		// Logged once show() has returned, before the user has acted on the dialog.
		LogUtils.Logger.log(TAG, 3, "INFO. showDialog()");
		
	}
	
	/**
	 * Row views for the current showing. They stay null until the first showDialog and are
	 * replaced on each later call.
	 */
	private LinearLayout codabarLayout;
	
	private LinearLayout code39Layout;
	
	private LinearLayout i2of5Layout;
	
	private LinearLayout code93Layout;

	private LinearLayout nec2of5Layout;
	
	private LinearLayout straight2of5IndustrialLayout;
	
	private LinearLayout straight2of5IataLayout;

	private LinearLayout matrix2of5Layout;

	private LinearLayout code11Layout;

	private LinearLayout code128Layout;

	private LinearLayout gs1_128Layout;

	private LinearLayout upcaLayout;
	
	private LinearLayout upcE0Layout;

	private LinearLayout eanJan13Layout;
	
	private LinearLayout eanJan8Layout;

	private LinearLayout msiLayout;

	private LinearLayout gs1DataBarLayout;

	private LinearLayout codablockALayout;

	private LinearLayout codablockFLayout;
	
	private LinearLayout pdf417Layout;
	
	private LinearLayout microPdf417Layout;
	
	private LinearLayout gs1CompositeLayout;
	
	private LinearLayout qrCodeLayout;
	
	private LinearLayout dataMatrixLayout;
	
	private LinearLayout maxiCodeLayout;
	
	private LinearLayout aztecCodeLayout;
	
	private LinearLayout hanXinCodeLayout;
	
	private LinearLayout postalCodes2dLayout;
	
	private LinearLayout postalCodesLinearLayout;
	
	private LinearLayout upcaEan13CouponLayout;
	
	private LinearLayout couponGs1DataBarOutputLayout;
	
	private LinearLayout labelCodeLayout;
	
	private LinearLayout gs1EmulationLayout;
	
	private LinearLayout videoReverseLayout;

	/**
	 * TextViews bound to the three pickers. They are found in the same inflated layout as the
	 * rows.
	 */
	private TextView upcaEan13CouponText;
	
	private TextView gs1EmulationText;
	
	private TextView videoReverseText;

	/**
	 * Package-private, so the current pickers can be reached from other classes in this package.
	 * They are null until showDialog first runs.
	 */
	ListPicker upcaEan13CouponTextBinder;
	
	ListPicker gs1EmulationBinder;
	
	ListPicker videoReverseBinder;
	
	/**
	 * Package-private like the pickers. It refers to the check box of the most recent showing.
	 */
	CheckBox couponGs1DataBarOutputCheckBox;
	
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id. Option dialog cases pass the stored Context and that
		// symbology's title string, and picker cases show the picker built in the latest
		// showDialog. An id with no case leaves the switch and nothing happens.
		switch(v.getId()) {
		case R.id.linear_codabar:
			// The same codabarOptions instance is shown on every tap, so values left in it from an
			// earlier tap are still there.
			codabarOptions.show(context, R.string.codabar);
			break;

		case R.id.linear_code39:
			code39Options.show(context, R.string.code39);
			break;
			
		case R.id.linear_i2of5:
			i2of5Options.show(context, R.string.i2of5);
			break;

		case R.id.linear_ean_jan13:
			eanJan13Options.show(context, R.string.ean_jan13);
			break;

		case R.id.linear_ean_jan8:
			eanJan8Options.show(context, R.string.ean_jan8);
			break;

		case R.id.linear_qr_code:
			qrCodeOptions.show(context, R.string.qr_code);
			break;
			
		case R.id.linear_upca:
			upcaOptions.show(context, R.string.upca);
			break;
			
		case R.id.linear_upc_e0:
			upcE0Options.show(context, R.string.upc_e0);
			break;
			
		case R.id.linear_code11:
			code11Options.show(context, R.string.code11);
			break;
			
		case R.id.linear_code128:
			code128Options.show(context, R.string.code128);
			break;
			
		case R.id.linear_maxicode:
			maxiCodeOptions.show(context, R.string.maxicode);
			break;
			
		case R.id.linear_micro_pdf417:
			microPdf417Options.show(context, R.string.micro_pdf417);
			break;
			
		case R.id.linear_code93:
			code93Options.show(context, R.string.code93);
			break;
			
		case R.id.linear_data_matrix:
			dataMatrixOptions.show(context, R.string.data_matrix);
			break;
			
		case R.id.linear_straight2of5_iata:
			straight2of5IataOptions.show(context, R.string.straight2of5_iata);
			break;

		case R.id.linear_straight2of5_industrial:
			straight2of5IndustrialOptions.show(context, R.string.straight2of5_industrial);
			break;

		case R.id.linear_nec2of5:
			nec2of5Options.show(context, R.string.nec2of5);
			break;
			
		case R.id.linear_matrix2of5:
			matrix2of5Options.show(context, R.string.matrix2of5);
			break;

		case R.id.linear_codablock_a:
			codablockAOptions.show(context, R.string.codablock_a);
			break;

		case R.id.linear_codablock_f:
			codablockFOptions.show(context, R.string.codablock_f);
			break;

		case R.id.linear_msi:
			msiOptions.show(context, R.string.msi);
			break;

		case R.id.linear_gs1_databar:
			gs1DataBarOptions.show(context, R.string.gs1_databar);
			break;
			
		case R.id.linear_pdf417:
			pdf417Options.show(context, R.string.pdf417);
			break;
			
		case R.id.linear_gs1_composite_codes:
			gs1CompositeOptions.show(context, R.string.gs1_composite_codes);
			break;
			
		case R.id.linear_aztec_code:
			aztecCodeOptions.show(context, R.string.aztec_code);
			break;
			
		case R.id.linear_gs1_128:
			gs1_128Options.show(context, R.string.gs1_128);
			break;
			
		case R.id.linear_han_xin_code:
			hanXinCodeOptions.show(context, R.string.han_xin_code);
			break;
			
		case R.id.linear_postal_codes_2d:
			postalCodes2dOptions.show(context, R.string.postal_codes_2d);
			break;
			
		case R.id.linear_postal_codes_linear:
			postalCodesLinearOptions.show(context, R.string.postal_codes_linear);
			break;
			
		case R.id.linear_upca_ean13_extended_coupon_code: 
			// Shows the picker from the most recent showDialog, since each call replaces
			// upcaEan13CouponTextBinder. The two cases below work the same way.
			upcaEan13CouponTextBinder.show(context, R.string.upca_ean13_extended_coupon_code);
					break;
		case R.id.linear_gs1_emulation:
			gs1EmulationBinder.show(context,  R.string.gs1_emulation);
					break;
		case R.id.linear_video_reverse:
			videoReverseBinder.show(context,  R.string.video_reverse);
					break;

		}
	}
	
	/**
	 * Within this class it is registered only on couponGs1DataBarOutputCheckBox in showDialog.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		buttonView.getId();
	}
}

package com.ellevio.lib.module.barcode.spc;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.barcode.ATBarcode;
import com.ellevio.lib.module.barcode.module.ATModuleBarcode;
import com.ellevio.lib.module.barcode.params.SymbolStateList;
import com.ellevio.lib.module.barcode.spc.param.SPCParamName;
import com.ellevio.lib.module.barcode.spc.param.SPCParamNameList;
import com.ellevio.lib.module.barcode.spc.param.SPCParamValue;
import com.ellevio.lib.module.barcode.spc.param.SPCParamValueList;
import com.ellevio.lib.module.barcode.types.BarcodePostType;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.util.Locale;

public abstract class ATBarcodeSpc extends ATBarcode implements ATModuleBarcode.IModuleBarcodeEventListener {

	private static final String RESULT_ACK = "\u0006";
	private static final int COMMAND_LEN = 6;

	public ATBarcodeSpc(IReader reader) {
		super(reader);
		
		TAG = ATBarcodeSpc.class.getSimpleName();
	}

	@Override
	public boolean initMoudle() {
		boolean bResult = false;
		try {
			mModule.setBarcodeParam(BitConvert.toBytes("DFMCA3;PREBK2995C80;SUFBK2990D0A;SHWNRD1"));
			bResult = true;
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. initReader() - Failed to set barcode param init SPC code");
		}
		return bResult;
	}

	@Override
	public String getVersion() throws ATException {
		String result;

		assertAction();

		synchronized (mModule) {
			try {
				result = mModule.getVersion();
			} catch (ATException e) {
				setException(e);
				ATLog.e(TAG, e, "ERROR. getVersion() - Failed to get barcode version [%s]", mReader.getLastError());
				throw e;
			}
			mReader.resetError();
		}

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getVersion() - [%s]", result);
		}

		return result;
	}

	@Override
	public boolean isSuportSelPost() {
		return true;
	}

	@Override
	public BarcodePostType getSymbolPostState() throws ATException {

		// Var.
		SPCParamNameList nameList = new SPCParamNameList(new SPCParamName[] { SPCParamName.PostalCodes2D });
		SPCParamValueList valueList;
		BarcodePostType result;
		String response;

		try {
			response = getBarcodeParamString(nameList.getQueryCommand(getType().getCode()));
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. getSymbolPostState() - Failed to send Barcode Postal data");
			throw e;
		}

		try {
			valueList = SPCParamValueList.parseParams(response, getType().getCode());
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. getSymbolPostState() - Failed to parse Barcode Postal data");
			throw e;
		}

		result = (BarcodePostType) valueList.getValueAt(SPCParamName.PostalCodes2D);

		ATLog.i(TAG, 6, "INFO. getSymbolPostState() - [%d , %s]", result.getCode(), result.toString());

		return result;
	}

	@Override
	public void setSymbolPostState(BarcodePostType value) throws ATException {

		// Var.
		SPCParamValue data[] = new SPCParamValue[1];
		SPCParamValueList dataList;

		data[0] = new SPCParamValue(SPCParamName.PostalCodes2D, value);
		dataList = new SPCParamValueList(data);

		try {
			setBarcodeParamString(dataList.getCommand(getType().getCode()));
		} catch (ATException e) {
			ATLog.e(TAG, e, "ERROR. setSymbolPostState() - Failed to send Barcode Postal data");
			throw e;
		}
	}

	protected String getBytes(BarcodeType type) {
		String result = "";
		switch (type) {
		case IATA:
			result = "A25ENA";
			break;
		case AztecCode:
			result = "AZTENA";
			break;
		case Bookland:
			result = "E13ISB";
			break;
		case ChinaPost:
			result = "CPCENA";
			break;
		case Codabar:
			result = "CBRENA";
			break;
		case CodablockA:
			result = "CBAENA";
			break;
		case CodablockF:
			result = "CBFENA";
			break;
		case Code11:
			result = "C11ENA";
			break;
		case Code128:
			result = "128ENA";
			break;
		case Code32:
			result = "C39B32";
			break;
		case Code39:
			result = "C39ENA";
			break;
		case Code93:
			result = "C93ENA";
			break;
		case DataMatrix:
			result = "IDMENA";
			break;
		case EAN13:
			result = "E13ENA";
			break;
		case EAN8:
			result = "EA8ENA";
			break;
		case GS1_Composite:
			result = "MPDENA";
			break;
		case GS1_Expanded:
			result = "RSEENA";
			break;
		case GS1_Limited:
			result = "RSLENA";
			break;
		case GS1_14:
			result = "RSSENA";
			break;
		case GS1_128:
			result = "GS1ENA";
			break;
		case HanXin:
			result = "HX_ENA";
			break;
		case I2of5:
			result = "I25ENA";
			break;
		case ISBT_128:
			result = "ISBENA";
			break;
		case KoreaPost:
			result = "KPCENA";
			break;
		case M2of5:
			result = "X25ENA";
			break;
		case Maxicode:
			result = "MAXENA";
			break;
		case MicroPDF:
			result = "PDFMAC";
			break;
		case MSI:
			result = "MSIENA";
			break;
		case N2of5:
			result = "N25ENA";
			break;
		case PDF417:
			result = "PDFENA";
			break;
		case QRCode:
			result = "QRCENA";
			break;
		case R2of5:
			result = "R25ENA";
			break;
		case TLC39:
			result = "T39ENA";
			break;
		case Trioptic:
			result = "TRIENA";
			break;
		case UPCA:
			result = "UPBENA";
			break;
		case UPCE:
			result = "UPEEN0";
			break;
		case UPCE1:
			result = "UPEEN1";
			break;
		case PostalSel:
			result = "POSTAL";
			break;
		}
		
		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBytes([%s])", type);
		}
		
		return result;
	}

	protected BarcodeType getBarcodeType(String value) {
		BarcodeType result;

		if (value.startsWith("CBRENA")) {
			result = BarcodeType.Codabar;
		} else if (value.startsWith("C39ENA")) {
			result = BarcodeType.Code39;
		} else if (value.startsWith("C39B32")) {
			result = BarcodeType.Code32;
		} else if (value.startsWith("I25ENA")) {
			result = BarcodeType.I2of5;
		} else if (value.startsWith("N25ENA")) {
			result = BarcodeType.N2of5;
		} else if (value.startsWith("C93ENA")) {
			result = BarcodeType.Code93;
		} else if (value.startsWith("R25ENA")) {
			result = BarcodeType.R2of5;
		} else if (value.startsWith("A25ENA")) {
			result = BarcodeType.IATA;
		} else if (value.startsWith("X25ENA")) {
			result = BarcodeType.M2of5;
		} else if (value.startsWith("C11ENA")) {
			result = BarcodeType.Code11;
		} else if (value.startsWith("128ENA")) {
			result = BarcodeType.Code128;
		} else if (value.startsWith("ISBENA")) {
			result = BarcodeType.ISBT_128;
		} else if (value.startsWith("GS1ENA")) {
			result = BarcodeType.GS1_128;
		} else if (value.startsWith("UPBENA")) {
			result = BarcodeType.UPCA;
		} else if (value.startsWith("UPEEN0")) {
			result = BarcodeType.UPCE;
		} else if (value.startsWith("UPEEN1")) {
			result = BarcodeType.UPCE1;
		} else if (value.startsWith("E13ENA")) {
			result = BarcodeType.EAN13;
		} else if (value.startsWith("EA8ENA")) {
			result = BarcodeType.EAN8;
		} else if (value.startsWith("E13ISB")) {
			result = BarcodeType.Bookland;
		} else if (value.startsWith("MSIENA")) {
			result = BarcodeType.MSI;
		} else if (value.startsWith("RSSENA")) {
			result = BarcodeType.GS1_14;
		} else if (value.startsWith("RSLENA")) {
			result = BarcodeType.GS1_Limited;
		} else if (value.startsWith("RSEENA")) {
			result = BarcodeType.GS1_Expanded;
		} else if (value.startsWith("TRIENA")) {
			result = BarcodeType.Trioptic;
		} else if (value.startsWith("CBAENA")) {
			result = BarcodeType.CodablockA;
		} else if (value.startsWith("CBFENA")) {
			result = BarcodeType.CodablockF;
		} else if (value.startsWith("PDFENA")) {
			result = BarcodeType.PDF417;
		} else if (value.startsWith("PDFMAC")) {
			result = BarcodeType.MicroPDF;
		} else if (value.startsWith("MPDENA")) {
			result = BarcodeType.GS1_Composite;
		} else if (value.startsWith("T39ENA")) {
			result = BarcodeType.TLC39;
		} else if (value.startsWith("QRCENA")) {
			result = BarcodeType.QRCode;
		} else if (value.startsWith("IDMENA")) {
			result = BarcodeType.DataMatrix;
		} else if (value.startsWith("MAXENA")) {
			result = BarcodeType.Maxicode;
		} else if (value.startsWith("AZTENA")) {
			result = BarcodeType.AztecCode;
		} else if (value.startsWith("HX_ENA")) {
			result = BarcodeType.HanXin;
		} else if (value.startsWith("CPCENA")) {
			result = BarcodeType.ChinaPost;
		} else if (value.startsWith("KPCENA")) {
			result = BarcodeType.KoreaPost;
		} else if (value.startsWith("POSTAL")) {
			result = BarcodeType.PostalSel;			
		} else {
			result = BarcodeType.Unknown;
		}

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBarcodeType(%s) - [%s]", value, result.toString());
		}

		return result;
	}

	protected BarcodeType getBarcodeType(byte code) {
		BarcodeType result;
		switch (code) {
		case 44:
			result = BarcodeType.InfoMail;
			break;
		case 60:
			result = BarcodeType.Code32;
			break;
		case 63:
			result = BarcodeType.KoreaPost;
			break;
		case 0x41:
			result = BarcodeType.Postal_Australia;
			break;
		case 0x42:
			result = BarcodeType.Postal_UK;
			break;
		case 0x43:
			result = BarcodeType.Postal_Canadian;
			break;
		case 0x44:
			result = BarcodeType.EAN8;
			break;
		case 0x45:
			result = BarcodeType.UPCE;
			break;
		case 72:
			result = BarcodeType.HanXin;
			break;
		case 73:
			result = BarcodeType.GS1_128;
			break;
		case 74:
			result = BarcodeType.Postal_Japan;
			break;
		case 0x4B:
			result = BarcodeType.KixPost;
			break;
		case 0x4C:
			result = BarcodeType.Planet_US;
			break;
		case 0x4D:
			result = BarcodeType.IntelMail;
			break;
		case 0x4E:
			result = BarcodeType.Postal4i;
			break;
		case 0x50:
			result = BarcodeType.Postnet_US;
			break;
		case 81:
			result = BarcodeType.ChinaPost;
			break;
		case 82:
			result = BarcodeType.MicroPDF;
			break;
		case 84:
			result = BarcodeType.TLC39;
			break;
		case 0x56:
			result = BarcodeType.CodablockA;
			break;
		case 89:
			result = BarcodeType.N2of5;
			break;
		case 0x61:
			result = BarcodeType.Codabar;
			break;
		case 0x62:
			result = BarcodeType.Code39;
			break;
		case 0x63:
			result = BarcodeType.UPCA;
			break;
		case 100:
			result = BarcodeType.EAN13;
			break;
		case 0x65:
			result = BarcodeType.I2of5;
			break;
		case 0x66:
			result = BarcodeType.R2of5;
			break;
		case 0x67:
			result = BarcodeType.MSI;
			break;
		case 0x68:
			result = BarcodeType.Code11;
			break;
		case 0x69:
			result = BarcodeType.Code93;
			break;
		case 106:
			result = BarcodeType.Code128;
			break;
		case 108:
			result = BarcodeType.Code49;
			break;
		case 109:
			result = BarcodeType.M2of5;
			break;
		case 0x71:
			result = BarcodeType.CodablockF;
			break;
		case 0x72:
			result = BarcodeType.PDF417;
			break;
		case 0x73:
			result = BarcodeType.QRCode;
			break;
		case 0x74:
			result = BarcodeType.Telepen;
			break;
		case 0x77:
			result = BarcodeType.DataMatrix;
			break;
		case 120:
			result = BarcodeType.Maxicode;
			break;
		case 0x79:
			result = BarcodeType.GS1_14;
			break;
		case 0x7A:
			result = BarcodeType.AztecCode;
			break;
		case 0x7B:
			result = BarcodeType.GS1_Limited;
			break;
		case 0x7D:
			result = BarcodeType.GS1_Expanded;
			break;
		default:
			result = BarcodeType.NoRead;
			break;
		}
		
		return result;
	}

	@Override
	protected byte[] getBytes(BarcodeType[] data, int start, int end) {

		StringBuilder sb = new StringBuilder();

		// Var
		int n;
		int nMax;
		String value;
		byte[] bytes;

		nMax = end;

		for (n = start; n < nMax; n++) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			value = getBytes(data[n]);
			if (value.equals("") == false) {
				sb.append(value);
				sb.append("?");
			}
		}
		if (sb.length() > 0) {
			sb.append(".");
		}
		bytes = sb.toString().getBytes();

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", data.length, start, end, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected byte[] getBytes(BarcodeType[] data, boolean[] value, int start, int end) {

		StringBuilder sb = new StringBuilder();

		// Var
		int n;
		int nMax;
		String valueStr;
		byte[] bytes;

		nMax = end;

		for (n = start; n < nMax; n++) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			valueStr = getBytes(data[n]);
			if (valueStr.equals("") == false) {
				sb.append(valueStr);
				sb.append(value[n] == true ? "1" : "0");
			}
		}

		if (sb.length() > 0) {
			sb.append(".");
		}
		bytes = sb.toString().getBytes();

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", data.length, start, end, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected byte[] getBytes(BarcodeType[] data, boolean value, int start, int end) {

		StringBuilder sb = new StringBuilder();

		// Var
		int n;
		int nMax;
		String valueStr;
		byte[] bytes;

		nMax = end;

		for (n = start; n < nMax; n++) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			valueStr = getBytes(data[n]);
			if (valueStr.equals("") == false) {
				sb.append(valueStr);
				sb.append(value == true ? "1" : "0");
			}
		}

		if (sb.length() > 0) {
			sb.append(".");
		}
		bytes = sb.toString().getBytes();

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", data.length, start, end, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected byte[] getBytes(SymbolStateList data, int start, int end) {

		StringBuilder sb = new StringBuilder();

		// Var
		int n;
		int nMax;
		String valueStr;
		byte[] bytes;

		nMax = end;

		for (n = start; n < nMax; n++) {

			if (sb.length() > 0) {
				sb.append(";");
			}
			valueStr = getBytes(data.getType(n));
			if (valueStr.equals("") == false) {
				sb.append(valueStr);
				sb.append(data.getUsed(n) == true ? "1" : "0");
			}
		}

		if (sb.length() > 0) {
			sb.append(".");
		}
		bytes = sb.toString().getBytes();

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getBytes(%d, %d, %d) - [%s]", data.getCount(), start, end, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected SymbolStateList getSymbolState(byte[] data) {

		SymbolStateList result = new SymbolStateList();
		String value = new String(data);

		// Var.
		BarcodeType type;
		String[] parts;
		int n;

		if (value.endsWith(".")) {
			value = value.substring(0, value.length() - 1);
		}
		parts = value.split(";");
		for (String part : parts) {
			if (part.endsWith(RESULT_ACK)) {
				type = getBarcodeType(part);
				if (type != BarcodeType.Unknown && type != BarcodeType.NoRead) {
					n = 0;
					try {
						// The state digit follows the 6-character parameter name
						n = Integer.parseInt(part.substring(COMMAND_LEN, COMMAND_LEN + 1));
					} catch (Exception e) {
					}
					result.add(type, n > 0);
				}
			}
		}

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. getSymbolState([%s]) - [%d]", HexaUtil.toString(data), result.getCount());
		}

		return result;
	}

	@Override
	public void onReadBarcode(int nReaderId, String strCodeId, Object data) {

		// Var.
		BarcodeType type = getBarcodeType((byte) nReaderId);
		String codeId;
		String barcode;

		codeId = String.format(Locale.US, "%c", nReaderId);
		barcode = strCodeId;

		mListeners.generateBarcodeReadData(this, type, codeId, barcode, null);

		if (ATLog.isLogging(6)) {
			ATLog.i(TAG, 6, "INFO. onReadBarcode(%02X, [%s])", nReaderId, strCodeId);
		}
	}

}

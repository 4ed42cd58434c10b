package com.ellevio.lib.postal;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.decoder.BaseDecoder;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.decoder.module.EventListener;
import com.ellevio.lib.params.CommandParams;
import com.ellevio.lib.params.ParameterCode;
import com.ellevio.lib.params.ParameterEntry;
import com.ellevio.lib.params.ParameterList;
import com.ellevio.lib.decoder.symbol.BarcodeQueue;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.reader2.Logger;

import java.util.Locale;

public abstract class PostalBarcodeReader extends BaseDecoder implements EventListener {

	public PostalBarcodeReader(ReaderDevice device) {
		super(device);
		logTag = PostalBarcodeReader.class.getSimpleName();
	}

	// ****************************************************************
	// ********************* Override Methods
	// ****************************************************************

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final boolean initialize() {
		try {
			// Apply the initial reader parameter set
			module.setBarcodeParam(BitConvert.toBytes("DFMCA3;PREBK2995C80;SUFBK2990D0A;SHWNRD1"));
			return true;
		} catch (ResultException e) {
			Logger.error(logTag, e, "ERROR. initReader() - Failed to set barcode param init SPC code", new Object[0]);
			return false;
		}
	}

	@Override
	public final String getVersion() throws ResultException {
		checkAction();

		String version;

		synchronized (module) {
			try {
				// Get Firmware Version
				version = module.getVersion();
			} catch (ResultException e) {
				handleError(e);
				Logger.error(logTag, e, "ERROR. getVersion() - Failed to get barcode version [%s]",
						new Object[]{device.getError()});
				throw e;
			}

			// Commit Process
			device.commit();
		}

		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getVersion() - [%s]", version);
		}

		return version;
	}

	// ****************************************************************
	// ********************* Postal Methods
	// ****************************************************************

	@Override
	public final PostalSymbology getPostalState() throws ResultException {

		ParameterList list = new ParameterList(new ParameterCode[]{ParameterCode.PostalCodes2D});

		String response = null;

		// Execute Process
		try {
			String command = list.toCodeString(getScanEngine().getCode());
			response = getBarcodeParamString(command);
		} catch (ResultException e) {
			Logger.error(logTag, e, "ERROR. getSymbolPostState() - Failed to send Barcode Postal data", new Object[0]);
			throw e;
		}

		// Parse Parameters
		CommandParams params = null;
		try {
			params = CommandParams.parseParams(response, getScanEngine().getCode());
		} catch (ResultException e) {
			Logger.error(logTag, e, "ERROR. getSymbolPostState() - Failed to parse Barcode Postal data", new Object[0]);
			throw e;
		}

		// Get Result
		PostalSymbology state = (PostalSymbology) params.getValue(ParameterCode.PostalCodes2D);
		Logger.log(logTag, 6, "INFO. getSymbolPostState() - [%d , %s]", state.getCode(), state.toString());

		return state;
	}

	@Override
	public final void setSymbologyState(PostalSymbology postal) throws ResultException {

		ParameterEntry[] entries = new ParameterEntry[1];
		entries[0] = new ParameterEntry(ParameterCode.PostalCodes2D, postal);

		// Format Command Paramters
		CommandParams params = new CommandParams(entries);

		try {
			getScanEngine().getCode();
			setBarcodeParamString(params.encode());
		} catch (ResultException e) {
			Logger.error(logTag, e, "ERROR. setSymbolPostState() - Failed to send Barcode Postal data", new Object[0]);
			throw e;
		}
	}

	// ****************************************************************
	// ********************* Internal Methods
	// ****************************************************************

	private String barcodeTypeToCode(BarcodeSymbology type) {
		String code = "";

		switch (type) {
			case Codabar:
				code = "CBRENA";
				break;
			case Code39:
				code = "C39ENA";
				break;
			case Code32:
				code = "C39B32";
				break;
			case I2of5:
				code = "I25ENA";
				break;
			case N2of5:
				code = "N25ENA";
				break;
			case Code93:
				code = "C93ENA";
				break;
			case R2of5:
				code = "R25ENA";
				break;
			case IATA:
				code = "A25ENA";
				break;
			case M2of5:
				code = "X25ENA";
				break;
			case Code11:
				code = "C11ENA";
				break;
			case Code128:
				code = "128ENA";
				break;
			case ISBT_128:
				code = "ISBENA";
				break;
			case GS1_128:
				code = "GS1ENA";
				break;
			case UPCA:
				code = "UPBENA";
				break;
			case UPCE:
				code = "UPEEN0";
				break;
			case UPCE1:
				code = "UPEEN1";
				break;
			case EAN13:
				code = "E13ENA";
				break;
			case EAN8:
				code = "EA8ENA";
				break;
			case Bookland:
				code = "E13ISB";
				break;
			case MSI:
				code = "MSIENA";
				break;
			case GS1_14:
				code = "RSSENA";
				break;
			case GS1_Limited:
				code = "RSLENA";
				break;
			case GS1_Expanded:
				code = "RSEENA";
				break;
			case Trioptic:
				code = "TRIENA";
				break;
			case CodablockA:
				code = "CBAENA";
				break;
			case CodablockF:
				code = "CBFENA";
				break;
			case PDF417:
				code = "PDFENA";
				break;
			case MicroPDF:
				code = "PDFMAC";
				break;
			case GS1_Composite:
				code = "MPDENA";
				break;
			case TLC39:
				code = "T39ENA";
				break;
			case QRCode:
				code = "QRCENA";
				break;
			case DataMatrix:
				code = "IDMENA";
				break;
			case Maxicode:
				code = "MAXENA";
				break;
			case AztecCode:
				code = "AZTENA";
				break;
			case HanXin:
				code = "HX_ENA";
				break;
			case ChinaPost:
				code = "CPCENA";
				break;
			case KoreaPost:
				code = "KPCENA";
				break;
			case PostalSel:
				code = "POSTAL";
				break;
		}

		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getBytes([%s])", type);
		}

		return code;
	}

	@Override
	protected final byte[] encodeSymbols(BarcodeSymbology[] symbols, int first, int end) {
		StringBuilder commands = new StringBuilder();

		// Append Commands
		for (int i = first; i < (end); i++) {
			if (commands.length() > 0) {
				commands.append(";");
			}

			String code = barcodeTypeToCode(symbols[i]);
			if (!code.equals("")) {
				commands.append(code);
				commands.append("?");
			}
		}

		if (commands.length() > 0) {
			commands.append(".");
		}

		byte[] bytes = commands.toString().getBytes();
		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getBytes(%d, %d, %d) - [%s]", symbols.length, first, end, HexaUtil.toString(bytes));
		}
		return bytes;
	}

	@Override
	protected final byte[] encodeSymbolsFlags(BarcodeSymbology[] symbols, boolean[] flags, int first, int end) {
		StringBuilder commands = new StringBuilder();

		// Append Commands
		for (int i = first; i < (end); i++) {
			if (commands.length() > 0) {
				commands.append(";");
			}

			String code = barcodeTypeToCode(symbols[i]);
			if (!code.equals("")) {
				commands.append(code);
				commands.append((flags[i]) ? "1" : "0");
			}
		}

		if (commands.length() > 0) {
			commands.append(".");
		}

		byte[] bytes = commands.toString().getBytes();
		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getBytes(%d, %d, %d) - [%s]", symbols.length, first, end, HexaUtil.toString(bytes));
		}
		return bytes;
	}

	@Override
	protected final byte[] encodeSymbolsEnabled(BarcodeSymbology[] symbols, boolean enabled, int first, int end) {
		StringBuilder commands = new StringBuilder();

		// Append Commands
		for (int i = first; i < (end); i++) {
			if (commands.length() > 0) {
				commands.append(";");
			}

			String code = barcodeTypeToCode(symbols[i]);
			if (!code.equals("")) {
				commands.append(code);
				commands.append((enabled) ? "1" : "0");
			}
		}

		if (commands.length() > 0) {
			commands.append(".");
		}

		byte[] bytes = commands.toString().getBytes();
		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getBytes(%d, %d, %d) - [%s]", symbols.length, first, end, HexaUtil.toString(bytes));
		}
		return bytes;
	}

	@Override
	protected final byte[] encodeSymbolState(BarcodeQueue queue, int first, int end) {
		StringBuilder commands = new StringBuilder();

		// Append Commands
		for (int i = first; i < (end); i++) {
			if (commands.length() > 0) {
				commands.append(";");
			}

			String code = barcodeTypeToCode(queue.getBarcode(i));
			if (!code.equals("")) {
				commands.append(code);
				commands.append((queue.isSelected(i)) ? "1" : "0");
			}
		}

		if (commands.length() > 0) {
			commands.append(".");
		}

		byte[] bytes = commands.toString().getBytes();
		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getBytes(%d, %d, %d) - [%s]", queue.size(), first, end, HexaUtil.toString(bytes));
		}
		return bytes;
	}

	@Override
	protected final BarcodeQueue decodeSymbolState(byte[] data) {
		BarcodeQueue queue = new BarcodeQueue();

		String rawValue = new String(data);
		String[] items;

		if (rawValue.endsWith(".")) {
			items = rawValue.substring(0, rawValue.length() - 1).split(";");
		} else {
			items = rawValue.split(";");
		}

		for (String item : items) {
			// Only entries acknowledged with ACK are taken
			if (item.endsWith("\u0006")) {
				BarcodeSymbology type = BarcodeSymbology.Unknown;

				if (item.startsWith("CBRENA")) {
					type = BarcodeSymbology.Codabar;
				} else if (item.startsWith("C39ENA")) {
					type = BarcodeSymbology.Code39;
				} else if (item.startsWith("C39B32")) {
					type = BarcodeSymbology.Code32;
				} else if (item.startsWith("I25ENA")) {
					type = BarcodeSymbology.I2of5;
				} else if (item.startsWith("N25ENA")) {
					type = BarcodeSymbology.N2of5;
				} else if (item.startsWith("C93ENA")) {
					type = BarcodeSymbology.Code93;
				} else if (item.startsWith("R25ENA")) {
					type = BarcodeSymbology.R2of5;
				} else if (item.startsWith("A25ENA")) {
					type = BarcodeSymbology.IATA;
				} else if (item.startsWith("X25ENA")) {
					type = BarcodeSymbology.M2of5;
				} else if (item.startsWith("C11ENA")) {
					type = BarcodeSymbology.Code11;
				} else if (item.startsWith("128ENA")) {
					type = BarcodeSymbology.Code128;
				} else if (item.startsWith("ISBENA")) {
					type = BarcodeSymbology.ISBT_128;
				} else if (item.startsWith("GS1ENA")) {
					type = BarcodeSymbology.GS1_128;
				} else if (item.startsWith("UPBENA")) {
					type = BarcodeSymbology.UPCA;
				} else if (item.startsWith("UPEEN0")) {
					type = BarcodeSymbology.UPCE;
				} else if (item.startsWith("UPEEN1")) {
					type = BarcodeSymbology.UPCE1;
				} else if (item.startsWith("E13ENA")) {
					type = BarcodeSymbology.EAN13;
				} else if (item.startsWith("EA8ENA")) {
					type = BarcodeSymbology.EAN8;
				} else if (item.startsWith("E13ISB")) {
					type = BarcodeSymbology.Bookland;
				} else if (item.startsWith("MSIENA")) {
					type = BarcodeSymbology.MSI;
				} else if (item.startsWith("RSSENA")) {
					type = BarcodeSymbology.GS1_14;
				} else if (item.startsWith("RSLENA")) {
					type = BarcodeSymbology.GS1_Limited;
				} else if (item.startsWith("RSEENA")) {
					type = BarcodeSymbology.GS1_Expanded;
				} else if (item.startsWith("TRIENA")) {
					type = BarcodeSymbology.Trioptic;
				} else if (item.startsWith("CBAENA")) {
					type = BarcodeSymbology.CodablockA;
				} else if (item.startsWith("CBFENA")) {
					type = BarcodeSymbology.CodablockF;
				} else if (item.startsWith("PDFENA")) {
					type = BarcodeSymbology.PDF417;
				} else if (item.startsWith("PDFMAC")) {
					type = BarcodeSymbology.MicroPDF;
				} else if (item.startsWith("MPDENA")) {
					type = BarcodeSymbology.GS1_Composite;
				} else if (item.startsWith("T39ENA")) {
					type = BarcodeSymbology.TLC39;
				} else if (item.startsWith("QRCENA")) {
					type = BarcodeSymbology.QRCode;
				} else if (item.startsWith("IDMENA")) {
					type = BarcodeSymbology.DataMatrix;
				} else if (item.startsWith("MAXENA")) {
					type = BarcodeSymbology.Maxicode;
				} else if (item.startsWith("AZTENA")) {
					type = BarcodeSymbology.AztecCode;
				} else if (item.startsWith("HX_ENA")) {
					type = BarcodeSymbology.HanXin;
				} else if (item.startsWith("CPCENA")) {
					type = BarcodeSymbology.ChinaPost;
				} else if (item.startsWith("KPCENA")) {
					type = BarcodeSymbology.KoreaPost;
				} else if (item.startsWith("POSTAL")) {
					type = BarcodeSymbology.PostalSel;
				}

				if (Logger.isEnabled(6)) {
					Logger.log(logTag, 6, "INFO. getBarcodeType(%s) - [%s]", item, type.toString());
				}

				if (type != BarcodeSymbology.Unknown && type != BarcodeSymbology.NoRead) {
					// The character after the 6-character code holds the state
					int state = 0;
					try{ state = Integer.parseInt(item.substring(6, 7)); }
					catch(Exception e){}

					queue.add(type, state > 0);
				}
			}
		}

		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. getSymbolState([%s]) - [%d]", HexaUtil.toString(data), queue.size());
		}

		return queue;
	}

	// *****************************************************************
	// ********************* EventListener Methods
	// *****************************************************************

	@Override
	public final void onEvent(int eventType, String eventData) {
		BarcodeSymbology barcodeType = BarcodeSymbology.NoRead;
		switch ((byte) eventType) {
			case 'A':
				barcodeType = BarcodeSymbology.Postal_Australia;
				break;
			case 'B':
				barcodeType = BarcodeSymbology.Postal_UK;
				break;
			case 'C':
				barcodeType = BarcodeSymbology.Postal_Canadian;
				break;
			case 'D':
				barcodeType = BarcodeSymbology.EAN8;
				break;
			case 'E':
				barcodeType = BarcodeSymbology.UPCE;
				break;
			case 'H':
				barcodeType = BarcodeSymbology.HanXin;
				break;
			case 'I':
				barcodeType = BarcodeSymbology.GS1_128;
				break;
			case 'J':
				barcodeType = BarcodeSymbology.Postal_Japan;
				break;
			case 'K':
				barcodeType = BarcodeSymbology.KixPost;
				break;
			case 'L':
				barcodeType = BarcodeSymbology.Planet_US;
				break;
			case 'M':
				barcodeType = BarcodeSymbology.IntelMail;
				break;
			case 'N':
				barcodeType = BarcodeSymbology.Postal4i;
				break;
			case 'P':
				barcodeType = BarcodeSymbology.Postnet_US;
				break;
			case 'Q':
				barcodeType = BarcodeSymbology.ChinaPost;
				break;
			case 'R':
				barcodeType = BarcodeSymbology.MicroPDF;
				break;
			case 'a':
				barcodeType = BarcodeSymbology.Codabar;
				break;
			case 'b':
				barcodeType = BarcodeSymbology.Code39;
				break;
			case 'c':
				barcodeType = BarcodeSymbology.UPCA;
				break;
			case 'd':
				barcodeType = BarcodeSymbology.EAN13;
				break;
			case 'e':
				barcodeType = BarcodeSymbology.I2of5;
				break;
			case 'f':
				barcodeType = BarcodeSymbology.R2of5;
				break;
			case 'g':
				barcodeType = BarcodeSymbology.MSI;
				break;
			case 'h':
				barcodeType = BarcodeSymbology.Code11;
				break;
			case 'i':
				barcodeType = BarcodeSymbology.Code93;
				break;
			case 'j':
				barcodeType = BarcodeSymbology.Code128;
				break;
			case 'l':
				barcodeType = BarcodeSymbology.Code49;
				break;
			case 'm':
				barcodeType = BarcodeSymbology.M2of5;
				break;
			case 'q':
				barcodeType = BarcodeSymbology.CodablockF;
				break;
			case 'r':
				barcodeType = BarcodeSymbology.PDF417;
				break;
			case 's':
				barcodeType = BarcodeSymbology.QRCode;
				break;
			case 't':
				barcodeType = BarcodeSymbology.Telepen;
				break;
			case 'w':
				barcodeType = BarcodeSymbology.DataMatrix;
				break;
			case 'x':
				barcodeType = BarcodeSymbology.Maxicode;
				break;
			case 'y':
				barcodeType = BarcodeSymbology.GS1_14;
				break;
			case 'z':
				barcodeType = BarcodeSymbology.AztecCode;
				break;
			case '{':
				barcodeType = BarcodeSymbology.GS1_Limited;
				break;
			case ',':
				barcodeType = BarcodeSymbology.InfoMail;
				break;
			case '<':
				barcodeType = BarcodeSymbology.Code32;
				break;
			case '?':
				barcodeType = BarcodeSymbology.KoreaPost;
				break;
			case 'T':
				barcodeType = BarcodeSymbology.TLC39;
				break;
			case 'V':
				barcodeType = BarcodeSymbology.CodablockA;
				break;
			case 'Y':
				barcodeType = BarcodeSymbology.N2of5;
				break;
			case '}':
				barcodeType = BarcodeSymbology.GS1_Expanded;
				break;
			default:
				barcodeType = BarcodeSymbology.NoRead;
				break;
		}

		String text = String.format(Locale.US, "%c", eventType);
		buffer.dispatch(this, barcodeType, text, eventData, null);

		if (Logger.isEnabled(6)) {
			Logger.log(logTag, 6, "INFO. onReadBarcode(%02X, [%s])", eventType, eventData);
		}
	}
}

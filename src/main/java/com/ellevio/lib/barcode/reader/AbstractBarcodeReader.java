/*
 * Translates between the symbology enum and byte codes for a barcode module, and turns decode
 * events into dispatched barcode results. Outgoing parameter packets are built by the encode
 * methods. They loop over the symbologies and call writeBarcodeType, adding a state byte after
 * each code in three of the four variants. decodeSymbolState does the reverse: it walks a packet
 * with getBarcodeType and reads one state byte after each code. onEvent uses a separate numbering.
 * It maps an event code to a symbology, strips that symbology's prefix characters from the text
 * and hands the result to buffer.dispatch.
 */
package com.ellevio.lib.barcode.reader;

import com.ellevio.lib.util.HexaUtil;
import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.decoder.BaseDecoder;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.decoder.module.EventListener;
import com.ellevio.lib.decoder.symbol.BarcodeQueue;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.reader2.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every public operation except the constructor is final, so subclasses cannot change the byte
 * tables or the postal-state handling defined here.
 */
public abstract class AbstractBarcodeReader extends BaseDecoder implements
		EventListener {

	/**
	 * Initialize a new instance of AbstractBarcodeReader class.
	 * 
	 * @param device
	 *            The reader device.
	 */
	public AbstractBarcodeReader(ReaderDevice device) {
		super(device);
		// Replaces the tag set by the superclass so that log lines from this class carry its own
		// simple name.
		logTag = AbstractBarcodeReader.class.getSimpleName();
	}
	
	@Override
	public final boolean isReady() {
		// Returns false for every instance, whatever the state of the device or module.
		return false;
	}

	

	@Override
	public final boolean initialize() {

		try {

			// Sends a zero-length parameter array. A ResultException from the module turns into a
			// false return instead of propagating.
			module.setBarcodeParam(new byte[] {});

		} catch (ResultException e) {
			LogUtils.error(logTag, e,
					"ERROR. initReader() - Failed to set barcode param init SSI code");
			return false;
		}

		return true;
		
	}

	@Override
	public final String getVersion() throws ResultException {

		// Runs before the module lock is taken, so a failed check throws without ever touching the
		// module.
		checkAction();

		String version = "";

		// Holding the module lock across the query and device.commit() keeps both steps together
		// against other code that synchronizes on the same module.
		synchronized (module) {

			try {
				version = module.getVersion();
			} catch (ResultException e) {
				// On failure, handleError runs first, then the device error is logged and the same
				// exception is rethrown, so commit is skipped.
				handleError(e);
				LogUtils.error(logTag, e,
						"ERROR. getVersion() - Failed to get barcode version [%s]",
						device.getError());
				throw e;
			}

			device.commit();

		}

		LogUtils.log(logTag, 6,
				"INFO. getVersion() - [%s]", version);

		return version;
	}

	@Override
	public final PostalSymbology getPostalState() throws ResultException {

		LogUtils.error(logTag,
				"ERROR. getSymbolPostState() - Failed to not supported method");
		// Postal state cannot be read through this class. Every call logs and throws NotSupported.
		throw new ResultException(ErrorCode.NotSupported);
	}

	@Override
	public final void setSymbologyState(PostalSymbology type) throws ResultException {

		LogUtils.error(logTag,
				"ERROR. setSymbolPostState(%s) - Failed to not supported method",
				type);

		// Every call logs and throws NotSupported, whatever value type holds.
		throw new ResultException(ErrorCode.NotSupported);
	}

	/**
	 * Write the specified barcode type to output stream
	 * 
	 * @param type
	 *            Barcode symbology to write.
	 * @param output
	 *            Destination stream.
	 * @return false if writing failed.
	 */
	private boolean writeBarcodeType(BarcodeSymbology type, OutputStream output) {

		try {

			// Each symbology writes one, two or three bytes. getBarcodeType must map the same
			// bytes back, so a code changed here must also change there.
			switch (type) {

			case UPCA:
				output.write(new byte[] { 1 });
				break;
			case UPCE:
				output.write(new byte[] { 2 });
				break;
			case UPCE1:
				output.write(new byte[] { 12 });
				break;
			case EAN8:
				output.write(new byte[] { 4 });
				break;
			case EAN13:
				output.write(new byte[] { 3 });
				break;
			case Bookland:
				output.write(new byte[] { 83 });
				break;
			case CouponCode:
				output.write(new byte[] { 85 });
				break;
			case ISSN:
				// Two-byte codes begin with 0xF0 or 0xF1. getBarcodeType reads a second byte only
				// after one of these lead bytes, for example 0xF1, 105 comes back as ISSN.
				output.write(new byte[] { (byte) 0xF1, 105 });
				break;
			case Code128:
				output.write(new byte[] { 8 });
				break;
			case GS1_128:
				output.write(new byte[] { 14 });
				break;
			case ISBT_128:
				output.write(new byte[] { 84 });
				break;
			case Code39:
				output.write(new byte[] { 0 });
				break;
			case Trioptic:
				output.write(new byte[] { 13 });
				break;
			case Code32:
				output.write(new byte[] { 86 });
				break;
			case Code93:
				output.write(new byte[] { 9 });
				break;
			case Code11:
				output.write(new byte[] { 10 });
				break;
			case I2of5:
				output.write(new byte[] { 6 });
				break;
			case D2of5:
				output.write(new byte[] { 5 });
				break;
			case Codabar:
				output.write(new byte[] { 7 });
				break;
			case MSI:
				output.write(new byte[] { 11 });
				break;
			case ChinaPost:
				output.write(new byte[] { (byte) 0xF0, (byte) 0x98 });
				break;
			case M2of5:
				output.write(new byte[] { (byte) 0xF1, 106 });
				break;
			case KoreaPost:
				output.write(new byte[] { (byte) 0xF1, 69 });
				break;
			case GS1_14:
				output.write(new byte[] { (byte) 0xF0, 82 });
				break;
			case GS1_Limited:
				output.write(new byte[] { (byte) 0xF0, 83 });
				break;
			case GS1_Expanded:
				output.write(new byte[] { (byte) 0xF0, 84 });
				break;
			case Composite_CCC:
				output.write(new byte[] { (byte) 0xF0, 85 });
				break;
			case Composite_CCAB:
				output.write(new byte[] { (byte) 0xF0, 86 });
				break;
			case TLC39:
				output.write(new byte[] { (byte) 0xF0, 115 });
				break;
			case Postnet_US:
				output.write(new byte[] { 89 });
				break;
			case Planet_US:
				output.write(new byte[] { 90 });
				break;
			case Postal_UK:
				output.write(new byte[] { 91 });
				break;
			case Postal_Japan:
				output.write(new byte[] { (byte) 0xF0, 34 });
				break;
			case Postal_Australia:
				output.write(new byte[] { (byte) 0xF0, 35 });
				break;
			case KixPost:
				output.write(new byte[] { (byte) 0xF0, 70 });
				break;
			case USPS_One_IntelMail:
				output.write(new byte[] { (byte) 0xF1, 80 });
				break;
			case UPUFICSPostal:
				output.write(new byte[] { (byte) 0xF1, 99 });
				break;
			case PDF417:
				output.write(new byte[] { 15 });
				break;
			case MicroPDF:
				output.write(new byte[] { (byte) 0xE3 });
				break;
			case DataMatrix:
				output.write(new byte[] { (byte) 0xF0, 36 });
				break;
			case Maxicode:
				output.write(new byte[] { (byte) 0xF0, 38 });
				break;
			case QRCode:
				output.write(new byte[] { (byte) 0xF0, 37 });
				break;
			case MicroQRCode:
				output.write(new byte[] { (byte) 0xF1, 61 });
				break;
			case AztecCode:
				output.write(new byte[] { (byte) 0xF1, 62 });
				break;
			case HanXin:
				// HanXin is the only three-byte code: 0xF8, 0x04, 0x8F. getBarcodeType checks all
				// three bytes in order.
				output.write(new byte[] { (byte) 0xF8, 0x04, (byte) 0x8F });
				break;

			// A symbology with no case here, such as Unknown, writes no bytes and still reports
			// success.
			default:
				break;
			}

		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes([%s]) - Failed to convert barcode type to byte array",
					type);
			// Only an IOException from the stream makes this return false. Callers then abandon
			// the whole packet.
			return false;
		}

		LogUtils.log(logTag, 6, "INFO. getBytes([%s])",
				type);

		return true;
	}

	/**
	 * Get barcode symbology from input stream
	 * 
	 * @param input
	 *            Input stream.
	 * @return The symbology read, or Unknown if it is not recognized.
	 */
	private BarcodeSymbology getBarcodeType(InputStream input) {

		// The result stays Unknown for an unmatched byte, an unmatched second byte after 0xF0 or
		// 0xF1, or end of stream, since read() then returns -1 and no case matches.
		BarcodeSymbology type = BarcodeSymbology.Unknown;

		try {

			// Exactly one byte is consumed for a single-byte code, two for a 0xF0 or 0xF1 pair,
			// and up to three for the 0xF8 sequence. The caller's stream position then sits on the
			// byte after the code.
			switch (input.read()) {

			case 0:
				type = BarcodeSymbology.Code39;
				break;
			case 1:
				type = BarcodeSymbology.UPCA;
				break;
			case 2:
				type = BarcodeSymbology.UPCE;
				break;
			case 3:
				type = BarcodeSymbology.EAN13;
				break;
			case 4:
				type = BarcodeSymbology.EAN8;
				break;
			case 5:
				type = BarcodeSymbology.D2of5;
				break;
			case 6:
				type = BarcodeSymbology.I2of5;
				break;
			case 7:
				type = BarcodeSymbology.Codabar;
				break;
			case 8:
				type = BarcodeSymbology.Code128;
				break;
			case 9:
				type = BarcodeSymbology.Code93;
				break;
			case 10:
				type = BarcodeSymbology.Code11;
				break;
			case 11:
				type = BarcodeSymbology.MSI;
				break;
			case 12:
				type = BarcodeSymbology.UPCE1;
				break;
			case 13:
				type = BarcodeSymbology.Trioptic;
				break;
			case 14:
				type = BarcodeSymbology.GS1_128;
				break;
			case 15:
				type = BarcodeSymbology.PDF417;
				break;
			case 83:
				type = BarcodeSymbology.Bookland;
				break;
			case 84:
				type = BarcodeSymbology.ISBT_128;
				break;
			case 85:
				type = BarcodeSymbology.CouponCode;
				break;
			case 86:
				type = BarcodeSymbology.Code32;
				break;
			case 89:
				type = BarcodeSymbology.Postnet_US;
				break;
			case 90:
				type = BarcodeSymbology.Planet_US;
				break;
			case 91:
				type = BarcodeSymbology.Postal_UK;
				break;
			case 0xE3:
				type = BarcodeSymbology.MicroPDF;
				break;
			// The 0xF0 and 0xF1 lead bytes reuse second-byte values that also appear as
			// single-byte codes. For example, 83 alone is Bookland, but 0xF0 then 83 is
			// GS1_Limited.
			case 0xF0:

				switch (input.read()) {

				case 70:
					type = BarcodeSymbology.KixPost;
					break;
				case 115:
					type = BarcodeSymbology.TLC39;
					break;
				case 0x98:
					type = BarcodeSymbology.ChinaPost;
					break;
				case 34:
					type = BarcodeSymbology.Postal_Japan;
					break;
				case 35:
					type = BarcodeSymbology.Postal_Australia;
					break;
				case 36:
					type = BarcodeSymbology.DataMatrix;
					break;
				case 37:
					type = BarcodeSymbology.QRCode;
					break;
				case 38:
					type = BarcodeSymbology.Maxicode;
					break;
				case 82:
					type = BarcodeSymbology.GS1_14;
					break;
				case 83:
					type = BarcodeSymbology.GS1_Limited;
					break;
				case 84:
					type = BarcodeSymbology.GS1_Expanded;
					break;
				case 85:
					type = BarcodeSymbology.Composite_CCC;
					break;
				case 86:
					type = BarcodeSymbology.Composite_CCAB;
					break;
				}

				break;

			case 0xF1:

				switch (input.read()) {
				case 105:
					type = BarcodeSymbology.ISSN;
					break;
				case 80:
					type = BarcodeSymbology.USPS_One_IntelMail;
					break;
				case 99:
					type = BarcodeSymbology.UPUFICSPostal;
					break;
				case 69:
					type = BarcodeSymbology.KoreaPost;
					break;
				case 106:
					type = BarcodeSymbology.M2of5;
					break;
				case 61:
					type = BarcodeSymbology.MicroQRCode;
					break;
				case 62:
					type = BarcodeSymbology.AztecCode;
					break;
				}

				break;
			// Han Xin is identified by the sequence F8 04 8F
			case 0xF8:

				// If the byte after 0xF8 is not 0x04, the third byte is left unread and the result
				// stays Unknown.
				if (input.read() == 0x04) {

					switch (input.read()) {

					case 0x8F:

						type = BarcodeSymbology.HanXin;

						break;
					default:
						break;

					}

				}

				break;

			default:
				break;
			}
		} catch (IOException e) {

			LogUtils.error(logTag, e,
					"ERROR. getBarcodeType() - Failed to convert byte array to barcode type");
			return BarcodeSymbology.Unknown;
		}

		LogUtils.log(logTag, 6,
				"INFO. getBarcodeType() - [%s]", type.toString());

		return type;
	}

	@Override
	protected final byte[] encodeSymbols(BarcodeSymbology[] barcodes,
			int offset, int size) {

		// encodeSymbols writes only the codes, with no state bytes. For example, [UPCA, QRCode]
		// gives 01 F0 25.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		boolean success = true;

		// The loop runs from offset up to but not including size, so size acts as an end index
		// rather than a count. With offset 2 and size 5, it encodes indexes 2, 3 and 4.
		for (int i = offset; i < size; i++) {
			success = writeBarcodeType(barcodes[i], output);

			if (!success) {
				LogUtils.error(logTag,
						"ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]",
						barcodes.length, offset, size, barcodes[i], i);
				// A single failed code discards the whole packet and returns null instead of a
				// partial array.
				return null;
			}

		}

		try {
			// flush and close have no effect on a ByteArrayOutputStream. toByteArray below still
			// returns the full contents after close.
			output.flush();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type",
					barcodes.length, offset, size);
			return null;
		}

		try {
			output.close();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to close barcode type",
					barcodes.length, offset, size);
			return null;
		}

		byte[] bytes = output.toByteArray();

		// The hex dump of the packet is built only when level 6 logging is on, which avoids the
		// string work otherwise.
		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. getBytes(%d, %d, %d) - [%s]", barcodes.length,
					offset, size, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected final byte[] encodeSymbolsFlags(BarcodeSymbology[] barcodes,
			boolean[] enables, int offset, int size) {

		// Each entry becomes its code followed by 1 or 0 from enables at the same index. For
		// example, [UPCA, ISSN] with enables [true, false] gives 01 01 F1 69 00.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		boolean success = true;

		for (int i = offset; i < size; i++) {

			success = writeBarcodeType(barcodes[i], output);

			if (!success) {
				LogUtils.error(logTag,
						"ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]",
						barcodes.length, offset, size, barcodes[i], i);
				return null;
			}

			// enables is indexed with the same i as barcodes, so it must be at least as long as
			// the range being encoded.
			output.write(enables[i] ? 1 : 0);

		}

		try {
			output.flush();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type",
					barcodes.length, offset, size);
			return null;
		}

		try {
			output.close();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to close barcode type",
					barcodes.length, offset, size);
			return null;
		}

		byte[] bytes = output.toByteArray();

		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. getBytes(%d, %d, %d) - [%s]", barcodes.length,
					offset, size, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected final byte[] encodeSymbolsEnabled(BarcodeSymbology[] barcodes,
			boolean enabled, int offset, int size) {

		// Like encodeSymbolsFlags, except every entry gets the same state byte. For example,
		// [EAN8, EAN13] with enabled true gives 04 01 03 01.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		boolean success = true;

		for (int i = offset; i < size; i++) {

			success = writeBarcodeType(barcodes[i], output);

			if (!success) {
				LogUtils.error(logTag,
						"ERROR. getBytes(%d, %d, %d) - Failed to convert barcode type [%s, %d]",
						barcodes.length, offset, size, barcodes[i], i);
				return null;
			}

			output.write(enabled ? 1 : 0);

		}

		try {
			output.flush();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to flush barcode type",
					barcodes.length, offset, size);
			return null;
		}

		try {
			output.close();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to close barcode type",
					barcodes.length, offset, size);
			return null;
		}

		byte[] bytes = output.toByteArray();

		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. getBytes(%d, %d, %d) - [%s]", barcodes.length,
					offset, size, HexaUtil.toString(bytes));
		}

		return bytes;
	}
	
	@Override
	protected final byte[] encodeSymbolState(BarcodeQueue items, int offset,
			int size) {

		// Produces the same code-then-state layout that decodeSymbolState reads back. Each state
		// byte comes from the queue's selection flag at the same index.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		boolean success = true;

		for (int i = offset; i < size; i++) {

			success = writeBarcodeType(items.getBarcode(i), output);

			if (!success) {
				LogUtils.error(logTag,
						"ERROR. getBytes(%d, %d, %d) - Failed to convert symbol state list [%s, %d]",
						items.size(), offset, size,
						items.getBarcode(i), i);
				return null;
			}

			// Selected entries get 1 and all others 0. decodeSymbolState treats any byte above
			// zero as true.
			output.write(items.isSelected(i) ? 1 : 0);

		}

		try {
			output.flush();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to flush symbol state list",
					items.size(), offset, size);
			return null;
		}

		try {
			output.close();
		} catch (IOException e) {
			LogUtils.error(logTag, e,
					"ERROR. getBytes(%d, %d, %d) - Failed to close symbol state list",
					items.size(), offset, size);
			return null;
		}

		byte[] bytes = output.toByteArray();

		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. getBytes(%d, %d, %d) - [%s]", items.size(), offset,
					size, HexaUtil.toString(bytes));
		}

		return bytes;
	}

	@Override
	protected final BarcodeQueue decodeSymbolState(byte[] packet) {

		BarcodeQueue list = new BarcodeQueue();

		// Each entry in the packet is a code of one to three bytes followed by one state byte. For
		// example, 08 01 F0 25 00 yields Code128 true, then QRCode false.
		ByteArrayInputStream input = new ByteArrayInputStream(packet);
		BarcodeSymbology type = BarcodeSymbology.Unknown;

		// available() drops to zero once every byte is consumed, so a packet of any length ends
		// the loop. An empty packet yields an empty queue.
		while (input.available() > 0) {

			type = getBarcodeType(input);
			
			// getBarcodeType has already consumed the unrecognized code bytes, so the read below
			// drops exactly one more byte.
			if (type == BarcodeSymbology.Unknown
					|| type == BarcodeSymbology.NoRead) {
				// its state byte is skipped, so the next entry starts at its own type
				input.read();
				continue;
			}

			// If the packet ends right after a code, read() returns -1, which is not above zero,
			// so the entry is added as false.
			list.add(type, input.read() > 0 ? true : false);
		}

		try {
			input.close();
		} catch (IOException e) {

			LogUtils.error(logTag, e,
					"ERROR. getSymbolState([%s]) - Failed to close symbol state list",
					HexaUtil.toString(packet));

			// A close failure still returns the entries decoded so far.
			return list;
		}

		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. getSymbolState([%s]) - [%d]", HexaUtil.toString(packet),
					list.size());
		}

		return list;
	}

	@Override
	public final void onEvent(int code, String symbol) {

		// Only the low eight bits of code are used, so a code of 0x88 (136) becomes -120 and maps
		// to UPCA_5. These event codes are a separate numbering from the parameter bytes: Code128
		// is 3 here but 8 in writeBarcodeType.
		byte type = (byte) code;
		BarcodeSymbology barcode;

		switch (type) {

		case -120:
			barcode = BarcodeSymbology.UPCA_5;
			break;
		case -119:
			barcode = BarcodeSymbology.UPCE_5;
			break;
		case -118:
			barcode = BarcodeSymbology.EAN8_5;
			break;
		case -117:
			barcode = BarcodeSymbology.EAN13_5;
			break;
		case -103:
			barcode = BarcodeSymbology.MultipacketFormat;
			break;
		case -102:
			barcode = BarcodeSymbology.MacroMicroPDF;
			break;
		case -63:
			barcode = BarcodeSymbology.GS1_Datamatrix;
			break;
		case -62:
			barcode = BarcodeSymbology.GS1_QR;
			break;
		case -32:
			barcode = BarcodeSymbology.RFIDRaw;
			break;
		case -31:
			barcode = BarcodeSymbology.RFIDURI;
			break;
		case 1:
			barcode = BarcodeSymbology.Code39;
			break;
		case 2:
			barcode = BarcodeSymbology.Codabar;
			break;
		case 3:
			barcode = BarcodeSymbology.Code128;
			break;
		case 4:
			barcode = BarcodeSymbology.D2of5;
			break;
		case 5:
			barcode = BarcodeSymbology.IATA;
			break;
		case 6:
			barcode = BarcodeSymbology.ITF;
			break;
		case 7:
			barcode = BarcodeSymbology.Code93;
			break;
		case 8:
			barcode = BarcodeSymbology.UPCA;
			break;
		case 9:
			barcode = BarcodeSymbology.UPCE;
			break;
		case 10:
			barcode = BarcodeSymbology.EAN8;
			break;
		case 11:
			barcode = BarcodeSymbology.EAN13;
			break;
		case 12:
			barcode = BarcodeSymbology.Code11;
			break;
		case 13:
			barcode = BarcodeSymbology.Code49;
			break;
		case 14:
			barcode = BarcodeSymbology.MSI;
			break;
		case 15:
			barcode = BarcodeSymbology.GS1_128;
			break;
		case 16:
			barcode = BarcodeSymbology.UPCE1;
			break;
		case 17:
			barcode = BarcodeSymbology.PDF417;
			break;
		case 18:
			barcode = BarcodeSymbology.Code16K;
			break;
		case 19:
			barcode = BarcodeSymbology.Code39FullASCII;
			break;
		case 21:
			barcode = BarcodeSymbology.Trioptic;
			break;
		case 22:
			barcode = BarcodeSymbology.Bookland;
			break;
		case 23:
			barcode = BarcodeSymbology.CouponCode;
			break;
		case 24:
			barcode = BarcodeSymbology.NW7;
			break;
		case 25:
			barcode = BarcodeSymbology.ISBT_128;
			break;
		case 26:
			barcode = BarcodeSymbology.MicroPDF;
			break;
		case 27:
			barcode = BarcodeSymbology.DataMatrix;
			break;
		case 28:
			barcode = BarcodeSymbology.QRCode;
			break;
		case 29:
			barcode = BarcodeSymbology.MicroPDF_CCA;
			break;
		case 30:
			barcode = BarcodeSymbology.Postnet_US;
			break;
		case 31:
			barcode = BarcodeSymbology.Planet_US;
			break;
		case 32:
			barcode = BarcodeSymbology.Code32;
			break;
		case 33:
			barcode = BarcodeSymbology.ISBT_128Concat;
			break;
		case 34:
			barcode = BarcodeSymbology.Postal_Japan;
			break;
		case 35:
			barcode = BarcodeSymbology.Postal_Australia;
			break;
		case 36:
			barcode = BarcodeSymbology.Postal_Dutch;
			break;
		case 37:
			barcode = BarcodeSymbology.Maxicode;
			break;
		case 38:
			barcode = BarcodeSymbology.Postbar_CA;
			break;
		case 39:
			barcode = BarcodeSymbology.Postal_UK;
			break;
		case 40:
			barcode = BarcodeSymbology.MacroPDF417;
			break;
		case 41:
			barcode = BarcodeSymbology.MacroQRCode;
			break;
		case 44:
			barcode = BarcodeSymbology.MicroQRCode;
			break;
		case 45:
			barcode = BarcodeSymbology.AztecCode;
			break;
		case 46:
			barcode = BarcodeSymbology.AztecRuneCode;
			break;
		case 47:
			barcode = BarcodeSymbology.FrenchLottery;
			break;
		case 48:
			barcode = BarcodeSymbology.GS1_14;
			break;
		case 49:
			barcode = BarcodeSymbology.GS1_Limited;
			break;
		case 50:
			barcode = BarcodeSymbology.GS1_Expanded;
			break;
		case 51:
			barcode = BarcodeSymbology.FNC3;
			break;
		case 52:
			barcode = BarcodeSymbology.StateUS;
			break;
		case 53:
			barcode = BarcodeSymbology.StateUS4;
			break;
		case 54:
			barcode = BarcodeSymbology.ISSN;
			break;
		case 55:
			barcode = BarcodeSymbology.ScanletWebcode;
			break;
		case 56:
			barcode = BarcodeSymbology.CueCATCode;
			break;
		case 57:
			barcode = BarcodeSymbology.M2of5;
			break;
		case 72:
			barcode = BarcodeSymbology.UPCA_2;
			break;
		case 73:
			barcode = BarcodeSymbology.UPCE_2;
			break;
		case 74:
			barcode = BarcodeSymbology.EAN8_2;
			break;
		case 75:
			barcode = BarcodeSymbology.EAN13_2;
			break;
		case 80:
			barcode = BarcodeSymbology.UPCE1_2;
			break;
		case 81:
			barcode = BarcodeSymbology.Composite_CCA_GS1128;
			break;
		case 82:
			barcode = BarcodeSymbology.Composite_CCA_EAN13;
			break;
		case 83:
			barcode = BarcodeSymbology.Composite_CCA_EAN8;
			break;
		case 84:
			barcode = BarcodeSymbology.Composite_CCA_GS1Expanded;
			break;
		case 85:
			barcode = BarcodeSymbology.Composite_CCA_GS1Limited;
			break;
		case 86:
			barcode = BarcodeSymbology.Composite_CCA_GS1;
			break;
		case 87:
			barcode = BarcodeSymbology.Composite_CCA_UPCA;
			break;
		case 88:
			barcode = BarcodeSymbology.Composite_CCA_UPCE;
			break;
		case 89:
			barcode = BarcodeSymbology.Composite_CCC_GS1128;
			break;
		case 90:
			barcode = BarcodeSymbology.TLC39;
			break;
		case 97:
			barcode = BarcodeSymbology.Composite_CCB_GS1128;
			break;
		case 98:
			barcode = BarcodeSymbology.Composite_CCB_EAN13;
			break;
		case 99:
			barcode = BarcodeSymbology.Composite_CCB_EAN8;
			break;
		case 100:
			barcode = BarcodeSymbology.Composite_CCB_GS1Expanded;
			break;
		case 101:
			barcode = BarcodeSymbology.Composite_CCB_GS1Limited;
			break;
		case 102:
			barcode = BarcodeSymbology.Composite_CCB_GS1;
			break;
		case 103:
			barcode = BarcodeSymbology.Composite_CCB_UPCA;
			break;
		case 104:
			barcode = BarcodeSymbology.Composite_CCB_UPCE;
			break;
		case 105:
			barcode = BarcodeSymbology.Signature;
			break;
		case 114:
			barcode = BarcodeSymbology.ChinaPost;
			break;
		case 115:
			barcode = BarcodeSymbology.KoreaPost;
			break;
		case -112:
			barcode = BarcodeSymbology.UPCE1_5;
			break;
		case -96:
			barcode = BarcodeSymbology.OCRB;
			break;
		case -76:
			barcode = BarcodeSymbology.RSS_ExpandedCoupon;
			break;
		case -73:
			barcode = BarcodeSymbology.HanXin;
			break;
		// Any code without a case becomes NoRead. NoRead then falls into the default prefix split
		// below, so one character is still stripped.
		default:
			barcode = BarcodeSymbology.NoRead;
			break;
		}

		// Both values stay empty only if no branch assigns them, which cannot happen because every
		// branch of the switch below sets data.
		String prefix = "";
		String data = "";

		// Split the symbology identifier prefix from the barcode data
		switch (barcode) {

		// FNC3 and MultipacketFormat pass the whole text as data with an empty prefix.
		case FNC3:
		case MultipacketFormat:
			data = symbol;
			break;

		case DataMatrix:
		case GS1_Datamatrix:
		case GS1_QR:
		case HanXin:
		case MicroQRCode:
		case Maxicode:
		case QRCode:
		case Postal_Australia:
		case Postal_Dutch:
		case Postal_Japan:
		case Postal_UK:
		case Postbar_CA:
		case Postnet_US:
		case Planet_US:
		case Signature:
		case StateUS:
		case StateUS4:	
			// These symbologies carry a three-character prefix. For example, a symbol of "]Q1ABC"
			// gives prefix "]Q1" and data "ABC". Text shorter than three characters makes
			// substring throw StringIndexOutOfBoundsException, and a null symbol throws
			// NullPointerException.
			prefix = symbol.substring(0, 3);
			data = symbol.substring(3);
			break;
		default:
			// All other symbologies use a one-character prefix, so an empty symbol throws here.
			prefix = symbol.substring(0, 1);
			data = symbol.substring(1);
			break;

		}

		// The symbology, prefix and data are handed to buffer along with this reader as the
		// source. The last argument is always null from this method.
		buffer.dispatch(this, barcode, prefix, data,
				null);

		// The debug line prints the raw int code in hex before the byte cast, for example 88 for
		// the UPCA_5 case above.
		if (LogUtils.isLoggable(6)) {
			LogUtils.log(logTag, 6,
					"INFO. onReadBarcode(%02X, [%s])", code, symbol);
		}

	}

}

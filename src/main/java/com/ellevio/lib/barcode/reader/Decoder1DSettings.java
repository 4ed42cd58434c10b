/*
 * Configures a reader for a 1D scan engine by filling fields inherited from AbstractBarcodeReader.
 * It sets a log tag and a ReaderCommand built for ScanEngine.AT1DSE965 on the parent's parser. It
 * also sets the symbologies this engine handles, a default on/off flag for each, and a default
 * option byte sequence.
 */
package com.ellevio.lib.barcode.reader;

import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.module.ReaderCommand;
import com.ellevio.lib.reader.ReaderDevice;

public class Decoder1DSettings extends AbstractBarcodeReader
{

	public Decoder1DSettings( ReaderDevice parent )
	{
		super( parent );

		logTag = Decoder1DSettings.class.getSimpleName( );
		// Hands both the parent's parser and this object to the command module, so the parent must
		// already supply a parser when this constructor runs.
		module = new ReaderCommand( ScanEngine.AT1DSE965, parent.getParser( ), this );

		symbols = new BarcodeSymbology[ ] {

		BarcodeSymbology.UPCA, BarcodeSymbology.UPCE, BarcodeSymbology.UPCE1, BarcodeSymbology.EAN8, BarcodeSymbology.EAN13, BarcodeSymbology.Bookland, BarcodeSymbology.CouponCode,

		BarcodeSymbology.Code128, BarcodeSymbology.GS1_128, BarcodeSymbology.ISBT_128, BarcodeSymbology.Code39, BarcodeSymbology.Trioptic, BarcodeSymbology.Code32, BarcodeSymbology.Code93, BarcodeSymbology.Code11, BarcodeSymbology.I2of5, BarcodeSymbology.D2of5, BarcodeSymbology.M2of5, BarcodeSymbology.Codabar, BarcodeSymbology.MSI,

		BarcodeSymbology.GS1_14, BarcodeSymbology.GS1_Limited, BarcodeSymbology.GS1_Expanded,

		BarcodeSymbology.ChinaPost, BarcodeSymbology.KoreaPost

		};

		// Holds 25 flags in the same four groups as the 25 entries of symbols, so adding, removing
		// or moving a symbology means editing both arrays at the same position.
		symbolEnabled = new boolean[ ] {

true, true, false, true, true, false, false,

true, true, true, true, false, false, false, false, true, false, false, false, false,

true, true, true,

false, false

		};

		// Default option bytes for the scan engine
		defaultOption = new byte[ ] {
				0x16, 0x00, 0x17, 0x00,
				( byte ) 0xF1, 0x6B, 0x00,
				( byte ) 0xF1, 0x6C, 0x00, 0x14, 0x00, 0x15, 0x00,
				( byte ) 0xD1, 0x00, ( byte ) 0xD2, 0x00, 0x12, 0x00, 0x13, 0x00,
				0x1A, 0x00, 0x1B, 0x00, 0x1C, 0x00, 0x1D, 0x00,
				0x18, 0x00, 0x19, 0x00, 0x1E, 0x00, 0x1F, 0x00
		};
	}
}

/*
 * Configures a reader for a 2D scan engine the same way the 1D settings class does. It fills the
 * inherited log tag and a ReaderCommand for ScanEngine.AT2DSE4710 built on the parent's parser.
 * Its symbology list is longer, adding composite, postal and two-dimensional codes, and each entry
 * gets a default enable flag. The option bytes are the 1D sequence with three more bytes in front.
 */
package com.ellevio.lib.barcode.reader;

import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.module.ReaderCommand;
import com.ellevio.lib.reader.ReaderDevice;

public class Decoder2DSettings extends AbstractBarcodeReader
{

	public Decoder2DSettings( ReaderDevice parent )
	{
		super( parent );

		logTag = Decoder2DSettings.class.getSimpleName( );
		module = new ReaderCommand( ScanEngine.AT2DSE4710, parent.getParser( ), this );

		// Lists 45 symbologies, but positions differ from the 1D class: ISSN is added to the first
		// group, and M2of5 sits in the third group between the two post codes.
		symbols = new BarcodeSymbology[ ] {

		BarcodeSymbology.UPCA, BarcodeSymbology.UPCE, BarcodeSymbology.UPCE1, BarcodeSymbology.EAN8, BarcodeSymbology.EAN13, BarcodeSymbology.Bookland, BarcodeSymbology.CouponCode, BarcodeSymbology.ISSN,

		BarcodeSymbology.Code128, BarcodeSymbology.GS1_128, BarcodeSymbology.ISBT_128, BarcodeSymbology.Code39, BarcodeSymbology.Trioptic, BarcodeSymbology.Code32, BarcodeSymbology.Code93, BarcodeSymbology.Code11, BarcodeSymbology.I2of5, BarcodeSymbology.D2of5, BarcodeSymbology.Codabar, BarcodeSymbology.MSI,

		BarcodeSymbology.ChinaPost, BarcodeSymbology.M2of5, BarcodeSymbology.KoreaPost,

		BarcodeSymbology.GS1_14, BarcodeSymbology.GS1_Limited, BarcodeSymbology.GS1_Expanded,

		BarcodeSymbology.Composite_CCC, BarcodeSymbology.Composite_CCAB, BarcodeSymbology.TLC39,

		BarcodeSymbology.Postnet_US, BarcodeSymbology.Planet_US, BarcodeSymbology.Postal_UK, BarcodeSymbology.Postal_Japan, BarcodeSymbology.Postal_Australia, BarcodeSymbology.KixPost, BarcodeSymbology.USPS_One_IntelMail, BarcodeSymbology.UPUFICSPostal,

		BarcodeSymbology.PDF417, BarcodeSymbology.MicroPDF, BarcodeSymbology.DataMatrix, BarcodeSymbology.Maxicode, BarcodeSymbology.QRCode, BarcodeSymbology.MicroQRCode, BarcodeSymbology.AztecCode, BarcodeSymbology.HanXin
		};

		// Gives one flag per entry of symbols, 45 in total, in the same groups. By position, every
		// composite and postal code starts off, as do MicroPDF, Maxicode and HanXin, while PDF417,
		// DataMatrix, QRCode, MicroQRCode and AztecCode start on.
		symbolEnabled = new boolean[ ] {

true, true, false, true, true, true, false, false,

true, true, true, true, false, false, false, false, false, false, false, false,

false, false, false,

true, false, true,

false, false, false,

false, false, false, false, false, false, false, false,

true, false, true, false, true, true, true, false

		};

		// Default option bytes for the scan engine
		defaultOption = new byte[ ] {
				( byte ) 0xF0, 0x58, 0x00, 0x16, 0x00, 0x17, 0x00,
				( byte ) 0xF1, 0x6B, 0x00,
				( byte ) 0xF1, 0x6C, 0x00, 0x14, 0x00, 0x15, 0x00,
				( byte ) 0xD1, 0x00, ( byte ) 0xD2, 0x00, 0x12, 0x00, 0x13, 0x00,
				0x1A, 0x00, 0x1B, 0x00, 0x1C, 0x00, 0x1D, 0x00,
				0x18, 0x00, 0x19, 0x00, 0x1E, 0x00, 0x1F, 0x00
		};
	}
}

/*
 * Configures a postal barcode reader for one scan engine model. After the superclass is built from
 * the device, it attaches a ReaderCommand bound to that engine type and the device's parser, then
 * lists the 37 symbologies this reader handles with a default on or off state for each.
 */
package com.ellevio.lib.postal;

import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.module.ReaderCommand;
import com.ellevio.lib.reader.ReaderDevice;

public class SymbologyConfig extends PostalBarcodeReader {

	/** 
	 * Class constructor 
	 * @param device reader device
	 */
	public SymbologyConfig(ReaderDevice device) {
		super(device);
		
		// Assigned after super(...), so code running inside the superclass constructor still sees
		// whatever logTag held before this line.
		logTag = SymbologyConfig.class.getSimpleName();
			
		// The module receives this reader instance, the parser taken from the same device passed
		// to the superclass, and the fixed engine type AT2DN368X.
		module = new ReaderCommand(ScanEngine.AT2DN368X, device.getParser(), this);
		
		// Under the index pairing described below, QRCode at index 30 is enabled and KoreaPost at
		// index 36 is disabled, so inserting a symbology here shifts every later pairing unless
		// symbolEnabled is updated at the same position.
		symbols = new BarcodeSymbology[] { 
			BarcodeSymbology.Codabar,			BarcodeSymbology.Code39,			BarcodeSymbology.Code32,			BarcodeSymbology.I2of5, 
			BarcodeSymbology.N2of5,				BarcodeSymbology.Code93,			BarcodeSymbology.R2of5,				BarcodeSymbology.IATA,				BarcodeSymbology.M2of5,				BarcodeSymbology.Code11,
			BarcodeSymbology.Code128, 			BarcodeSymbology.ISBT_128,			BarcodeSymbology.GS1_128,			BarcodeSymbology.UPCA,				BarcodeSymbology.UPCE,				BarcodeSymbology.UPCE1,				BarcodeSymbology.EAN13,
			BarcodeSymbology.EAN8,				BarcodeSymbology.Bookland,			BarcodeSymbology.MSI,				BarcodeSymbology.GS1_14,			BarcodeSymbology.GS1_Limited,		BarcodeSymbology.GS1_Expanded,
			BarcodeSymbology.Trioptic,			BarcodeSymbology.CodablockA,		BarcodeSymbology.CodablockF,		BarcodeSymbology.PDF417,			BarcodeSymbology.GS1_Composite,
			BarcodeSymbology.MicroPDF,			BarcodeSymbology.TLC39,				BarcodeSymbology.QRCode,			BarcodeSymbology.DataMatrix,		BarcodeSymbology.Maxicode,			BarcodeSymbology.AztecCode,			BarcodeSymbology.HanXin,
			BarcodeSymbology.ChinaPost,			BarcodeSymbology.KoreaPost
		};
		
		// Pairs with symbols by index, so both arrays must keep 37 entries in the same order.
		// Index 2 is Code32, which is false; index 10 is Code128, which is true.
		symbolEnabled = new boolean[] {
			true,  true,  false, true,  true,  true,  false, false, false, false, true,  false, true,  true, 
			true,  false, true,  true,  false, false, true,  true,  true,  false, false, false, true,  true, 
			false, false, true,  true,  true,  true,  false, false, false
		};
	}


}

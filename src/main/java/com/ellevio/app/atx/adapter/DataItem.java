/*
 * Holds one row of the data list: either a tag with coordinates (kind 0) or a decoded barcode
 * (kind 1), plus a count of how often it was seen. DataListAdapter creates one per key and
 * afterwards only bumps the count or moves the position, and toString picks its format by kind.
 */
package com.ellevio.app.atx.adapter;

import com.ellevio.lib.decoder.config.BarcodeSymbology;

import java.util.Locale;

final class DataItem {

	/**
	 * 0 marks a tag with coordinates and 1 a barcode; only the constructors set it.
	 */
	private int kind;
	
	private String label;
	private String subtitle;
	private float x;
	private float y;
	private float z;
	
	private BarcodeSymbology transportType;
	private int count;
	
	/**
	 * Barcode entry: the label is the decoded data and the subtitle the tag id; z keeps Java's
	 * default 0, and the count starts at 1 for the first read.
	 */
	public DataItem(DataListAdapter adapter, BarcodeSymbology transport, String tagId, String tagData) {
		
		this.kind = 1;
		this.label = tagData;
		this.subtitle = tagId;
		this.x = 0f;
		this.y = 0f;
		this.transportType = transport;
		this.count = 1;
	}


	/**
	 * Two-coordinate tag entry; z is 0 and the symbology is Unknown, so the getters and toString
	 * always have values.
	 */
	public DataItem(DataListAdapter adapter, String tagId, String serialNo, float x, float y) {
		
		this.kind = 0;
		this.label = tagId;
		this.subtitle = serialNo;
		this.x = x;
		this.y = y;
		this.z = 0f;
		this.transportType = BarcodeSymbology.Unknown;
		this.count = 1;
	}

	public DataItem(DataListAdapter adapter, String tagId, String serialNo, float x, float y, float z) {
		
		this.kind = 0;
		this.label = tagId;
		this.subtitle = serialNo;
		this.x = x;
		this.y = y;
		this.z = z;
		this.transportType = BarcodeSymbology.Unknown;
		this.count = 1;
	}

	public int getKind() {
		return kind;
	}

	public String getLabel() {
		return label;
	}


	public String getSubtitle() {
		return subtitle;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public BarcodeSymbology getTransportType() {
		return transportType;
	}
	
	public int getCount() {
		return count;
	}
	
	public void incrementCount() {
		
		count++;
	}
	
	/**
	 * Each position update also counts as another sighting, so a tag reported three times has
	 * count 3 and the last x and y.
	 */
	public void updatePosition(float x, float y) {
		
		this.x = x;
		this.y = y;
		this.count++;
	}

	public void updatePosition3(float x, float y, float z) {
		
		this.x = x;
		this.y = y;
		this.z = z;
		this.count++;
	}

	@Override
	public String toString() {
		// Kind 0 prints x and y with two decimals and z with three, for example "[T1], [S9], 1.50,
		// 2.00, 0.000"; Locale.US keeps the decimal point a dot.
		if( kind == 0 ) {
			return String.format(Locale.US, "[%s], [%s], %.2f, %.2f, %.3f", label, subtitle, x, y, z);
		}
		else {
			return String.format(Locale.US, "%s, [%s], [%s]", transportType, subtitle, label);
		}
	}
}

/*
 * Maps a signed byte to its unsigned value: -1 becomes 255.
 */
package com.ellevio.lib.util.converts;

public class ByteUtil {

	public static int toUChar(byte c) {
		int n = c;
		if (n < 0) {
			n += 256;
		}
		return n;
	}

}

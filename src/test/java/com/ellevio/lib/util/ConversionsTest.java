package com.ellevio.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellevio.lib.util.converts.BitConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The text conversions that the wire protocol's payloads rest on, and the hex dump. */
@RunWith(RobolectricTestRunner.class)
public class ConversionsTest {

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void numbersTravelAsDecimalTextAndRepliesAsHexWhereAsked() {
        assertArrayEquals(ascii("-12"), BitConvert.toBytes(-12));
        assertArrayEquals(ascii("1"), BitConvert.toBytes(true));
        assertEquals(300, BitConvert.toInteger(ascii("300")));
        // module presence arrives as hex: 11 is "0B"
        assertEquals(11, BitConvert.toInteger(ascii("0B"), 16));
        // the result code is the first four hex digits of a reply
        assertEquals(0x4003, BitConvert.toInteger(ascii("4003,12"), 0, 4, 16));
        assertEquals("R", BitConvert.toString(new byte[]{'R'}));
    }

    @Test
    public void badTextGivesZeroAndAnEmptyPayloadIsNull() {
        assertEquals(0, BitConvert.toInteger(ascii("x1")));
        assertEquals(0, StringUtil.toInteger("12a"));
        assertNull(BitConvert.toBytes(""));
        assertNull(StringUtil.toBytes(""));
    }

    @Test
    public void hexTextBecomesBytesWithAnOddDigitPaddedOnTheRight() {
        assertArrayEquals(new byte[]{(byte) 0xAB, (byte) 0xC0}, StringUtil.toBytes("ABC"));
        assertEquals(-1, StringUtil.toInteger("FFFFFFFF", 16));
        // a write fills its last word on the right
        assertEquals("0100", StringUtil.padRight("01", 4, '0'));
    }

    @Test
    public void hexDumpCoversOffsetToEndIndexAndToleratesNull() {
        byte[] data = {0x00, 0x1F, (byte) 0xFF, 0x7E};
        assertEquals("001FFF7E", HexaUtil.toString(data));
        assertEquals("1FFF", HexaUtil.toString(data, 1, 3));
        assertEquals("", HexaUtil.toString(data, 2, 2));
        assertEquals("", HexaUtil.toString(null));
    }
}

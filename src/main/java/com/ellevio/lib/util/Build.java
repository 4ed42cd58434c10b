/*
 * Library build version, as text and packed one byte per dotted field.
 */
package com.ellevio.lib.util;

public class Build {

    public static final String NAME = "4.3.2.0";
    public static final int VERSION_NO = 0x04030200;
}

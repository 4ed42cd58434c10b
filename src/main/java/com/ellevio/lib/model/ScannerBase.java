/*
 * An empty abstract base type that declares no members or behavior.
 */
package com.ellevio.lib.model;

public abstract class ScannerBase {

}

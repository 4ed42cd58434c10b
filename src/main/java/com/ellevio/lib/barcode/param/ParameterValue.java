/*
 * Holds one ScanParameter paired with an untyped value; both are fixed at construction and are
 * read only through the getters.
 */
package com.ellevio.lib.barcode.param;

public final class ParameterValue {
    private ScanParameter parameter;
    private Object value;
    
    public ParameterValue(final ScanParameter parameter, final Object value) {
        super();
        this.parameter = parameter;
        this.value = value;
    }
    
    public final ScanParameter getParameter() {
        return this.parameter;
    }
    
    public final Object getValue() {
        return this.value;
    }
}

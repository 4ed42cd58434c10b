/*
 * Turns a fixed list of ScanParameter constants into one byte array by writing each constant's
 * code bytes in list order. The array constructor fills the list through addItems, and the
 * no-argument constructor leaves it empty. getBytes then reads the list and needs at least one
 * entry. Nothing in this class adds to the list after construction.
 */
package com.ellevio.lib.barcode.param;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.LogUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ParameterList {
    private static final String logTag;
    private ArrayList<ScanParameter> items;
    
    static {
        logTag = "";
    }
    
    public ParameterList() {
        this.items = new ArrayList<ScanParameter>();
    }
    
    public ParameterList(final ScanParameter[] items) {
        super();
        this.items = new ArrayList<ScanParameter>();
        this.addItems(items);
    }
    
    /**
     * Appends every element in array order, nulls and duplicates included, so the list keeps the
     * caller's sequence exactly; a null array is logged and adds nothing, which leaves the list
     * empty.
     */
    private synchronized boolean addItems(final ScanParameter[] array) {
        if (array == null) {
            LogUtils.Logger.error(ParameterList.logTag, "ERROR. add(item) - Invalid parameter");
            return false;
        }
        boolean b = true;
        for (int length = array.length, i = 0; i < length; ++i) {
            b &= this.items.add(array[i]);
        }
        return b;
    }
    
    public final byte[] getBytes() throws ResultException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // An empty list is an error, but a list whose constants all have empty codes passes this
        // check and yields an empty array.
        if (this.items == null || this.items.size() == 0) {
            LogUtils.Logger.error(ParameterList.logTag, "ERROR. Parameter is null or zero !!!");
            throw new ResultException(ErrorCode.InvalidParameter);
        }
        for (final ScanParameter scanParameter : this.items) {
            try {
                // Codes are joined with no separators or lengths, so [Bookland_ISBN_Format,
                // Transmit_UPC_A_Check_Digit] gives {-15, 64, 40}; a failed write is logged and
                // that parameter skipped.
                byteArrayOutputStream.write(scanParameter.getCode());
            }
            catch (IOException ex) {
                LogUtils.Logger.error(ParameterList.logTag, "ERROR. getBytes() - Failed to write %s parameter name", new Object[] { scanParameter.toString() });
            }
        }
        try {
            byteArrayOutputStream.flush();
        }
        catch (IOException ex2) {
            LogUtils.Logger.error(ParameterList.logTag, "ERROR. getBytes() - Failed to flush parameter");
            return null;
        }
        // The array is taken before close, and callers must handle a null return from a flush or
        // close failure as well as the ResultException.
        final byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
            return bytes;
        }
        catch (IOException ex3) {
            LogUtils.Logger.error(ParameterList.logTag, "ERROR. getBytes() - Failed to close parameter");
            return null;
        }
    }
}

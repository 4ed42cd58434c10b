/*
 * Parses a firmware version string made of a known prefix and numbers separated by dots or dashes.
 * The prefix chooses the reader model, and the numbers are packed into one int, one byte per part.
 * The getters give nothing useful until setVersion is called. The label is set separately through
 * setSerialNo.
 */
package com.ellevio.lib.reader2;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.LogUtils.Logger;

public class DeviceVersion {
  
  private static final String logTag = "e";
  
  private String version;
  private int shortVersion = 0;
  private int packedVersion = 0;
  
  private ReaderModel deviceType = ReaderModel.Unknown;
  private String label = "";
  
  final public void setVersion(String version) {
    String[] values = null;
    
    this.version = version;
    
    if (version.startsWith("bl-")) {
      this.deviceType = ReaderModel.RFPrisma;
      // Splitting on either '.' or '-' turns "1.2-3" into three parts.
      values = version.replace("bl-", "").split("[.-]");
    } else if (version.startsWith("df-")) {
      this.deviceType = ReaderModel.AT188N;
      values = version.replace("df-", "").split("[.-]");
    } else if (version.startsWith("bd-")) {
      this.deviceType = ReaderModel.AT388;
      values = version.replace("bd-", "").split("[.-]");
    } else if (version.startsWith("sp-")) {
      this.deviceType = ReaderModel.AT388;
      values = version.replace("sp-", "").split("[.-]");
    } else if (version.startsWith("at-")) {
      this.deviceType = ReaderModel.ATS100;
      values = version.replace("at-", "").split("[.-]");
    } else if (version.startsWith("ats-")) {
      this.deviceType = ReaderModel.ATS100;
      values = version.replace("ats-", "").split("[.-]");
    } else if (version.startsWith("ar-")) {
      this.deviceType = ReaderModel.ASR250G;
      values = version.replace("ar-", "").split("[.-]");
    } else if (version.startsWith("dt-")) {
      this.deviceType = ReaderModel.ATD100;
      values = version.replace("dt-", "").split("[.-]");
    } else {
      this.deviceType = ReaderModel.Unknown;
      Logger.log(logTag, "ERROR. setVersion([%s]) - Failed to not supported device", new Object[]{version});
      // An unknown prefix still stores the string, but the packed and short values keep whatever
      // they held before.
      return;
    }
    
    int nLen = values.length;
    // Parts after the fourth are ignored.
    if (nLen > 4) {
      nLen = 4;
    }
    
    // Pack up to four numeric parts into one int, the first part in the highest byte
    int nSum = 0;
    for (int i=0; i<nLen; i++) {
      int nValue = 0;
      
      try {
        // A part that is not a number counts as 0, e.g. "1.2.rc" packs as 1, 2, 0.
        nValue = Integer.parseInt(values[i]);
      } catch (Exception e) {}
      
      // Example: "df-1.2.3" gives nLen 3, so 1<<16 | 2<<8 | 3 = 0x010203.
      nSum = nSum | (nValue << ((nLen - (i + 1)) << 3));
    }

    this.packedVersion = nSum;
    this.shortVersion = nSum & 0x00FFFFFF;
  }
  
  public final ReaderModel getModel() {
    return deviceType;
  }
  
  public final int getShortVersion() {
    return shortVersion;
  }
  
  public final int getPackedVersion() {
    return packedVersion;
  }
  
  public final String getVersion() {
    return version;
  }
  
  public final String getLabel() {
    return label;
  }
  
  public final void setSerialNo(String label) {
    this.label = label;
  }
}

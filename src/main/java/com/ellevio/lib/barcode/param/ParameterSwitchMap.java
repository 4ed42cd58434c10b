/*
 * Builds, once when the class is initialized, a lookup table from ParameterType constants to case
 * numbers 1 through 56. Indexed by a constant's ordinal(), it gives that constant's number, or 0
 * for any constant not listed here. Each assignment sits in its own try block, so a constant
 * missing from the ParameterType loaded at run time skips only its own entry. The class holds no
 * instance state and is visible only inside its package.
 */
package com.ellevio.lib.barcode.param;

/*synthetic*/final class ParameterSwitchMap {
    /**
     * Slot k holds the case number of the ParameterType constant whose ordinal is k. The array
     * reference is final, but any code in the package can write its contents; nothing in this
     * class writes it after the static block.
     */
    static final int[] $SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType;
    
    static {
        // The array gets one slot per element returned by ParameterType.all(), and a new int array
        // starts as all zeros, so 0 is the value for every unlisted constant; listed numbers start
        // at 1 so they never collide with it.
        $SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType = new int[ParameterType.all().length];
        // NoSuchFieldError is raised when the referenced constant does not exist in the
        // ParameterType class present at run time; catching it leaves that slot at 0 and still
        // lets the following entries be filled.
        try {
            // Example: the slot at Decode_UPC_EAN_JAN_Supplemental_Redundancy.ordinal() reads 1.
            // Numbers follow the order of these blocks, not the constants' ordinals, so reordering
            // ParameterType keeps every mapping, while reordering these blocks changes them.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Decode_UPC_EAN_JAN_Supplemental_Redundancy.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // The length-setting constants come in pairs with consecutive numbers: Code 128 gets 2
            // and 3 here, and after case 4 the pairs run from 5 and 6 for Code 39 to 19 and 20 for
            // Matrix 2of5.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Code128.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_Code128.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            // ISBT_Concatenation_Redundancy gets 4, while ISBT_Concatenation gets 49, so the two
            // names map to different cases.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.ISBT_Concatenation_Redundancy.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Code39.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_Code39.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Code93.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            // Each name here must match a ParameterType constant exactly for this to compile; a
            // constant later removed only from ParameterType is caught at run time and leaves its
            // slot at 0.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Lenght_2_Code93.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Code11.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_Code11.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_I2of5.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError11) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_I2of5.ordinal()] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError12) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_D2of5.ordinal()] = 13;
        }
        catch (NoSuchFieldError noSuchFieldError13) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_D2of5.ordinal()] = 14;
        }
        catch (NoSuchFieldError noSuchFieldError14) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Codabar.ordinal()] = 15;
        }
        catch (NoSuchFieldError noSuchFieldError15) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_Codabar.ordinal()] = 16;
        }
        catch (NoSuchFieldError noSuchFieldError16) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_MSI.ordinal()] = 17;
        }
        catch (NoSuchFieldError noSuchFieldError17) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_MSI.ordinal()] = 18;
        }
        catch (NoSuchFieldError noSuchFieldError18) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_1_Matrix2of5.ordinal()] = 19;
        }
        catch (NoSuchFieldError noSuchFieldError19) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Set_Length_2_Matrix2of5.ordinal()] = 20;
        }
        catch (NoSuchFieldError noSuchFieldError20) {}
        try {
            // Cases 21 to 23 go to the three Transmit check digit constants for UPC-A, UPC-E and
            // UPC-E1, in that order, and 24 and 25 follow for the two conversions to UPC_A.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_UPC_A_Check_Digit.ordinal()] = 21;
        }
        catch (NoSuchFieldError noSuchFieldError21) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_UPC_E_Check_Digit.ordinal()] = 22;
        }
        catch (NoSuchFieldError noSuchFieldError22) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_UPC_E1_Check_Digit.ordinal()] = 23;
        }
        catch (NoSuchFieldError noSuchFieldError23) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Convert_UPC_E_to_UPC_A.ordinal()] = 24;
        }
        catch (NoSuchFieldError noSuchFieldError24) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Convert_UPC_E1_to_UPC_A.ordinal()] = 25;
        }
        catch (NoSuchFieldError noSuchFieldError25) {}
        try {
            // 26 to 28 are single entries; for example, the slot at Code32_Prefix.ordinal() holds
            // 28.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.EAN_8_JAN_8_Extend.ordinal()] = 26;
        }
        catch (NoSuchFieldError noSuchFieldError26) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Check_ISBT_Table.ordinal()] = 27;
        }
        catch (NoSuchFieldError noSuchFieldError27) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Code32_Prefix.ordinal()] = 28;
        }
        catch (NoSuchFieldError noSuchFieldError28) {}
        try {
            // The Code 39 options take 29 to 31, and 32 goes to Code 11's transmit constant, while
            // its verification constant comes much later at 50; the I2of5 transmit and
            // verification constants are split the same way, at 33 and 51.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Code39_Check_Digit_Verification.ordinal()] = 29;
        }
        catch (NoSuchFieldError noSuchFieldError29) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_Code39_Check_Digit.ordinal()] = 30;
        }
        catch (NoSuchFieldError noSuchFieldError30) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Code39_Full_Ascii_Conversion.ordinal()] = 31;
        }
        catch (NoSuchFieldError noSuchFieldError31) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_Code_11_Check_Digits.ordinal()] = 32;
        }
        catch (NoSuchFieldError noSuchFieldError32) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_I2of5_Check_Digit.ordinal()] = 33;
        }
        catch (NoSuchFieldError noSuchFieldError33) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Convert_I2of5_to_EAN_13.ordinal()] = 34;
        }
        catch (NoSuchFieldError noSuchFieldError34) {}
        try {
            // CLSI_Editing and NOTIS_Editing get 35 and 36, and 37 to 39 go to the MSI transmit
            // constant and the two Matrix 2of5 check digit constants.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.CLSI_Editing.ordinal()] = 35;
        }
        catch (NoSuchFieldError noSuchFieldError35) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.NOTIS_Editing.ordinal()] = 36;
        }
        catch (NoSuchFieldError noSuchFieldError36) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_MSI_Check_Digits.ordinal()] = 37;
        }
        catch (NoSuchFieldError noSuchFieldError37) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Matrix2of5_Check_Digit.ordinal()] = 38;
        }
        catch (NoSuchFieldError noSuchFieldError38) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Transmit_Matrix2of5_Check_Digit.ordinal()] = 39;
        }
        catch (NoSuchFieldError noSuchFieldError39) {}
        try {
            // From 40 on, the entries include Bi_Directional_Redundancy at 41 and
            // UPC_EAN_Security_Level at 44, names that ScanParameter does not declare, so this
            // table covers ParameterType constants outside the ScanParameter set.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Convert_GS1_DataBar_to_UPC_EAN.ordinal()] = 40;
        }
        catch (NoSuchFieldError noSuchFieldError40) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Bi_Directional_Redundancy.ordinal()] = 41;
        }
        catch (NoSuchFieldError noSuchFieldError41) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Bookland_ISBN_Format.ordinal()] = 42;
        }
        catch (NoSuchFieldError noSuchFieldError42) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Decode_UPC_EAN_JAN_Supplementals.ordinal()] = 43;
        }
        catch (NoSuchFieldError noSuchFieldError43) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.UPC_EAN_Security_Level.ordinal()] = 44;
        }
        catch (NoSuchFieldError noSuchFieldError44) {}
        try {
            // The three preamble constants take 45 to 47 in the order UPC-A, UPC-E, UPC-E1, the
            // same order as the check digit entries at 21 to 23.
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.UPC_A_Preamble.ordinal()] = 45;
        }
        catch (NoSuchFieldError noSuchFieldError45) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.UPC_E_Preamble.ordinal()] = 46;
        }
        catch (NoSuchFieldError noSuchFieldError46) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.UPC_E1_Preamble.ordinal()] = 47;
        }
        catch (NoSuchFieldError noSuchFieldError47) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Coupon_Report.ordinal()] = 48;
        }
        catch (NoSuchFieldError noSuchFieldError48) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.ISBT_Concatenation.ordinal()] = 49;
        }
        catch (NoSuchFieldError noSuchFieldError49) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Code11_Check_Digit_Verification.ordinal()] = 50;
        }
        catch (NoSuchFieldError noSuchFieldError50) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.I2of5_Check_Digit_Verification.ordinal()] = 51;
        }
        catch (NoSuchFieldError noSuchFieldError51) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Codabar_Upper_Lower_Start_Stop_Characters_Dectection.ordinal()] = 52;
        }
        catch (NoSuchFieldError noSuchFieldError52) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.MSI_Check_Digits.ordinal()] = 53;
        }
        catch (NoSuchFieldError noSuchFieldError53) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.MSI_Check_Digit_Algorithm.ordinal()] = 54;
        }
        catch (NoSuchFieldError noSuchFieldError54) {}
        try {
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.GS1_DataBar_Limited_Security_Level.ordinal()] = 55;
        }
        catch (NoSuchFieldError noSuchFieldError55) {}
        try {
            // Linear_Security_Level is the last entry and has the highest number, 56; a new entry
            // after it would take 57, and the array needs no resizing because its size follows
            // ParameterType.all().
            ParameterSwitchMap.$SwitchMap$com$atid$lib$device$barcode$engine$param$ParameterType[ParameterType.Linear_Security_Level.ordinal()] = 56;
        }
        catch (NoSuchFieldError noSuchFieldError56) {}
    }
}

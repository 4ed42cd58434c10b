/*
 * Enumerates parameters, each with the code bytes that identify it and a description that toString
 * returns. Codes are zero, one or two bytes long. fromBytes reverses the mapping by testing each
 * constant's code against a byte array at an offset. ParameterList joins the codes of several
 * constants into one array.
 */
package com.ellevio.lib.barcode.param;

public enum ScanParameter {
    /**
     * Two-byte codes are matched and written as a whole, and no one-byte code in this list equals
     * the first byte of any two-byte code, so a shorter code can never match the start of a longer
     * one.
     */
    Bookland_ISBN_Format(new byte[] { -15, 64 }, "Bookland ISBN Format"),
    Decode_UPC_EAN_JAN_Supplementals(new byte[] { 16 }, "Decode UPC/EAN/JAN Supplementals"),
    Decode_UPC_EAN_JAN_Supplemental_Redundancy(new byte[] { 80 }, "Decode UPC/EAN/JAN Supplemental  Redundancy"),
    /**
     * Constants with an empty code add no bytes in ParameterList.getBytes and are never returned
     * by fromBytes.
     */
    Decode_UPC_EAN_JAN_Supplemental_AIM_ID(new byte[0], "Decode UPC/EAN/JAN Supplemental AIM ID"),
    UPC_Reduced_Quiet_Zone(new byte[0], "UPC Reduced Quiet Zone"),
    Transmit_UPC_A_Check_Digit(new byte[] { 40 }, "Transmit UPC-A Check Digit"),
    Transmit_UPC_E_Check_Digit(new byte[] { 41 }, "Transmit UPC-E Check Digit"),
    Transmit_UPC_E1_Check_Digit(new byte[] { 42 }, "Transmit UPC-E1 Check Digit"),
    UPC_A_Preamble(new byte[] { 34 }, "UPC-A Preamble"),
    UPC_E_Preamble(new byte[] { 35 }, "UPC-E Preamble"),
    UPC_E1_Preamble(new byte[] { 36 }, "UPC-E1 Preamble"),
    /**
     * An empty description makes toString return an empty string, so log lines that print this
     * constant show nothing for it.
     */
    Convert_UPC_E_to_UPC_A(new byte[] { 37 }, ""),
    Convert_UPC_E1_to_UPC_A(new byte[] { 38 }, ""),
    EAN_8_JAN_8_Extend(new byte[] { 39 }, ""),
    Coupon_Report(new byte[0], "Coupon Report"),
    Set_Length_1_Code128(new byte[] { -47 }, "Set Length 1 for Code 128"),
    Set_Length_2_Code128(new byte[] { -46 }, "Set Length 2 for Code 128"),
    ISBT_Concatenation(new byte[] { -15, 65 }, "ISBT Concatenation"),
    Check_ISBT_Table(new byte[] { -15, 66 }, "Check ISBT Table"),
    ISBT_Concatenation_Redundancy(new byte[] { -33 }, "ISBT Concatenation Redundancy"),
    Code128_Reduced_Quiet_Zone(new byte[0], "Code 128 Reduced Quiet Zone"),
    Ignore_Code128_FNC4(new byte[0], "Ignore Code 128 <FNC4>"),
    Code32_Prefix(new byte[] { -25 }, "Code 32 Prefix"),
    Set_Length_1_Code39(new byte[] { 18 }, "Set Length 1 for Code 39"),
    Set_Length_2_Code39(new byte[] { 19 }, "Set Length 2 for Code 39"),
    Code39_Check_Digit_Verification(new byte[] { 48 }, "Code 39 Check Digit Verification"),
    Transmit_Code39_Check_Digit(new byte[] { 43 }, "Transmit Code 39 Check Digit"),
    Code39_Full_Ascii_Conversion(new byte[] { 17 }, "Code 39 Full Ascii Conversion"),
    Code39_Buffering_Scan_Store(new byte[] { 113 }, "Code 39 Buffering - Scan & Store"),
    Code39_Reduced_Quiet_Zone(new byte[0], "Code 39 Reduced Quiet Zone"),
    Set_Length_1_Code93(new byte[] { 26 }, "Set Length 1 for Code 93"),
    Set_Lenght_2_Code93(new byte[] { 27 }, "Set Length 2 for Code 93"),
    Set_Length_1_Code11(new byte[] { 28 }, "Set Length 1 for Code 11"),
    Set_Length_2_Code11(new byte[] { 29 }, "Set Lenght 2 for Code 11"),
    Code11_Check_Digit_Verification(new byte[] { 52 }, "Code 11 Check Digit Verification"),
    Transmit_Code_11_Check_Digits(new byte[] { 47 }, "Transmit Code 11 Check Digits"),
    Set_Length_1_I2of5(new byte[] { 22 }, "Set Length 1 for I2of5"),
    Set_Length_2_I2of5(new byte[] { 23 }, "Set Length 2 for I2of5"),
    I2of5_Check_Digit_Verification(new byte[] { 49 }, "I2of5 Check Digit Verification"),
    Transmit_I2of5_Check_Digit(new byte[] { 44 }, "Transmit I2of5 Check Digit"),
    Convert_I2of5_to_EAN_13(new byte[] { 82 }, ""),
    I2of5_Reduced_Quiet_Zone(new byte[0], "I2of5 Reduced Quiet Zone"),
    Set_Length_1_D2of5(new byte[] { 20 }, "Set Length 1 for D2of5"),
    Set_Length_2_D2of5(new byte[] { 21 }, "Set Length 2 for D2of5"),
    Set_Length_1_Codabar(new byte[] { 24 }, "Set Length 1 for Codabar"),
    Set_Length_2_Codabar(new byte[] { 25 }, "Set Length 2 for Codabar"),
    CLSI_Editing(new byte[] { 54 }, "CLSI Editing"),
    NOTIS_Editing(new byte[] { 55 }, "NOTIS Editing"),
    Codabar_Upper_Lower_Start_Stop_Characters_Dectection(new byte[] { -14, 87 }, "Codabar Upper or Lower Case Start/Stop Characters Dectetion"),
    Set_Length_1_MSI(new byte[] { 30 }, "Set Length 1 for MSI"),
    Set_Length_2_MSI(new byte[] { 31 }, "Set Length 2 for MSI"),
    MSI_Check_Digits(new byte[] { 50 }, "MSI Check Digits"),
    Transmit_MSI_Check_Digits(new byte[] { 46 }, "Transmit MSI Check Digits"),
    MSI_Check_Digit_Algorithm(new byte[] { 51 }, "MSI Check Digit Algorithm"),
    Set_Length_1_Matrix2of5(new byte[] { -15, 107 }, "Set Length 1 for Matrix 2of5"),
    Set_Length_2_Matrix2of5(new byte[] { -15, 108 }, "Set Length 2 for Matrix 2of5"),
    Matrix2of5_Check_Digit(new byte[] { -15, 110 }, "Matrix 2of5 Check Digit"),
    Transmit_Matrix2of5_Check_Digit(new byte[] { -15, 111 }, "Transmit Matrix 2of5 Check Digit"),
    Inverse_1D(new byte[] { -15, 74 }, "Inverse 1D"),
    Transmit_US_Postal_Check_Digit(new byte[] { 95 }, "Transmit US Postal Check Digit"),
    Transmit_UK_Postal_Check_Digit(new byte[] { 96 }, "Transmit UK Postal Check Digit"),
    Australia_Post_Format(new byte[0], "Australia Post Format"),
    GS1_DataBar_Limited_Security_Level(new byte[0], "GS1 DataBar Limited Security Level"),
    Convert_GS1_DataBar_to_UPC_EAN(new byte[0], "Convert GS1 DataBar to UPC/EAN"),
    UPC_Composite_Mode(new byte[] { -16, 88 }, "UPC Composite Mode"),
    Composite_Beep_Mode(new byte[0], "Composite Beep Mode"),
    GS1_128_Emulation_Mode_for_UCC_EAN_Composite_Codes(new byte[0], "GS1-128 Emulation Mode for UCC/EAN Composite Codes"),
    Code128_Emulation(new byte[] { 123 }, "Code 128 Emulation"),
    Data_Matrix_Inverse(new byte[] { -15, 76 }, "Data Matrix Inverse"),
    Decode_Mirror_Images(new byte[] { -15, 25 }, "Decode Mirror Images(Data Matrix Only)"),
    QR_Inverse(new byte[] { -15, 75 }, "QR Inverse"),
    Aztec_Inverse(new byte[] { -15, 77 }, ""),
    HanXin_Inverse(new byte[0], ""),
    Redundancy_Level(new byte[] { 78 }, "Redundancy Level"),
    Security_Level(new byte[] { 77 }, "Security Level"),
    Quiet_Zone_Level_1D(new byte[0], "1D Quiet Zone Level"),
    Intercharacter_Gap_Size(new byte[] { -16, 125 }, "Intercharacter Gap Size");

    private final String description;
    private final byte[] code;

    /**
     * Returns a fresh array in declaration order, so writing to it does not affect later calls or
     * the order fromBytes uses.
     */
    public static ScanParameter[] all() {
        return ScanParameter.values().clone();
    }

    private ScanParameter(byte[] code, String desc) {
        this.code = code;
        this.description = desc;
    }

    @Override
    public final String toString() {
        return this.description;
    }

    /**
     * Returns the stored array itself, not a copy; callers must not write to it, because
     * ParameterList.getBytes and fromBytes read this same array on every later use.
     */
    public final byte[] getCode() {
        return this.code;
    }

    // Returns the first parameter whose code bytes match data starting at offset.
    public static ScanParameter fromBytes(byte[] data, int offset) {
        // Constants are tried in declaration order and the first match wins; with the codes as
        // listed, no code is a prefix of another, so at most one constant can match at a given
        // offset.
        for (ScanParameter item : ScanParameter.all()) {
            byte[] code = item.getCode();
            // A parameter without a code (left empty) matches nothing.
            boolean match = code.length > 0;
            // Every byte is compared even after a mismatch, and a code that runs past the end of
            // data fails instead of matching in part. Example: data {0, -15, 65} at offset 1 fails
            // Bookland_ISBN_Format on 65 against 64 and then matches ISBT_Concatenation. A
            // negative offset or a null data makes the indexing throw.
            for (int i = 0; i < code.length; i++) {
                if (offset + i < data.length) {
                    match &= code[i] == data[offset + i];
                } else {
                    match = false;
                }
            }
            if (match) {
                return item;
            }
        }
        // null means no constant with a non-empty code matched, which includes an offset at or
        // past the end of data.
        return null;
    }
}

/*
 * Read-only view of typed text in which every character reads as PasswordDialog2.maskChar, while
 * the length follows the real text.
 */
package com.ellevio.app.atx.dialog;

final class MaskedSequence implements CharSequence {
    private CharSequence source;

    public MaskedSequence(MaskingTransformation transformation, CharSequence source) {
        this.source = source;
    }

    @Override
    public char charAt(int index) {
        return PasswordDialog2.maskChar;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public CharSequence subSequence(int startIndex, int endIndex) {
        // Builds endIndex minus startIndex mask characters, so (2, 5) gives "***".
        return new String(new char[endIndex - startIndex]).replace('\0', PasswordDialog2.maskChar);
    }
}

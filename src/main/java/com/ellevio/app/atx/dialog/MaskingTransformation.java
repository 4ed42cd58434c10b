/*
 * Makes a password field display every character as the mask character by wrapping the field's
 * text in a MaskedSequence. The field's own text stays as typed.
 */
package com.ellevio.app.atx.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class MaskingTransformation extends PasswordTransformationMethod {
    MaskingTransformation(PasswordDialog2 dialog) {
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(this, source);
    }
}

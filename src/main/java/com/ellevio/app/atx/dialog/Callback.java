/*
 * Parameterless action that SettingsPositiveListener runs after it applies the settings.
 */
package com.ellevio.app.atx.dialog;

public interface Callback {
    void execute();
}

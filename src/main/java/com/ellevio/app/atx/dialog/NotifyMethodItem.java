/*
 * One list row: its label, its checked state and whether it can be toggled.
 */
package com.ellevio.app.atx.dialog;

final class NotifyMethodItem {
    public boolean checked;
    public boolean enabled;
    public String name;

    NotifyMethodItem(NotifyMethodAdapter notifyMethodAdapter, int i, String s) {
        this.name = s;
    }
}

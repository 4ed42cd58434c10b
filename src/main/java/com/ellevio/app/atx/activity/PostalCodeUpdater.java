package com.ellevio.app.atx.activity;

import java.util.Locale;

/**
 * Shows the postal selection's toString() in postalText; the "%s" format adds nothing around
 * it.
 */
final class PostalCodeUpdater implements Runnable {

    private PostalCodeWork work;

    PostalCodeUpdater(PostalCodeWork work) {
        this.work = work;
    }

    @Override
    public final void run() {
        this.work.owner.activity.postalText.setText(String.format(Locale.US, "%s", new Object[]{this.work.owner.activity.postalOption.getSelected().toString()}));
    }
}

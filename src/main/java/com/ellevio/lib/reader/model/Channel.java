/*
 * One selectable channel: the bit number it came from in FrequencyChannels' mask, a frequency in
 * hertz that stays 0 until set, and an on/off flag.
 */
package com.ellevio.lib.reader.model;

import java.util.Locale;

final class Channel {

    // region Fields

    protected final int index ;
    protected int frequency ;
    protected boolean enabled ;

    // endregion

    // region Constructors

    Channel(FrequencyChannels f, int index, boolean enabled) {
        this.index = index ;
        this.frequency = 0 ;
        this.enabled = enabled ;
    }

    // endregion

    // region Public Methods

    public final String getFrequencyText() {
        // Picks the largest unit the value strictly exceeds: 915250000 prints as 915.25 MHz,
        // exactly 1000000 prints as 1000.00 KHz, and anything up to 1000, including the initial 0,
        // prints as whole hertz.
        return
                frequency > 1000000000 ? String.format(Locale.US, "%.2f GHz", (double) frequency / 1000000000D)  :
                frequency > 1000000 ? String.format(Locale.US, "%.2f MHz", (double) frequency / 1000000D)  :
                frequency > 1000 ? String.format(Locale.US, "%.2f KHz", (double) frequency / 1000D) :
                String.format(Locale.US, "%d Hz", frequency);
    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {
        return String.format(Locale.US, "%d, %d, %s", index, frequency, enabled) ;
    }

    // endregion

}

/*
 * Converts raw reader integers into power, phase and frequency readings. Power comes in tenths, so
 * 123 becomes 12.3. Frequency is divided by one million, so 915250000 becomes 915.25. The
 * two-argument constructor leaves frequency at 0.
 */
package com.ellevio.lib.reader.model;

import java.util.Locale;

public final class AntennaSample {

    // region Fields

    private final float powerDbm ;
    private final float phaseDegrees ;
    private final float frequencyMhz ;

    // endregion

    // region Constructors

    public AntennaSample(int power, int phase) {

        this.powerDbm = (float) power / 10F ;

        // 7-bit signed phase value, 64 steps per 180 degrees
        if( (phase &= 0x7F) > (1 << 6) ) {
            // Values above 64 wrap to negative: 100 becomes -(128 - 100) = -28, giving -28 / 64 *
            // 180 = -78.75 degrees, while 64 itself stays positive and gives 180.
            phase = -((1 << 7) - phase) ;
        }
        this.phaseDegrees = ((float) phase / (1 << 6)) * 180F ;
        this.frequencyMhz = 0F ;

    }

    public AntennaSample(int power, int phase, int freq) {

        this.powerDbm = (float) power / 10F ;

        // 7-bit signed phase value, 64 steps per 180 degrees
        if( (phase &= 0x7F) > (1 << 6) ) {
            phase = -((1 << 7) - phase) ;
        }
        this.phaseDegrees = ((float) phase / (1 << 6)) * 180F ;
        this.frequencyMhz = ((float) freq) / 1000000F ;

    }

    // endregion

    // region Public Properties

    public final float getPowerDbm() {
        return this.powerDbm ;
    }

    public final float getPhaseDegrees() {
        return this.phaseDegrees ;
    }

    public final float getFrequencyMhz() {
        return this.frequencyMhz ;
    }

    // endregion

    // region Public Overrides

    @Override
    public final String toString() {

        // Power and phase print with two decimals and frequency with three, so a sample without a
        // frequency ends in 0.000.
        return String.format(Locale.US, "%.2f, %.2f, %.3f",
                powerDbm, phaseDegrees, frequencyMhz) ;

    }

    // endregion

}

/*
 * Holds the channels a reader offers, built from two bit sets: mask says which of bits 0 to 49
 * exist, and flag says which of those start enabled. Callers address channels by list position,
 * while each channel keeps its bit number, which getMask uses to rebuild a bit set of the enabled
 * ones. Frequencies start at 0 and are filled in with setFrequency. sortByFrequency reorders
 * positions, so a position read before sorting may name another channel afterwards.
 */
package com.ellevio.lib.reader.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class FrequencyChannels {

    // region Fields

    private ArrayList channels ;
    private long mask ;

    // endregion

    // region Constructors

    public FrequencyChannels(long flag, long mask) {

        this.mask = mask ;
        this.channels = new ArrayList() ;

        // Example: mask 0b1011 with flag 0b0010 gives three channels at bits 0, 1 and 3, and only
        // bit 1 is enabled.
        for( int i = 0 ; i < 50 ; i++ ) {

            long channelIndex = 1L << i ;

            if( (this.mask & channelIndex) > 0 ) {
                this.channels.add(new Channel( this, i, ((flag & channelIndex) > 0) ? true : false )) ;
            }

        }

    }

    // endregion

    // region Public Methods

    public final int size() {
        return channels.size() ;
    }

    /**
     * Maps a list position to that channel's original bit number.
     */
    public final int getIndex(int index) {
        return ((Channel) channels.get(index)).index ;
    }

    public final String[] getFrequencyStrings() {

        String[] result = new String[channels.size()] ;

        for( int i = 0 ; i < channels.size() ; i++ ) {
            result[i] = ((Channel) channels.get(i)).getFrequencyText() ;
        }

        return result ;

    }

    public final void setFrequency(int index, int freq) {
        ((Channel) channels.get(index)).frequency = freq ;
    }

    public final boolean isEnabled(int index) {
        return ((Channel) channels.get(index)).enabled ;
    }

    public final void setEnabled(int index, boolean value) {
        ((Channel) channels.get(index)).enabled = value ;
    }

    public final long getMask() {

        // Only enabled channels contribute; in the example above, also enabling bit 3 returns
        // 0b1010.
        long result = 0 ;

        for( Channel ch:(ArrayList<Channel>)channels) {
            if( ch.enabled) {
                result |= 1L << ch.index ;
            }
        }

        return result ;

    }

    public final void sortByFrequency() {
        Collections.sort(channels, new ChannelComparator(this)) ;
    }

    public final String toString() {
        // Prints the current enabled mask next to the mask given at construction.
        return String.format(Locale.US, "0x%016X, 0x%016X", getMask(), mask) ;
    }

    // endregion

}

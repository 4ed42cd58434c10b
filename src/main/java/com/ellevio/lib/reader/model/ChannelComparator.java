/*
 * Orders Channel objects by ascending frequency for FrequencyChannels.sortByFrequency, returning
 * the difference of the two frequencies.
 */
package com.ellevio.lib.reader.model;

import java.util.Comparator;

final class ChannelComparator implements Comparator {
    ChannelComparator(FrequencyChannels f) {
    }

    @Override
    public final int compare(Object o1, Object o2) {

        Channel ch1 = (Channel) o1 ;
        Channel ch2 = (Channel) o2 ;

        return ch1.frequency - ch2.frequency ;

    }
}

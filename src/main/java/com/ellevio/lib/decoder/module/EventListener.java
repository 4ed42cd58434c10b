/*
 * Receives reader events from ReaderCommand.pumpEvent as an ID and text.
 */
package com.ellevio.lib.decoder.module;

public interface EventListener {

    void onEvent(int eventID, String payload);
}

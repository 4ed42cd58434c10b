/*
 * Checks that BluetoothTransport tells its listener each state passed to setState, even when two
 * changes follow back to back. The listener adds the states to an EnumSet under its lock and
 * counts a latch down on each call.
 */
package com.ellevio.lib.transport;

import static org.junit.Assert.assertEquals;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.transport.types.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseTransportTest {

    @Test
    public void eachStateChangeReachesTheListenerWithTheStateItSet() throws Exception {
        BluetoothTransport transport = new BluetoothTransport(ReaderModel.Unknown, "Reader", "00:11:22:33:44:55");
        Set<ConnectionState> told = EnumSet.noneOf(ConnectionState.class);
        // One count per expected change.
        CountDownLatch changes = new CountDownLatch(2);
        transport.setListener((state, value) -> {
            synchronized (told) {
                told.add(state);
            }
            changes.countDown();
        });

        // The link comes up right after the connect starts, before the first change is told.
        transport.setState(ConnectionState.Connecting, null);
        transport.setState(ConnectionState.Connected, null);

        // Waits up to five seconds for both calls and ignores the return value; if a call never
        // comes, the state assertion below fails instead.
        changes.await(5, TimeUnit.SECONDS);
        assertEquals(EnumSet.of(ConnectionState.Connecting, ConnectionState.Connected), told);
    }
}

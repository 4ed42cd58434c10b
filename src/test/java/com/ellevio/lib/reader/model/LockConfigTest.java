/*
 * Checks LockConfig's masks: kill and user locked give 0b10001, EPC unlocked gives 0b00100, and
 * unset fields stay zero.
 */
package com.ellevio.lib.reader.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LockConfigTest {

    @Test
    public void masksPutKillInTheHighBitAndLeaveUnchangedFieldsOut() {
        LockConfig config = new LockConfig();
        config.setKillLock(LockState.Lock);
        config.setUserLock(LockState.Lock);
        config.setEpcLock(LockState.Unlock);

        assertEquals(0b10001, config.getLockMask());
        assertEquals(0b00100, config.getUnlockMask());
    }
}

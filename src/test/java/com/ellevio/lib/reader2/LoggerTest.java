/*
 * Checks that a level set on the logger drops messages whose level is above it, while errors still
 * reach the Android log with their arguments formatted in. restoreLevel sets the level back to 3
 * after the test.
 */
package com.ellevio.lib.reader2;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void restoreLevel() {
        Logger.setLevel(3);
    }

    @Test
    public void theLevelSetFiltersMessagesButNotErrors() {
        LogUtils.Logger.setLevel(6);
        LogUtils.logger.log("T", 9, "hidden %d", 9);
        LogUtils.Logger.log("T", 6, "shown %d", 6);
        LogUtils.error("T", new IllegalStateException(), "failed [%s]", "x");

        // Only two entries: the level-6 message and the error, with no trace of the level-9 one.
        assertEquals(2, ShadowLog.getLogsForTag("T").size());
        assertEquals("shown 6", ShadowLog.getLogsForTag("T").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("T").get(1).type);
        assertEquals("failed [x]", ShadowLog.getLogsForTag("T").get(1).msg);
    }
}

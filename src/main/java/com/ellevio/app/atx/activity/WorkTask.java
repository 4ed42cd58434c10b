package com.ellevio.app.atx.activity;

// A unit of work that reports whether it succeeded.
interface WorkTask {
    /**
     * False means the work failed; the implementations here log the cause first.
     */
    boolean doWork();
}

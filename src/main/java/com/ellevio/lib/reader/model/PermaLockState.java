package com.ellevio.lib.reader.model;

/**
 * Only the label is kept. toString returns it, so PermaLockConfig.toString prints the labels.
 */
public enum PermaLockState {

    // region Enumerations

    NoChanged(0, 0, 0, "No Chaged"),
    PermalLock(1, 1, 1, "Perma Lock");

    // endregion

    // region Fields

    private final String label ;

    // endregion

    // region Constructors

    PermaLockState(int index, int mask, int action, String label) {
        this.label = label ;
    }

    // endregion

    // region Public Overrides

    @Override
    public String toString() {

        return label ;

    }

    // endregion

}

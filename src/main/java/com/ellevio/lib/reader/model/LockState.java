package com.ellevio.lib.reader.model;

/**
 * Only the label is kept. toString returns it, so LockConfig.toString prints the labels.
 */
public enum LockState {

    // region Enumerations

    NoChanged(0, 0, 0, "No Chaged"),
    Unlock(1, 0, 1, "Unlock"),
    Lock(2, 1, 1, "Lock");

    // endregion

    // region Fields

    private final String label ;

    // endregion

    // region Constructors

    LockState(int index, int mask, int action, String label) {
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

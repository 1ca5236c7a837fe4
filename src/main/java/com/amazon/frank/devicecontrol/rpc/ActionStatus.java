package com.amazon.frank.devicecontrol.rpc;

/**
 * Status of an action.
 */
public enum ActionStatus {
    DID_NOT_ATTEMPT(0),

    SUCCEEDED(1),

    FAILED(2);

    /**
     * Find a the enum type by its integer value.
     * @return null if the value is not found.
     */
    public static ActionStatus findByValue(int value) { 
        // Maps the wire integer back to a constant; any code other than 0, 1 or 2 yields null, so
        // callers must handle null.
        switch (value) {
            case 0:
                return DID_NOT_ATTEMPT;
            case 1:
                return SUCCEEDED;
            case 2:
                return FAILED;
            default:
                return null;
        }
    }

    /**
     * Find a the enum type by its string name.
     * @return null if the name is not found.
     */
    public static ActionStatus findByName(String name) { 
        // Matching is exact and case-sensitive; a null or unknown name returns null rather than
        // throwing.
        if ("DID_NOT_ATTEMPT".equals(name)) {
            return DID_NOT_ATTEMPT;
        }
        if ("SUCCEEDED".equals(name)) {
            return SUCCEEDED;
        }
        if ("FAILED".equals(name)) {
            return FAILED;
        }
        return null;
    }

    /**
     * This number, not ordinal(), is the encoded form, so reordering constants is safe but
     * changing a number is not.
     */
    public final int value;
    private ActionStatus(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    public int getValue() {
        return value;
    }
}

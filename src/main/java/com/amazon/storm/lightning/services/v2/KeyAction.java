package com.amazon.storm.lightning.services.v2;

/**
 * Each value is the integer code for that key action, numbered as the matching TouchAction.
 */
public enum KeyAction {
    ACTION_UP(0),
    ACTION_DOWN(1),
    /**
     * Code 2 has no constant, so findByValue(2) returns null.
     */
    ACTION_DOWN_UP(3);

    public final int value;

    private KeyAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes give null, so callers must handle a missing action.
     */
    public static KeyAction findByValue(int value) {
        // A new constant needs a case here as well as its code.
        switch (value) {
            case 0:
                return ACTION_UP;
            case 1:
                return ACTION_DOWN;
            case 3:
                return ACTION_DOWN_UP;
            default:
                return null;
        }
    }
}

package com.amazon.storm.lightning.services.v2;

/**
 * The kind of input a key event comes from; each value is its integer code.
 */
public enum LInputType {
    EV_BTN(0);

    public final int value;

    private LInputType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes give null, so callers must handle a missing type.
     */
    public static LInputType findByValue(int value) {
        // Only 0 maps; any other code, negatives included, returns null. A new constant needs a
        // case here.
        switch (value) {
            case 0:
                return EV_BTN;
            default:
                return null;
        }
    }
}

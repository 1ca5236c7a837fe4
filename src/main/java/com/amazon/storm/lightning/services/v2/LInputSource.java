/*
 * Lists the four input sources with fixed integer codes 0 to 3, and converts back from a
 * constant's exact name or its code, with findByName and findByValue returning null for anything
 * not listed.
 */
package com.amazon.storm.lightning.services.v2;

public enum LInputSource {
    JOYSTICK_1(0),
    JOYSTICK_2(1),
    DPAD(2),
    TOUCHPAD(3);

    public final int value;

    private LInputSource(int value) {
        this.value = value;
    }

    /**
     * Matching is case-sensitive, and a null name falls through every test to null.
     */
    public static LInputSource findByName(String name) {
        if ("JOYSTICK_1".equals(name)) {
            return JOYSTICK_1;
        } else if ("JOYSTICK_2".equals(name)) {
            return JOYSTICK_2;
        } else if ("DPAD".equals(name)) {
            return DPAD;
        } else if ("TOUCHPAD".equals(name)) {
            return TOUCHPAD;
        } else {
            return null;
        }
    }

    public static LInputSource findByValue(int value) {
        switch (value) {
            case 0:
                return JOYSTICK_1;
            case 1:
                return JOYSTICK_2;
            case 2:
                return DPAD;
            case 3:
                return TOUCHPAD;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}

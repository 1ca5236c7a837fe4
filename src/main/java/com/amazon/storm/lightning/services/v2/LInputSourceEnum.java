/*
 * Wraps each LInputSource in a parallel constant of the same name, and findByInputSource maps an
 * LInputSource back to its wrapper.
 */
package com.amazon.storm.lightning.services.v2;

public enum LInputSourceEnum {
    JOYSTICK_1(LInputSource.JOYSTICK_1),
    JOYSTICK_2(LInputSource.JOYSTICK_2),
    DPAD(LInputSource.DPAD),
    TOUCHPAD(LInputSource.TOUCHPAD);

    public final LInputSource inputSource;

    private LInputSourceEnum(LInputSource inputSource) {
        this.inputSource = inputSource;
    }

    /**
     * Matches by numeric code rather than constant identity, testing the wrappers in declaration
     * order; e.g. DPAD with code 2 matches the third test, and a null argument or an unmatched
     * code gives null.
     */
    public static LInputSourceEnum findByInputSource(LInputSource inputSource) {
        if (inputSource != null) {
            if (JOYSTICK_1.getInputSource().getValue() == inputSource.getValue()) {
                return JOYSTICK_1;
            }
            if (JOYSTICK_2.getInputSource().getValue() == inputSource.getValue()) {
                return JOYSTICK_2;
            }
            if (DPAD.getInputSource().getValue() == inputSource.getValue()) {
                return DPAD;
            }
            if (TOUCHPAD.getInputSource().getValue() == inputSource.getValue()) {
                return TOUCHPAD;
            }
        }
        return null;
    }

    public LInputSource getInputSource() {
        return this.inputSource;
    }
}

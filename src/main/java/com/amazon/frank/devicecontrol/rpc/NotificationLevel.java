package com.amazon.frank.devicecontrol.rpc;

/**
 * Severity of a device notification.
 */
public enum NotificationLevel {
    /**
     * Each constant carries its own code, so reordering the constants leaves the codes unchanged.
     */
    INFO(0),

    WARNING(1),

    ERROR(2);

    /**
     * This number, not ordinal(), is the encoded form.
     */
    public final int value;
    private NotificationLevel(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    public int getValue() {
        return value;
    }
}

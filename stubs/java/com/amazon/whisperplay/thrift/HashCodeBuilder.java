// Stand-in for the Amazon WhisperPlay SDK's hash builder (not served by any registry): folds each
// appended value into a running hash, 37 times the total plus the value's hash, from 17.
package com.amazon.whisperplay.thrift;

import java.util.Arrays;

public class HashCodeBuilder {
    private int total = 17;

    public HashCodeBuilder append(boolean value) {
        total = total * 37 + (value ? 0 : 1);
        return this;
    }

    public HashCodeBuilder append(int value) {
        total = total * 37 + value;
        return this;
    }

    public HashCodeBuilder append(long value) {
        total = total * 37 + (int) (value ^ (value >> 32));
        return this;
    }

    public HashCodeBuilder append(double value) {
        return append(Double.doubleToLongBits(value));
    }

    public HashCodeBuilder append(Object value) {
        if (value == null) {
            total = total * 37;
        } else if (value instanceof byte[]) {
            total = total * 37 + Arrays.hashCode((byte[]) value);
        } else {
            total = total * 37 + value.hashCode();
        }
        return this;
    }

    public int toHashCode() {
        return total;
    }
}

/*
 * Wraps a single optional String, tagged as field id 1, in which null means absent. Equality,
 * hashing, ordering, copying and string output are all built around that rule. No flag array is
 * needed, because the only field is a reference.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class OptionalString {
    @TFieldMetadata(id = 1)
    public String value;

    public OptionalString() {
    }

    /**
     * Two absent values match, an absent value against a present one does not, and otherwise
     * String.equals decides.
     */
    public boolean equals(OptionalString that) {
        if (that == null) {
            return false;
        }
        String str = this.value;
        int n = (str != null) ? 1 : 0;
        String str2 = that.value;
        int n2 = (str2 != null) ? 1 : 0;
        if (n != 0 || n2 != 0) {
            if (n == 0 || n2 == 0) {
                return false;
            }
            if (!str.equals(str2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shares the String reference, which is enough for a copy because Strings are immutable; a
     * null argument throws NullPointerException.
     */
    public OptionalString(OptionalString other) {
        final String value = other.value;
        if (value != null) {
            this.value = value;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof OptionalString)
            return this.equals((OptionalString)that);
        return false;
    }

    public OptionalString(final String value) {
        this();
        this.value = value;
    }

    public void clear() {
        this.value = null;
    }

    /**
     * Orders by presence first, then by the String value when both are present. An argument of
     * another class goes to ClassNameComparator with this class's name, and a null argument throws
     * NullPointerException at getClass.
     */
    public int compareTo(Object other) {
        if (!this.getClass().equals(other.getClass())) {
            return ClassNameComparator.compare(other, this.getClass().getName());
        }
        OptionalString optionalString = (OptionalString)other;
        int compareTo = TBaseHelper.compareTo(this.value != null, optionalString.value != null);
        if (compareTo != 0) {
            return compareTo;
        }
        String value = this.value;
        if (value != null) {
            compareTo = TBaseHelper.compareTo(value, optionalString.value);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    public OptionalString deepCopy() {
        return new OptionalString(this);
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Adds presence, then the value only when it is present, matching equals so that two
        // absent values hash alike.
        final HashCodeBuilder builder = new HashCodeBuilder();
        final String value = this.value;
        final boolean b = value != null;
        builder.append(b);
        if (b) {
            builder.append(this.value);
        }
        return builder.toHashCode();
    }

    public boolean isSetValue() {
        return this.value != null;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * true has no effect, because only a value makes the field present; false clears it.
     */
    public void setValueIsSet(final boolean b) {
        if (!b) {
            this.value = null;
        }
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OptionalString(");
        sb.append("value:");
        final String value = this.value;
        if (value == null) {
            sb.append("null");
        }
        else {
            sb.append(value);
        }
        sb.append(")");
        return sb.toString();
    }

    public void unsetValue() {
        this.value = null;
    }

    /**
     * Performs no checks, so an absent value is accepted.
     */
    public void validate() throws TException {
    }
}

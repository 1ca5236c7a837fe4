/*
 * Carries two int results, resultCode (id 1) and executionResult (id 2), each with a presence flag
 * in fieldSetFlags because an int cannot be null. The setters and constructors keep value and flag
 * in step. equals and hashCode look only at the values, while compareTo checks flags first.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DiskFormatResult {
    @TFieldMetadata(id = 2, isSetIndex = 1)
    public int executionResult;
    /**
     * Slot 0 holds resultCode's flag and slot 1 holds executionResult's, matching each field's
     * isSetIndex.
     */
    public final boolean[] fieldSetFlags = new boolean[2];
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    public DiskFormatResult() {
    }

    /**
     * Marks both fields present, so even zero values count as set.
     */
    public DiskFormatResult(int resultCode, int executionResult) {
        this();
        this.resultCode = resultCode;
        this.fieldSetFlags[0] = true;
        this.executionResult = executionResult;
        this.fieldSetFlags[1] = true;
    }

    /**
     * Copies both flags and both values unconditionally, so unset fields keep their stored numbers
     * in the copy; o must be non-null.
     */
    public DiskFormatResult(DiskFormatResult o) {
        boolean[] flags = this.fieldSetFlags;
        boolean[] otherFlags = o.fieldSetFlags;
        System.arraycopy(otherFlags, 0, flags, 0, otherFlags.length);
        this.resultCode = o.resultCode;
        this.executionResult = o.executionResult;
    }

    public DiskFormatResult deepCopy() {
        return new DiskFormatResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        setExecutionResultIsSet(false);
        this.executionResult = 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.fieldSetFlags[0] = true;
    }

    /**
     * Clears the flag only; the value stays and still counts in equals, hashCode and toString.
     */
    public void unsetResultCode() {
        this.fieldSetFlags[0] = false;
    }

    public boolean isSetResultCode() {
        return this.fieldSetFlags[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.fieldSetFlags[0] = value;
    }

    public int getExecutionResult() {
        return this.executionResult;
    }

    public void setExecutionResult(int executionResult) {
        this.executionResult = executionResult;
        this.fieldSetFlags[1] = true;
    }

    public void unsetExecutionResult() {
        this.fieldSetFlags[1] = false;
    }

    public boolean isSetExecutionResult() {
        return this.fieldSetFlags[1];
    }

    public void setExecutionResultIsSet(boolean value) {
        this.fieldSetFlags[1] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DiskFormatResult) {
            return equals((DiskFormatResult) that);
        }
        return false;
    }

    /**
     * Ignores both presence flags. An instance with resultCode unset but holding 5 equals one
     * where resultCode is set to 5.
     */
    public boolean equals(DiskFormatResult that) {
        if (that == null) {
            return false;
        }
        if (this.resultCode != that.resultCode) {
            return false;
        }
        if (this.executionResult != that.executionResult) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the two values plus a constant true, which agrees with equals because equals
        // also ignores the flags.
        HashCodeBuilder builder = HashCodeBuilderFactory.create(true);
        builder.append(this.resultCode);
        builder.append(true);
        builder.append(this.executionResult);
        return builder.toHashCode();
    }

    /**
     * Same-class ordering checks resultCode presence, then its value, then executionResult
     * presence and value. A value is compared only when this side's field is present. A different
     * class is ordered through ClassNameComparator by class name.
     */
    public int compareTo(Object o) {
        if (!getClass().equals(o.getClass())) {
            return ClassNameComparator.compareClassNames(o, getClass().getName());
        }
        DiskFormatResult other = (DiskFormatResult) o;
        int lastComparison = TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode() && (lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = TBaseHelper.compareTo(isSetExecutionResult(), other.isSetExecutionResult());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // The final check is written inverted: it returns 0 when executionResult is absent on this
        // side or both values tie.
        if (!isSetExecutionResult() || (lastComparison = TBaseHelper.compareTo(this.executionResult, other.executionResult)) == 0) {
            return 0;
        }
        return lastComparison;
    }

    @Override
    public String toString() {
        // Both values print whether or not their flags are set, so after clear the output shows
        // zeros.
        StringBuffer sb = new StringBuffer("DiskFormatResult(resultCode:");
        MessageFormatter.appendField(sb, this.resultCode, ", ", "executionResult:");
        sb.append(this.executionResult);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}

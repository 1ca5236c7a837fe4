/*
 * Pairs an int result code with an optional RecordedProgramList as a Thrift-style result
 * structure. An int cannot be null, so whether resultCode is set is kept in isSetFlags[0],
 * matching the isSetIndex of 0 on its annotation. The list counts as set whenever it is non-null.
 * equals and hashCode look only at the code's value, whereas compareTo also orders by the set flag
 * and hands the nested lists to RecordedProgramList.compareTo. The copy constructor copies the
 * flag and the code and duplicates the nested list through RecordedProgramList's copy constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramListResult {

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public RecordedProgramList recordedProgramList;

    /**
     * One slot per primitive field; slot 0 becomes true through the field constructor or
     * setResultCode, and the array is final, so copying changes its contents, never the array
     * itself.
     */
    public final boolean[] isSetFlags = new boolean[1];

    public RecordedProgramListResult() {
    }

    /**
     * Compares resultCode by value and ignores isSetFlags, so an unset code of 0 equals a set code
     * of 0; the nested lists are compared with RecordedProgramList's typed equals.
     */
    public boolean equals(RecordedProgramListResult recordedProgramListResult) {
        if (recordedProgramListResult == null) {
            return false;
        }
        if (resultCode != recordedProgramListResult.resultCode) {
            return false;
        }
        boolean this_present_recordedProgramList = null != recordedProgramList ? true : false;
        boolean that_present_recordedProgramList = null != recordedProgramListResult.recordedProgramList ? true : false;
        if (this_present_recordedProgramList || that_present_recordedProgramList) {
            if (!this_present_recordedProgramList || !that_present_recordedProgramList
                    || !recordedProgramList.equals(recordedProgramListResult.recordedProgramList)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Precondition: the source must be non-null. The flags are copied into this object's own array
     * rather than shared, so changing the copy's set flag leaves the source alone.
     */
    public RecordedProgramListResult(RecordedProgramListResult deepCopyRecordedProgramListResult) {
        boolean[] arrayOfBoolean = deepCopyRecordedProgramListResult.isSetFlags;
        System.arraycopy(arrayOfBoolean, 0, this.isSetFlags, 0, arrayOfBoolean.length);
        this.resultCode = deepCopyRecordedProgramListResult.resultCode;
        if (null != deepCopyRecordedProgramListResult.recordedProgramList) {
            this.recordedProgramList = new RecordedProgramList(deepCopyRecordedProgramListResult.recordedProgramList);
        }

    }

    @Override
    public boolean equals(Object thatObj) {
        if (thatObj == null)
            return false;
        if (thatObj instanceof RecordedProgramListResult)
            return equals((RecordedProgramListResult) thatObj);

        return false;
    }

    public RecordedProgramListResult(int resultCode, RecordedProgramList recordedProgramList) {
        this();
        this.resultCode = resultCode;
        // Marks the code as set even when it is 0, so isSetResultCode returns true for any value
        // passed here.
        this.isSetFlags[0] = true;
        this.recordedProgramList = recordedProgramList;
    }

    /**
     * Clears the flag and zeroes the code, leaving the object in the same state as one built by
     * the no-argument constructor.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;

        this.recordedProgramList = null;

    }

    public int compareTo(Object otherObj) {
        if (!getClass().equals(otherObj.getClass())) {
            return ClassNameComparator.compare(otherObj, getClass().getName());
        }

        RecordedProgramListResult recordedProgramListResult = (RecordedProgramListResult) otherObj;
        int lastComparison = 0;

        // The set flag is compared first; if only one side has it set, that alone decides the
        // order.
        lastComparison = TBaseHelper.compareTo(this.isSetFlags[0], recordedProgramListResult.isSetFlags[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }

        // Codes are compared only when both are set, so two unset results with codes 3 and 5 tie
        // here and the nested lists decide.
        if (this.isSetFlags[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, recordedProgramListResult.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        boolean this_present_recordedProgramList = null != this.recordedProgramList ? true : false;
        boolean that_present_recordedProgramList = null != recordedProgramListResult.recordedProgramList ? true : false;
        lastComparison = TBaseHelper.compareTo(this_present_recordedProgramList, that_present_recordedProgramList);
        if (lastComparison != 0) {
            return lastComparison;
        }

        // Past the presence check both lists are non-null, so the nested compareTo always gets a
        // non-null argument, which it needs.
        if (null != this.recordedProgramList) {
            lastComparison = this.recordedProgramList.compareTo(recordedProgramListResult.recordedProgramList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    public RecordedProgramListResult deepCopy() {
        return new RecordedProgramListResult(this);
    }

    public RecordedProgramList getRecordedProgramList() {
        return this.recordedProgramList;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public int hashCode() {
        // resultCode is appended without its set flag, in line with equals.
        HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);

        hcb.append(resultCode);

        boolean present_recordedProgramList = null != recordedProgramList ? true : false;
        hcb.append(present_recordedProgramList);
        if (present_recordedProgramList) {
            hcb.append(recordedProgramList);
        }
        return hcb.toHashCode();

    }

    public boolean isSetRecordedProgramList() {
        return null != this.recordedProgramList;
    }

    public boolean isSetResultCode() {
        return this.isSetFlags[0];
    }

    public void setRecordedProgramList(RecordedProgramList recordedProgramList) {
        this.recordedProgramList = recordedProgramList;
    }

    /**
     * Only false has an effect; true cannot create a list, so it leaves the field as it is.
     */
    public void setRecordedProgramListIsSet(boolean recordedProgramList) {
        if (!recordedProgramList) {
            this.recordedProgramList = null;
        }
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSetFlags[0] = true;
    }

    /**
     * Changes only the flag; true marks whatever value resultCode already holds as set.
     */
    public void setResultCodeIsSet(boolean value) {
        this.isSetFlags[0] = value;
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer("RecordedProgramListResult(");
        strBuf.append("resultCode:");
        // MessageFormatter.append receives the code together with the separator and the label of
        // the next field; the nested list's toString output follows.
        MessageFormatter.append(strBuf, this.resultCode, ", ", "recordedProgramList:");
        if (null == this.recordedProgramList) {
            strBuf.append("null");
        } else {
            strBuf.append(this.recordedProgramList);
        }
        strBuf.append(")");
        return strBuf.toString();
    }

    public void unsetRecordedProgramList() {
        this.recordedProgramList = null;
    }

    /**
     * Leaves resultCode untouched, so getResultCode still returns the old value while
     * isSetResultCode returns false.
     */
    public void unsetResultCode() {
        this.isSetFlags[0] = false;
    }

    /**
     * Has no required-field checks, so an unset result code passes.
     */
    public void validate() throws TException {
    }

}

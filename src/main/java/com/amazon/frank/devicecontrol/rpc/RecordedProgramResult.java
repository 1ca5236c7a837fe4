/*
 * Carries an int result code and an optional single RecordedProgram, with the same layout and
 * rules as RecordedProgramListResult. Whether the code is set lives in isSetFlags[0], while the
 * program counts as set when non-null. equals and hashCode use only the code's value, and
 * compareTo orders by the flag first. The nested program is compared, copied and printed through
 * RecordedProgram's own methods.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramResult {

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public RecordedProgram recordedProgram;

    /**
     * Slot 0 holds the set state of resultCode; the field constructor, setResultCode,
     * setResultCodeIsSet, unsetResultCode and clear write it.
     */
    public final boolean[] isSetFlags = new boolean[1];

    public RecordedProgramResult() {
    }

    /**
     * A differing resultCode returns false at once; the set flag plays no part, so results that
     * differ only in whether the code is marked set are equal.
     */
    public boolean equals(RecordedProgramResult recordedProgramResult) {
        if (recordedProgramResult == null) {
            return false;
        }

        if (resultCode != recordedProgramResult.resultCode) {
            return false;
        }

        boolean this_present_recordedProgram = (null != recordedProgram) ? true : false;
        boolean that_present_recordedProgram = (null != recordedProgramResult.recordedProgram) ? true : false;

        // Entered when at least one side has a program; a program on only one side makes the
        // results unequal.
        if (this_present_recordedProgram || that_present_recordedProgram) {
            if (!this_present_recordedProgram || !that_present_recordedProgram
                    || !recordedProgram.equals(recordedProgramResult.recordedProgram)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The source must be non-null. Its flags are copied into this object's own array, and the
     * program is duplicated through RecordedProgram's copy constructor instead of shared.
     */
    public RecordedProgramResult(RecordedProgramResult deepCopyRecordedProgramResult) {
        boolean[] arrayOfBoolean = deepCopyRecordedProgramResult.isSetFlags;
        System.arraycopy(arrayOfBoolean, 0, this.isSetFlags, 0, arrayOfBoolean.length);
        this.resultCode = deepCopyRecordedProgramResult.resultCode;
        if (null != deepCopyRecordedProgramResult.recordedProgram) {
            this.recordedProgram = new RecordedProgram(deepCopyRecordedProgramResult.recordedProgram);
        }

    }

    @Override
    public boolean equals(Object thatObj) {
        if (thatObj == null) {
            return false;
        }

        if (thatObj instanceof RecordedProgramResult) {
            return equals((RecordedProgramResult) thatObj);
        }

        return false;
    }

    /**
     * Marks the code set even for 0, and keeps the caller's RecordedProgram reference without
     * copying it.
     */
    public RecordedProgramResult(int resultCode, RecordedProgram recordedProgram) {
        this();
        this.resultCode = resultCode;
        this.isSetFlags[0] = true;
        this.recordedProgram = recordedProgram;
    }

    /**
     * Afterwards isSetResultCode and isSetRecordedProgram both return false and getResultCode
     * returns 0.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordedProgram = null;
    }

    /**
     * otherObj must be non-null, since getClass() is called on it before any check.
     */
    public int compareTo(Object otherObj) {
        if (!getClass().equals(otherObj.getClass())) {
            return ClassNameComparator.compare(otherObj, getClass().getName());
        }

        RecordedProgramResult recordedProgramResult = (RecordedProgramResult) otherObj;
        int lastComparison;

        // A result with the code set is ordered apart from one without it, whatever either code's
        // value, because this comparison returns before the codes are read.
        lastComparison = TBaseHelper.compareTo(this.isSetFlags[0], recordedProgramResult.isSetFlags[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (this.isSetFlags[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, recordedProgramResult.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        boolean this_present_recordedProgram = (null != this.recordedProgram) ? true : false;
        boolean that_present_recordedProgram = (null != recordedProgramResult.recordedProgram) ? true : false;
        lastComparison = TBaseHelper.compareTo(this_present_recordedProgram, that_present_recordedProgram);
        if (lastComparison != 0) {
            return lastComparison;
        }

        // Presence already matched, so the other program is non-null whenever this one is; the
        // order then comes from RecordedProgram.compareTo.
        if (null != this.recordedProgram) {
            lastComparison = this.recordedProgram.compareTo(recordedProgramResult.recordedProgram);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    public RecordedProgramResult deepCopy() {
        return new RecordedProgramResult(this);
    }

    public RecordedProgram getRecordedProgram() {
        return this.recordedProgram;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    @Override
    public int hashCode() {
        // Hashes the code whatever its flag, in line with equals, then a presence flag, and the
        // program only when present.
        HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);

        hcb.append(resultCode);
        boolean present_recordedProgram = (null != recordedProgram) ? true : false;
        hcb.append(present_recordedProgram);

        if (present_recordedProgram) {
            hcb.append(recordedProgram);
        }

        return hcb.toHashCode();
    }

    public boolean isSetRecordedProgram() {
        return null != this.recordedProgram;
    }

    public boolean isSetResultCode() {
        return this.isSetFlags[0];
    }

    public void setRecordedProgram(RecordedProgram recordedProgram) {
        this.recordedProgram = recordedProgram;
    }

    /**
     * Passing false removes the program; true leaves it as it is.
     */
    public void setRecordedProgramIsSet(boolean recordedProgram) {
        if (!recordedProgram) {
            this.recordedProgram = null;
        }
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSetFlags[0] = true;
    }

    /**
     * Does not alter resultCode; clearing the flag keeps the stored number.
     */
    public void setResultCodeIsSet(boolean value) {
        this.isSetFlags[0] = value;
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer("RecordedProgramResult(");
        strBuf.append("resultCode:");
        // The code and the text that introduces the program field go through
        // MessageFormatter.append; an absent program prints as null.
        MessageFormatter.append(strBuf, this.resultCode, ", ", "recordedProgram:");
        if (null == this.recordedProgram) {
            strBuf.append("null");
        } else {
            strBuf.append(this.recordedProgram);
        }
        strBuf.append(")");
        return strBuf.toString();
    }

    public void unsetRecordedProgram() {
        this.recordedProgram = null;
    }

    /**
     * The stored value stays readable through getResultCode after this call.
     */
    public void unsetResultCode() {
        this.isSetFlags[0] = false;
    }

    /**
     * Empty, so an instance with nothing set still validates.
     */
    public void validate() throws TException {
    }

}

/*
 * Holds a version string and a list of RecordedProgram entries as a Thrift-style structure whose
 * fields carry ids 1 and 2, and gives it value semantics. A field counts as set only when it is
 * non-null. For that reason equals, compareTo, hashCode and toString all test presence before they
 * look at a value. The copy constructor and deepCopy rebuild the list with a copy of each element,
 * while the field constructor and setters keep the caller's references. RecordedProgramListResult
 * wraps an instance of this class together with a result code.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordedProgramList {

    /**
     * Absent when null; isSetVersion, unsetVersion and setVersionIsSet(false) all work through
     * that null test.
     */
    @TFieldMetadata(id = 1)
    public String version;

    /**
     * Absent when null, which is not the same as an empty list: isSetRecordedPrograms reports true
     * for an empty list.
     */
    @TFieldMetadata(id = 2)
    public List<RecordedProgram> recordedPrograms;

    public RecordedProgramList() {
    }

    /**
     * Two fields match when both are null, or both are non-null and equal; the lists are compared
     * with List.equals, so element order and each element's equals decide.
     */
    public boolean equals(RecordedProgramList recordedProgramList) {
        if (recordedProgramList == null) {
            return false;
        }
        boolean this_present_version = null != version ? true : false;
        boolean that_present_version = null != recordedProgramList.version ? true : false;
        // Entered only if at least one side has a version; a null on one side then fails, e.g.
        // version "2" against null returns false.
        if (this_present_version || that_present_version) {
            if (!this_present_version || !that_present_version || !version.equals(recordedProgramList.version)) {
                return false;
            }
        }

        boolean this_present_recordedPrograms = null != recordedPrograms ? true : false;
        boolean that_present_recordedPrograms = null != recordedProgramList.recordedPrograms ? true : false;
        if (this_present_recordedPrograms || that_present_recordedPrograms) {
            if (!this_present_recordedPrograms || !that_present_recordedPrograms
                    || !recordedPrograms.equals(recordedProgramList.recordedPrograms)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Precondition: deepCopyList must be non-null, since its fields are read without a check. The
     * version reference is shared, which is harmless for an immutable String.
     */
    public RecordedProgramList(RecordedProgramList deepCopyList) {
        if (null != deepCopyList.version) {
            this.version = deepCopyList.version;
        }
        if (null != deepCopyList.recordedPrograms) {
            List<RecordedProgram> originList = deepCopyList.recordedPrograms;
            // A fresh ArrayList keeps later adds or removes on either object from reaching the
            // other, and each element goes through RecordedProgram's copy constructor.
            List<RecordedProgram> cloneList = new ArrayList<RecordedProgram>();
            for (RecordedProgram item : originList) {
                cloneList.add(new RecordedProgram(item));
            }
            this.recordedPrograms = cloneList;
        }

    }

    @Override
    public boolean equals(Object thatObj) {
        if (thatObj == null)
            return false;
        if (thatObj instanceof RecordedProgramList)
            return equals((RecordedProgramList) thatObj);

        return false;
    }

    /**
     * Stores the given list reference as is, so the caller and this object share it and changes
     * through either are seen by both.
     */
    public RecordedProgramList(String version, List<RecordedProgram> recordedPrograms) {
        this();
        this.version = version;
        this.recordedPrograms = recordedPrograms;
    }

    /**
     * Creates an empty ArrayList on first use, so adding works even while the list is still null.
     */
    public void addToRecordedPrograms(RecordedProgram elem) {
        if (null == this.recordedPrograms) {
            this.recordedPrograms = new ArrayList<RecordedProgram>();
        }
        this.recordedPrograms.add(elem);
    }

    /**
     * Resets both fields to absent rather than empty: afterwards the size reads 0 and the iterator
     * getter returns null.
     */
    public void clear() {
        this.version = null;
        this.recordedPrograms = null;

    }

    /**
     * Orders field by field: presence of version, then its value, then presence of the list, then
     * the list. otherObj must be non-null, because getClass() is called on it.
     */
    public int compareTo(Object otherObj) {
        // An object of another runtime class is ordered by ClassNameComparator against this
        // class's name, not by field values.
        if (!getClass().equals(otherObj.getClass())) {
            return ClassNameComparator.compare(otherObj, getClass().getName());
        }

        RecordedProgramList recordedProgramList = (RecordedProgramList) otherObj;
        int lastComparison = 0;
        boolean this_present_version = null != this.version ? true : false;
        boolean that_present_version = null != recordedProgramList.version ? true : false;
        // When only one side has a version, this presence comparison alone decides the result and
        // the strings are never read.
        lastComparison = TBaseHelper.compareTo(this_present_version, that_present_version);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Past the presence check both versions are set or both are null, so testing this.version
        // alone shows that both are non-null.
        if (null != this.version) {
            lastComparison = TBaseHelper.compareTo(this.version, recordedProgramList.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        boolean this_present_recordedPrograms = null != this.recordedPrograms ? true : false;
        boolean that_present_recordedPrograms = null != recordedProgramList.recordedPrograms ? true : false;
        lastComparison = TBaseHelper.compareTo(this_present_recordedPrograms, that_present_recordedPrograms);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (null != this.recordedPrograms) {
            lastComparison = TBaseHelper.compareTo(this.recordedPrograms, recordedProgramList.recordedPrograms);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    public RecordedProgramList deepCopy() {
        return new RecordedProgramList(this);
    }

    public List<RecordedProgram> getRecordedPrograms() {
        return this.recordedPrograms;
    }

    /**
     * Returns null, not an empty iterator, when the list is absent, so callers must check before
     * iterating.
     */
    public Iterator<RecordedProgram> getRecordedProgramsIterator() {
        return (null == this.recordedPrograms) ? null : this.recordedPrograms.iterator();
    }

    /**
     * Gives 0 both for an absent list and for an empty one; isSetRecordedPrograms tells them
     * apart.
     */
    public int getRecordedProgramsSize() {
        return (null == this.recordedPrograms) ? 0 : this.recordedPrograms.size();
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Adds a presence flag before each value, using the same fields and the same null handling as
     * equals.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();

        boolean present_version = null != version ? true : false;
        hcb.append(present_version);
        if (present_version) {
            hcb.append(version);
        }
        boolean present_recordedPrograms = null != recordedPrograms ? true : false;
        hcb.append(present_recordedPrograms);
        if (present_recordedPrograms) {
            hcb.append(recordedPrograms);
        }
        return hcb.toHashCode();

    }

    public boolean isSetRecordedPrograms() {
        return null != this.recordedPrograms;
    }

    public boolean isSetVersion() {
        return null != this.version;
    }

    public void setRecordedPrograms(List<RecordedProgram> recordedPrograms) {
        this.recordedPrograms = recordedPrograms;
    }

    /**
     * Passing true does nothing, since there is no value to supply; only false clears the list.
     */
    public void setRecordedProgramsIsSet(boolean recordedPrograms) {
        if (!recordedPrograms) {
            this.recordedPrograms = null;
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionIsSet(boolean version) {
        if (!version) {
            this.version = null;
        }
    }

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer("RecordedProgramList(");
        strBuf.append("version:");
        if (null == this.version) {
            strBuf.append("null");
        } else {
            strBuf.append(this.version);
        }
        strBuf.append(", ");
        strBuf.append("recordedPrograms:");
        if (null == this.recordedPrograms) {
            strBuf.append("null");
        } else {
            strBuf.append(this.recordedPrograms);
        }
        strBuf.append(")");
        return strBuf.toString();
    }

    public void unsetRecordedPrograms() {
        this.recordedPrograms = null;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /**
     * Performs no checks, so any mix of set and unset fields passes.
     */
    public void validate() throws TException {
    }
}

/*
 * Carries the reply to a schedule-recording call as a mutable record of four public fields: an int
 * result code, a recording instruction id, a single conflict description and a recording
 * instruction. A reference field is unset when it is null. The int result code relies on
 * resultSetFlags[0] to record whether it was set, and the setters, clear, the copy constructor and
 * compareTo maintain that entry. equals and hashCode compare values and null-ness without the
 * flag. compareTo puts set state first and walks the fields in id order, delegating to the nested
 * objects' own compareTo.
 */
package com.amazon.frank.devicecontrol.rpc;

import shared.ClassNameComparator;

import util.HashCodeBuilderFactory;
import util.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ScheduleRecordingResult2
{

    /**
     * Leaves resultCode 0 and unset and all three references null.
     */
    public ScheduleRecordingResult2()
    {

        resultSetFlags = new boolean[1];
    }

    /**
     * A mismatch in any field ends the check with false; for references, two nulls match, while
     * one null and one non-null never do. The flag array plays no part, so an instance whose
     * resultCode was unset still equals a set one holding the same number.
     */
    public boolean equals(ScheduleRecordingResult2 scheduleRecordingResult2)
    {
        if(scheduleRecordingResult2 == null)
            return false;
        if(resultCode != scheduleRecordingResult2.resultCode)
            return false;
        boolean flag = recordingInstructionId != null;
        boolean flag1 = scheduleRecordingResult2.recordingInstructionId != null;
        if((flag || flag1) && (!flag || !flag1 || !recordingInstructionId.equals(scheduleRecordingResult2.recordingInstructionId)))
            return false;
        flag = conflictDescription != null;
        flag1 = scheduleRecordingResult2.conflictDescription != null;
        if((flag || flag1) && (!flag || !flag1 || !conflictDescription.equals(scheduleRecordingResult2.conflictDescription)))
            return false;
        flag = recordingInstruction != null;
        flag1 = scheduleRecordingResult2.recordingInstruction != null;
        return (!flag && !flag1) || flag && flag1 && recordingInstruction.equals(scheduleRecordingResult2.recordingInstruction);
    }

    /**
     * Sets the result-code flag since a value is supplied; the other arguments are stored by
     * reference, and a null one leaves that field unset.
     */
    public ScheduleRecordingResult2(int rc, String rid, ConflictDescription cd, RecordingInstruction ri)
    {
        this();
        resultCode = rc;
        resultSetFlags[0] = true;
        recordingInstructionId = rid;
        conflictDescription = cd;
        recordingInstruction = ri;
    }

    /**
     * A null src throws NullPointerException at the first access.
     */
    public ScheduleRecordingResult2(ScheduleRecordingResult2 src)
    {
        resultSetFlags = new boolean[1];
        // Gives the copy its own array with the flag value copied in, so later set or unset calls
        // on either object stay separate.
        System.arraycopy(src.resultSetFlags, 0, resultSetFlags, 0, src.resultSetFlags.length);
        resultCode = src.resultCode;
        if(src.recordingInstructionId != null)
            recordingInstructionId = src.recordingInstructionId;
        // Each nested object is rebuilt through its own copy constructor instead of being shared,
        // while the id String above is reused because strings are immutable.
        if(src.conflictDescription != null)
            conflictDescription = new ConflictDescription(src.conflictDescription);
        if(src.recordingInstruction != null)
            recordingInstruction = new RecordingInstruction(src.recordingInstruction);
    }

    public ScheduleRecordingResult2 deepCopy()
    {
        return new ScheduleRecordingResult2(this);
    }

    /**
     * Clears the flag first and then resets the values, giving the same state as a freshly built
     * instance.
     */
    public void clear()
    {
        setResultCodeIsSet(false);
        resultCode = 0;
        recordingInstructionId = null;
        conflictDescription = null;
        recordingInstruction = null;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int rc)
    {
        resultCode = rc;
        resultSetFlags[0] = true;
    }

    /**
     * Only the flag changes; the stale number in resultCode still counts in equals and hashCode.
     */
    public void unsetResultCode()
    {
        resultSetFlags[0] = false;
    }

    public boolean isSetResultCode()
    {
        return resultSetFlags[0];
    }

    public void setResultCodeIsSet(boolean id)
    {
        resultSetFlags[0] = id;
    }

    public String getRecordingInstructionId()
    {
        return recordingInstructionId;
    }

    public void setRecordingInstructionId(String rid)
    {
        recordingInstructionId = rid;
    }

    public void unsetRecordingInstructionId()
    {
        recordingInstructionId = null;
    }

    public boolean isSetRecordingInstructionId()
    {
        return recordingInstructionId != null;
    }

    /**
     * Only false acts, nulling the field; true leaves it as it is, since a reference counts as set
     * only when non-null, and the two setters below follow the same rule.
     */
    public void setRecordingInstructionIdIsSet(boolean id)
    {
        if(!id)
            recordingInstructionId = null;
    }

    public ConflictDescription getConflictDescription()
    {
        return conflictDescription;
    }

    public void setConflictDescription(ConflictDescription cd)
    {
        conflictDescription = cd;
    }

    public void unsetConflictDescription()
    {
        conflictDescription = null;
    }

    public boolean isSetConflictDescription()
    {
        return conflictDescription != null;
    }

    public void setConflictDescriptionIsSet(boolean id)
    {
        if(!id)
            conflictDescription = null;
    }

    public RecordingInstruction getRecordingInstruction()
    {
        return recordingInstruction;
    }

    public void setRecordingInstruction(RecordingInstruction ri)
    {
        recordingInstruction = ri;
    }

    public void unsetRecordingInstruction()
    {
        recordingInstruction = null;
    }

    public boolean isSetRecordingInstruction()
    {
        return recordingInstruction != null;
    }

    public void setRecordingInstructionIsSet(boolean id)
    {
        if(!id)
            recordingInstruction = null;
    }

    /**
     * Anything that is not a ScheduleRecordingResult2, including null, is unequal; matches are
     * handed to the typed overload.
     */
    public boolean equals(Object _that)
    {
        if(_that == null)
            return false;
        if(_that instanceof ScheduleRecordingResult2)
            return equals((ScheduleRecordingResult2)_that);
        else
            return false;
    }

    public int hashCode()
    {
        HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
        hcb.append(resultCode);
        // A presence boolean comes before each optional value, so the hash follows the same null
        // rules as equals; with resultCode unset, its leftover value is still hashed.
        boolean flag = recordingInstructionId != null;
        hcb.append(flag);
        if(flag)
            hcb.append(recordingInstructionId);
        flag = conflictDescription != null;
        hcb.append(flag);
        if(flag)
            hcb.append(conflictDescription);
        flag = recordingInstruction != null;
        hcb.append(flag);
        if(flag)
            hcb.append(recordingInstruction);
        return hcb.toHashCode();
    }

    /**
     * Throws NullPointerException for null; for a different class, the result comes from
     * ClassNameComparator on this class's name.
     */
    public int compareTo(Object _that)
    {
        if(!getClass().equals(_that.getClass()))
            return ClassNameComparator.compare(_that, getClass().getName());
        ScheduleRecordingResult2 typedOther = (ScheduleRecordingResult2)_that;
        int lastComparison = 0;
        // Example: if this has resultCode set to 5 and the other has it unset, the flags already
        // differ and the values are never looked at; when both are unset, the value comparison is
        // skipped.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(resultSetFlags[0], typedOther.resultSetFlags[0]);
        if(lastComparison != 0)
            return lastComparison;
        if(resultSetFlags[0])
        {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(recordingInstructionId != null, typedOther.recordingInstructionId != null);
        if(lastComparison != 0)
            return lastComparison;
        if(recordingInstructionId != null)
        {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(recordingInstructionId, typedOther.recordingInstructionId);
            if(lastComparison != 0)
                return lastComparison;
        }
        // Null-ness is compared before content, so conflictDescription.compareTo below is reached
        // only when both sides are non-null.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(conflictDescription != null, typedOther.conflictDescription != null);
        if(lastComparison != 0)
            return lastComparison;
        if(conflictDescription != null)
        {
            lastComparison = conflictDescription.compareTo(typedOther.conflictDescription);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(recordingInstruction != null, typedOther.recordingInstruction != null);
        if(lastComparison != 0)
            return lastComparison;
        if(recordingInstruction != null)
        {
            lastComparison = recordingInstruction.compareTo(typedOther.recordingInstruction);
            if(lastComparison != 0)
                return lastComparison;
        }
        return 0;
    }

    public void validate()
        throws com.amazon.whisperplay.thrift.TException
    {
    }

    public String toString()
    {
        // Absent references print as null; the result code and the following label go through
        // MessageFormatter.format.
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult2(resultCode:");
        MessageFormatter.format(sb, resultCode, ", ", "recordingInstructionId:");
        if(recordingInstructionId == null)
            sb.append("null");
        else
            sb.append(recordingInstructionId);
        sb.append(", ");
        sb.append("conflictDescription:");
        if(conflictDescription == null)
            sb.append("null");
        else
            sb.append(conflictDescription);
        sb.append(", ");
        sb.append("recordingInstruction:");
        if(recordingInstruction == null)
            sb.append("null");
        else
            sb.append(recordingInstruction);
        sb.append(")");
        return sb.toString();
    }

    /**
     * isSetIndex = 0 links this field to resultSetFlags[0].
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public String recordingInstructionId;
    @TFieldMetadata(id = 3)
    public ConflictDescription conflictDescription;
    @TFieldMetadata(id = 4)
    public RecordingInstruction recordingInstruction;
    /**
     * Never reassigned; its single entry is the result code's set state.
     */
    public final boolean resultSetFlags[];
}

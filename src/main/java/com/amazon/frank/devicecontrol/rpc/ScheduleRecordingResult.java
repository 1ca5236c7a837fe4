/*
 * Holds the reply to a schedule-recording call as a mutable record of four public fields: an int
 * result code, a recording instruction id, a list of conflict groups and a recording instruction.
 * Each of the three reference fields counts as set when it is non-null. The int result code keeps
 * its set state apart, in resultSetFlags[0], which the constructors, setters, clear and compareTo
 * read or write. equals and hashCode look at field values and null-ness but not at that flag, so
 * the two agree with each other. compareTo orders first by set state and then by value, field by
 * field in id order.
 */
package com.amazon.frank.devicecontrol.rpc;

import shared.ClassNameComparator;

import util.HashCodeBuilderFactory;
import util.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingResult
{

    /**
     * Only allocates the flag array, leaving resultCode at 0 and unset and every reference field
     * null.
     */
    public ScheduleRecordingResult()
    {

        resultSetFlags = new boolean[1];
    }

    /**
     * Fields are checked in id order and the first mismatch returns false; a reference pair
     * matches when both are null, or both are non-null and equal. resultCode is compared as a
     * plain int even when it is unset, and resultSetFlags is not consulted, so a cleared instance
     * equals one given setResultCode(0) with the other fields null.
     */
    public boolean equals(ScheduleRecordingResult scheduleRecordingResult)
    {
        if(scheduleRecordingResult == null)
            return false;
        if(resultCode != scheduleRecordingResult.resultCode)
            return false;
        boolean flag = recordingInstructionId != null;
        boolean flag1 = scheduleRecordingResult.recordingInstructionId != null;
        if((flag || flag1) && (!flag || !flag1 || !recordingInstructionId.equals(scheduleRecordingResult.recordingInstructionId)))
            return false;
        flag = conflictGroups != null;
        flag1 = scheduleRecordingResult.conflictGroups != null;
        if((flag || flag1) && (!flag || !flag1 || !conflictGroups.equals(scheduleRecordingResult.conflictGroups)))
            return false;
        flag = recordingInstruction != null;
        flag1 = scheduleRecordingResult.recordingInstruction != null;
        return (!flag && !flag1) || flag && flag1 && recordingInstruction.equals(scheduleRecordingResult.recordingInstruction);
    }

    /**
     * Marks resultCode as set because a value was passed; the three references are stored as
     * given, so the list stays shared with the caller and a null argument leaves that field unset.
     */
    public ScheduleRecordingResult(int rc, String rid, List<ScheduleRecordingConflictGroup> cgrps, RecordingInstruction ri)
    {
        this();
        resultCode = rc;
        resultSetFlags[0] = true;
        recordingInstructionId = rid;
        conflictGroups = cgrps;
        recordingInstruction = ri;
    }

    /**
     * Backs deepCopy; a null src throws NullPointerException at the first field access.
     */
    public ScheduleRecordingResult(ScheduleRecordingResult src)
    {
        resultSetFlags = new boolean[1];
        // Copies the flag value instead of sharing the final array, so unsetting resultCode on the
        // copy leaves src untouched.
        System.arraycopy(src.resultSetFlags, 0, resultSetFlags, 0, src.resultSetFlags.length);
        resultCode = src.resultCode;
        // The String reference is reused as it is; Java strings are immutable, so no separate copy
        // is made.
        if(src.recordingInstructionId != null)
            recordingInstructionId = src.recordingInstructionId;
        if(src.conflictGroups != null)
        {
            // A fresh ArrayList is built, so adds or removes on the copy's list never reach src's
            // list; each element is passed through the ScheduleRecordingConflictGroup copy
            // constructor.
            ArrayList<ScheduleRecordingConflictGroup> arraylist = new ArrayList<>();
            ScheduleRecordingConflictGroup srcelem;
            // The loop body fetches srcelem before the update clause adds it, so each element is
            // read and then added; a source list of two groups gives a new list of two new groups
            // in the same order.
            for(Iterator<ScheduleRecordingConflictGroup> i = src.conflictGroups.iterator(); i.hasNext(); arraylist.add(new ScheduleRecordingConflictGroup(srcelem)))
                srcelem = i.next();

            conflictGroups = arraylist;
        }
        if(src.recordingInstruction != null)
            recordingInstruction = new RecordingInstruction(src.recordingInstruction);
    }

    public ScheduleRecordingResult deepCopy()
    {
        return new ScheduleRecordingResult(this);
    }

    /**
     * Returns to the no-argument constructor's state; the flag is cleared so isSetResultCode
     * becomes false, even though the 0 written next is an ordinary value.
     */
    public void clear()
    {
        setResultCodeIsSet(false);
        resultCode = 0;
        recordingInstructionId = null;
        conflictGroups = null;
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
     * Clears only the flag; resultCode keeps its old value, which equals and hashCode still read.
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
     * Passing true has no effect; a reference field becomes set only when a non-null value is
     * assigned.
     */
    public void setRecordingInstructionIdIsSet(boolean id)
    {
        if(!id)
            recordingInstructionId = null;
    }

    public int getConflictGroupsSize()
    {
        // Returns 0 both when the list is null and when it is empty, so a 0 does not tell those
        // two cases apart.
        return conflictGroups != null ? conflictGroups.size() : 0;
    }

    public Iterator<ScheduleRecordingConflictGroup> getConflictGroupsIterator()
    {
        // Returns null rather than an empty iterator when no list is present, so callers must
        // check before iterating.
        return conflictGroups != null ? conflictGroups.iterator() : null;
    }

    public void addToConflictGroups(ScheduleRecordingConflictGroup elem)
    {
        // Creates the list on the first add; if a caller's list was stored through
        // setConflictGroups or the constructor, the element goes into that same list object.
        if(conflictGroups == null)
            conflictGroups = new ArrayList<>();
        conflictGroups.add(elem);
    }

    public List<ScheduleRecordingConflictGroup> getConflictGroups()
    {
        return conflictGroups;
    }

    public void setConflictGroups(List<ScheduleRecordingConflictGroup> cgrps)
    {
        conflictGroups = cgrps;
    }

    public void unsetConflictGroups()
    {
        conflictGroups = null;
    }

    public boolean isSetConflictGroups()
    {
        return conflictGroups != null;
    }

    public void setConflictGroupsIsSet(boolean id)
    {
        if(!id)
            conflictGroups = null;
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
     * Hands only ScheduleRecordingResult instances to the typed overload, so null or any other
     * type yields false.
     */
    public boolean equals(Object _that)
    {
        if(_that == null)
            return false;
        if(_that instanceof ScheduleRecordingResult)
            return equals((ScheduleRecordingResult)_that);
        else
            return false;
    }

    public int hashCode()
    {
        HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
        hcb.append(resultCode);
        // Each reference field contributes a presence boolean and, only when present, its value;
        // equal objects make the same appends and so hash alike, and the flag array is left out
        // here just as it is in equals.
        boolean flag = recordingInstructionId != null;
        hcb.append(flag);
        if(flag)
            hcb.append(recordingInstructionId);
        flag = conflictGroups != null;
        hcb.append(flag);
        if(flag)
            hcb.append(conflictGroups);
        flag = recordingInstruction != null;
        hcb.append(flag);
        if(flag)
            hcb.append(recordingInstruction);
        return hcb.toHashCode();
    }

    /**
     * A null argument throws NullPointerException from _that.getClass(); an object of another
     * class is ordered by ClassNameComparator against this class's name instead of field by field.
     */
    public int compareTo(Object _that)
    {
        if(!getClass().equals(_that.getClass()))
            return ClassNameComparator.compare(_that, getClass().getName());
        ScheduleRecordingResult typedOther = (ScheduleRecordingResult)_that;
        int lastComparison = 0;
        // Set state decides before value: if one side's resultCode is set and the other's is not,
        // the codes are never compared, and with both unset resultCode is skipped entirely, unlike
        // in equals.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(resultSetFlags[0], typedOther.resultSetFlags[0]);
        if(lastComparison != 0)
            return lastComparison;
        if(resultSetFlags[0])
        {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if(lastComparison != 0)
                return lastComparison;
        }
        // The remaining fields repeat the pattern of comparing null-ness first and only then
        // values, so a null field and a present one are ordered apart whatever the content.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(recordingInstructionId != null, typedOther.recordingInstructionId != null);
        if(lastComparison != 0)
            return lastComparison;
        if(recordingInstructionId != null)
        {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(recordingInstructionId, typedOther.recordingInstructionId);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(conflictGroups != null, typedOther.conflictGroups != null);
        if(lastComparison != 0)
            return lastComparison;
        if(conflictGroups != null)
        {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(conflictGroups, typedOther.conflictGroups);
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
        // Null references print as the text null; resultCode and the following label are written
        // through MessageFormatter.format, and the rest is appended directly.
        StringBuffer sb = new StringBuffer("ScheduleRecordingResult(resultCode:");
        MessageFormatter.format(sb, resultCode, ", ", "recordingInstructionId:");
        if(recordingInstructionId == null)
            sb.append("null");
        else
            sb.append(recordingInstructionId);
        sb.append(", ");
        sb.append("conflictGroups:");
        if(conflictGroups == null)
            sb.append("null");
        else
            sb.append(conflictGroups);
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
     * isSetIndex = 0 ties resultCode to resultSetFlags[0]; the ids give the field order that
     * equals and compareTo follow.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public String recordingInstructionId;
    @TFieldMetadata(id = 3)
    public List<ScheduleRecordingConflictGroup> conflictGroups;
    @TFieldMetadata(id = 4)
    public RecordingInstruction recordingInstruction;
    /**
     * Final with length 1, so the array is never replaced; only its single entry changes.
     */
    public final boolean resultSetFlags[];
}

/*
 * Holds one group of conflicting recording items as an optional list, with accessors, copying,
 * equality, hashing, ordering and a text form. The list counts as present only when it is
 * non-null, and every method decides presence that way.
 */
package com.amazon.frank.devicecontrol.rpc;

import compat.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingConflictGroup {
    @TFieldMetadata(id = 1)
    public List<DVRItem> conflictItems;

    public ScheduleRecordingConflictGroup() {
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it are visible here.
     */
    public ScheduleRecordingConflictGroup(List<DVRItem> conflictItems) {
        this();
        this.conflictItems = conflictItems;
    }

    /**
     * Builds a new ArrayList and passes each element through DVRItem's copy constructor, so adding
     * or removing items in the copy leaves the source list unchanged. A null source list leaves
     * this one null, and a null rhs throws NullPointerException.
     */
    public ScheduleRecordingConflictGroup(ScheduleRecordingConflictGroup rhs) {
        if (rhs.conflictItems != null) {
            List<DVRItem> __this__conflictItems = new ArrayList<>();
            for (DVRItem other_element : rhs.conflictItems) {
                __this__conflictItems.add(new DVRItem(other_element));
            }
            this.conflictItems = __this__conflictItems;
        }
    }

    public ScheduleRecordingConflictGroup deepCopy() {
        return new ScheduleRecordingConflictGroup(this);
    }

    public void clear() {
        this.conflictItems = null;
    }

    public int getConflictItemsSize() {
        List<DVRItem> list = this.conflictItems;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is absent, so callers must check
     * before iterating. getConflictItemsSize reports 0 in the same case.
     */
    public Iterator<DVRItem> getConflictItemsIterator() {
        List<DVRItem> list = this.conflictItems;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * Creates an ArrayList on the first add, so a group built with no list gains one. Duplicates
     * and null elements are appended as given.
     */
    public void addToConflictItems(DVRItem elem) {
        if (this.conflictItems == null) {
            this.conflictItems = new ArrayList();
        }
        this.conflictItems.add(elem);
    }

    public List<DVRItem> getConflictItems() {
        return this.conflictItems;
    }

    public void setConflictItems(List<DVRItem> conflictItems) {
        this.conflictItems = conflictItems;
    }

    public void unsetConflictItems() {
        this.conflictItems = null;
    }

    public boolean isSetConflictItems() {
        return this.conflictItems != null;
    }

    public void setConflictItemsIsSet(boolean value) {
        if (!value) {
            this.conflictItems = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ScheduleRecordingConflictGroup) {
            return equals((ScheduleRecordingConflictGroup) that);
        }
        return false;
    }

    /**
     * Two groups are equal when both lists are null, or when both are non-null and equal by
     * List.equals, which compares elements in order. One null list and one empty list are not
     * equal.
     */
    public boolean equals(ScheduleRecordingConflictGroup that) {
        if (that == null) {
            return false;
        }
        boolean this_present_conflictItems = this.conflictItems != null;
        boolean that_present_conflictItems = that.conflictItems != null;
        return !(this_present_conflictItems || that_present_conflictItems) || (this_present_conflictItems && that_present_conflictItems && this.conflictItems.equals(that.conflictItems));
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_conflictItems = this.conflictItems != null;
        builder.append(present_conflictItems);
        if (present_conflictItems) {
            builder.append(this.conflictItems);
        }
        return builder.toHashCode();
    }

    /**
     * Presence is compared first, and the lists are compared through TBaseHelper only when both
     * are present. A null argument throws NullPointerException at getClass.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return ClassNameComparator.compareClassNames(other, getClass().getName());
        }
        ScheduleRecordingConflictGroup typedOther = (ScheduleRecordingConflictGroup) other;
        int lastComparison = TBaseHelper.compareTo(isSetConflictItems(), typedOther.isSetConflictItems());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictItems()) {
            return TBaseHelper.compareTo(this.conflictItems, typedOther.conflictItems);
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ScheduleRecordingConflictGroup(");
        sb.append("conflictItems:");
        if (this.conflictItems == null) {
            sb.append("null");
        } else {
            sb.append(this.conflictItems);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}

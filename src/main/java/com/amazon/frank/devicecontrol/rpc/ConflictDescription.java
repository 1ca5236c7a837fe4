/*
 * Holds four optional lists that describe a conflict: conflict groups, recording instructions,
 * recorded programs and ongoing streaming items. Each list counts as set exactly when it is
 * non-null, and the isSet methods, equals, hashCode, compareTo and toString all branch on that
 * rule. They visit the fields in field-id order (1 to 4), not declaration order. The copy
 * constructor and deepCopy rebuild every list and copy each element through that element type's
 * own copy constructor. The addTo methods create a list on first use.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConflictDescription {
    /**
     * Field id 1 comes first in every comparison, hash and string form; a null list means the
     * field is unset, while an empty list counts as set.
     */
    @TFieldMetadata(id = 1)
    public List<ConflictGroup> conflictGroups;
    /**
     * Declared first among the remaining lists, but id 4 puts it last in equals, compareTo,
     * hashCode and toString.
     */
    @TFieldMetadata(id = 4)
    public List<OngoingStreamingItem> ongoingStreamingItems;
    /**
     * Id 3, so it is handled third, after recordingInstructions.
     */
    @TFieldMetadata(id = 3)
    public List<RecordedProgram> recordedPrograms;
    /**
     * Id 2, so it is handled second, straight after conflictGroups.
     */
    @TFieldMetadata(id = 2)
    public List<RecordingInstruction> recordingInstructions;

    public ConflictDescription() {
    }

    /**
     * Parameters follow field-id order, not declaration order. The lists are stored by reference,
     * so later changes to them by the caller show up here, and a null argument leaves that field
     * unset.
     */
    public ConflictDescription(List<ConflictGroup> list, List<RecordingInstruction> list2, List<RecordedProgram> list3, List<OngoingStreamingItem> list4) {
        // Delegates to the no-argument constructor, which does nothing, so every field starts null
        // before the assignments.
        this();
        this.conflictGroups = list;
        this.recordingInstructions = list2;
        this.recordedPrograms = list3;
        this.ongoingStreamingItems = list4;
    }

    /**
     * Copies the field structure: each non-null list becomes a new ArrayList of per-element
     * copies, and each null list stays null. An empty source list gives a new empty list, so
     * set-ness is kept. A null argument throws NullPointerException on the first field access.
     */
    public ConflictDescription(ConflictDescription conflictDescription) {
        if (conflictDescription.conflictGroups != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<ConflictGroup> it = conflictDescription.conflictGroups.iterator();
            while (it.hasNext()) {
                arrayList.add(new ConflictGroup(it.next()));
            }
            this.conflictGroups = arrayList;
        }
        if (conflictDescription.recordingInstructions != null) {
            ArrayList arrayList2 = new ArrayList();
            Iterator<RecordingInstruction> it2 = conflictDescription.recordingInstructions.iterator();
            while (it2.hasNext()) {
                arrayList2.add(new RecordingInstruction(it2.next()));
            }
            this.recordingInstructions = arrayList2;
        }
        if (conflictDescription.recordedPrograms != null) {
            ArrayList arrayList3 = new ArrayList();
            Iterator<RecordedProgram> it3 = conflictDescription.recordedPrograms.iterator();
            while (it3.hasNext()) {
                arrayList3.add(new RecordedProgram(it3.next()));
            }
            this.recordedPrograms = arrayList3;
        }
        if (conflictDescription.ongoingStreamingItems != null) {
            ArrayList arrayList4 = new ArrayList();
            Iterator<OngoingStreamingItem> it4 = conflictDescription.ongoingStreamingItems.iterator();
            while (it4.hasNext()) {
                arrayList4.add(new OngoingStreamingItem(it4.next()));
            }
            this.ongoingStreamingItems = arrayList4;
        }
    }

    /**
     * Rejects null and other types, then dispatches to the typed overload below.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ConflictDescription) {
            return equals((ConflictDescription) obj);
        }
        return false;
    }

    /**
     * For each field in id order, two unset fields match, a field set on only one side fails, and
     * two set fields must have equal lists. Example: an empty conflictGroups list here against
     * null there returns false, because the empty list counts as set. The first mismatch returns
     * false at once.
     */
    public boolean equals(ConflictDescription conflictDescription) {
        if (conflictDescription == null) {
            return false;
        }
        boolean isSetConflictGroups = isSetConflictGroups();
        boolean isSetConflictGroups2 = conflictDescription.isSetConflictGroups();
        // Skipped entirely when both sides are null, so null lists are never dereferenced.
        if (isSetConflictGroups || isSetConflictGroups2) {
            if (!isSetConflictGroups || !isSetConflictGroups2 || !this.conflictGroups.equals(conflictDescription.conflictGroups)) {
                return false;
            }
        }
        boolean isSetRecordingInstructions = isSetRecordingInstructions();
        boolean isSetRecordingInstructions2 = conflictDescription.isSetRecordingInstructions();
        if (isSetRecordingInstructions || isSetRecordingInstructions2) {
            if (!isSetRecordingInstructions || !isSetRecordingInstructions2 || !this.recordingInstructions.equals(conflictDescription.recordingInstructions)) {
                return false;
            }
        }
        boolean isSetRecordedPrograms = isSetRecordedPrograms();
        boolean isSetRecordedPrograms2 = conflictDescription.isSetRecordedPrograms();
        if (isSetRecordedPrograms || isSetRecordedPrograms2) {
            if (!isSetRecordedPrograms || !isSetRecordedPrograms2 || !this.recordedPrograms.equals(conflictDescription.recordedPrograms)) {
                return false;
            }
        }
        boolean isSetOngoingStreamingItems = isSetOngoingStreamingItems();
        boolean isSetOngoingStreamingItems2 = conflictDescription.isSetOngoingStreamingItems();
        if (isSetOngoingStreamingItems || isSetOngoingStreamingItems2) {
            // The last field's outcome is returned directly, because no later field remains to
            // check.
            return isSetOngoingStreamingItems && isSetOngoingStreamingItems2 && this.ongoingStreamingItems.equals(conflictDescription.ongoingStreamingItems);
        }
        return true;
    }

    /**
     * Appends to whatever list is held, including one handed in through a constructor or setter,
     * so that caller's list is modified too. After the first call the field counts as set.
     */
    public void addToConflictGroups(ConflictGroup conflictGroup) {
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList();
        }
        this.conflictGroups.add(conflictGroup);
    }

    public void addToOngoingStreamingItems(OngoingStreamingItem ongoingStreamingItem) {
        if (this.ongoingStreamingItems == null) {
            this.ongoingStreamingItems = new ArrayList();
        }
        this.ongoingStreamingItems.add(ongoingStreamingItem);
    }

    public void addToRecordedPrograms(RecordedProgram recordedProgram) {
        if (this.recordedPrograms == null) {
            this.recordedPrograms = new ArrayList();
        }
        this.recordedPrograms.add(recordedProgram);
    }

    public void addToRecordingInstructions(RecordingInstruction recordingInstruction) {
        if (this.recordingInstructions == null) {
            this.recordingInstructions = new ArrayList();
        }
        this.recordingInstructions.add(recordingInstruction);
    }

    /**
     * Unsets all four fields at once, leaving the object equal to one built with the no-argument
     * constructor.
     */
    public void clear() {
        this.conflictGroups = null;
        this.recordingInstructions = null;
        this.recordedPrograms = null;
        this.ongoingStreamingItems = null;
    }

    /**
     * Orders by field-id order. For each field it first compares whether the field is set on each
     * side, then compares the lists only when both are set, and the first nonzero result wins. For
     * an object of another class it defers to ClassNameComparator with that object and this
     * class's name. A null argument throws NullPointerException on getClass.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return ClassNameComparator.compare(obj, getClass().getName());
        }
        ConflictDescription conflictDescription = (ConflictDescription) obj;
        int compareTo = TBaseHelper.compareTo(isSetConflictGroups(), conflictDescription.isSetConflictGroups());
        if (compareTo != 0) {
            return compareTo;
        }
        // Reaching this test means both sides share the same set state, so checking only this
        // side's flag is enough before comparing the lists.
        if (isSetConflictGroups() && (compareTo = TBaseHelper.compareTo(this.conflictGroups, conflictDescription.conflictGroups)) != 0) {
            return compareTo;
        }
        int compareTo2 = TBaseHelper.compareTo(isSetRecordingInstructions(), conflictDescription.isSetRecordingInstructions());
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isSetRecordingInstructions() && (compareTo2 = TBaseHelper.compareTo(this.recordingInstructions, conflictDescription.recordingInstructions)) != 0) {
            return compareTo2;
        }
        int compareTo3 = TBaseHelper.compareTo(isSetRecordedPrograms(), conflictDescription.isSetRecordedPrograms());
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (isSetRecordedPrograms() && (compareTo3 = TBaseHelper.compareTo(this.recordedPrograms, conflictDescription.recordedPrograms)) != 0) {
            return compareTo3;
        }
        int compareTo4 = TBaseHelper.compareTo(isSetOngoingStreamingItems(), conflictDescription.isSetOngoingStreamingItems());
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (isSetOngoingStreamingItems() && (compareTo4 = TBaseHelper.compareTo(this.ongoingStreamingItems, conflictDescription.ongoingStreamingItems)) != 0) {
            return compareTo4;
        }
        return 0;
    }

    public ConflictDescription deepCopy() {
        // Goes through the copying constructor, so the copy shares no list with the original.
        return new ConflictDescription(this);
    }

    public List<ConflictGroup> getConflictGroups() {
        return this.conflictGroups;
    }

    /**
     * Returns null, not an empty iterator, when the field is unset, so callers must check for
     * null, unlike the Size method, which returns 0.
     */
    public Iterator<ConflictGroup> getConflictGroupsIterator() {
        List<ConflictGroup> list = this.conflictGroups;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * Reports 0 for both an unset field and an empty list, so it cannot tell the two apart; use
     * isSetConflictGroups for that.
     */
    public int getConflictGroupsSize() {
        List<ConflictGroup> list = this.conflictGroups;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<OngoingStreamingItem> getOngoingStreamingItems() {
        return this.ongoingStreamingItems;
    }

    public Iterator<OngoingStreamingItem> getOngoingStreamingItemsIterator() {
        List<OngoingStreamingItem> list = this.ongoingStreamingItems;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    public int getOngoingStreamingItemsSize() {
        List<OngoingStreamingItem> list = this.ongoingStreamingItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<RecordedProgram> getRecordedPrograms() {
        return this.recordedPrograms;
    }

    public Iterator<RecordedProgram> getRecordedProgramsIterator() {
        List<RecordedProgram> list = this.recordedPrograms;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    public int getRecordedProgramsSize() {
        List<RecordedProgram> list = this.recordedPrograms;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<RecordingInstruction> getRecordingInstructions() {
        return this.recordingInstructions;
    }

    public Iterator<RecordingInstruction> getRecordingInstructionsIterator() {
        List<RecordingInstruction> list = this.recordingInstructions;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    public int getRecordingInstructionsSize() {
        List<RecordingInstruction> list = this.recordingInstructions;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * For each field in id order it appends the set flag and, only when set, the list. These are
     * the same inputs that equals compares, so objects that equals accepts feed identical values
     * to the builder.
     */
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean isSetConflictGroups = isSetConflictGroups();
        hashCodeBuilder.append(isSetConflictGroups);
        if (isSetConflictGroups) {
            hashCodeBuilder.append(this.conflictGroups);
        }
        boolean isSetRecordingInstructions = isSetRecordingInstructions();
        hashCodeBuilder.append(isSetRecordingInstructions);
        if (isSetRecordingInstructions) {
            hashCodeBuilder.append(this.recordingInstructions);
        }
        boolean isSetRecordedPrograms = isSetRecordedPrograms();
        hashCodeBuilder.append(isSetRecordedPrograms);
        if (isSetRecordedPrograms) {
            hashCodeBuilder.append(this.recordedPrograms);
        }
        boolean isSetOngoingStreamingItems = isSetOngoingStreamingItems();
        hashCodeBuilder.append(isSetOngoingStreamingItems);
        if (isSetOngoingStreamingItems) {
            hashCodeBuilder.append(this.ongoingStreamingItems);
        }
        return hashCodeBuilder.toHashCode();
    }

    public boolean isSetConflictGroups() {
        return this.conflictGroups != null;
    }

    public boolean isSetOngoingStreamingItems() {
        return this.ongoingStreamingItems != null;
    }

    public boolean isSetRecordedPrograms() {
        return this.recordedPrograms != null;
    }

    public boolean isSetRecordingInstructions() {
        return this.recordingInstructions != null;
    }

    public void setConflictGroups(List<ConflictGroup> list) {
        this.conflictGroups = list;
    }

    /**
     * Passing true does nothing, because set-ness comes only from the list being non-null; only
     * false has an effect, clearing the list.
     */
    public void setConflictGroupsIsSet(boolean z) {
        if (!z) {
            this.conflictGroups = null;
        }
    }

    public void setOngoingStreamingItems(List<OngoingStreamingItem> list) {
        this.ongoingStreamingItems = list;
    }

    public void setOngoingStreamingItemsIsSet(boolean z) {
        if (!z) {
            this.ongoingStreamingItems = null;
        }
    }

    public void setRecordedPrograms(List<RecordedProgram> list) {
        this.recordedPrograms = list;
    }

    public void setRecordedProgramsIsSet(boolean z) {
        if (!z) {
            this.recordedPrograms = null;
        }
    }

    public void setRecordingInstructions(List<RecordingInstruction> list) {
        this.recordingInstructions = list;
    }

    public void setRecordingInstructionsIsSet(boolean z) {
        if (!z) {
            this.recordingInstructions = null;
        }
    }

    /**
     * Writes the fields in id order as name:value pairs, printing null for an unset list. Each
     * list is appended through its own toString.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("ConflictDescription(");
        stringBuffer.append("conflictGroups:");
        List<ConflictGroup> list = this.conflictGroups;
        if (list == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list);
        }
        stringBuffer.append(", ");
        stringBuffer.append("recordingInstructions:");
        List<RecordingInstruction> list2 = this.recordingInstructions;
        if (list2 == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list2);
        }
        stringBuffer.append(", ");
        stringBuffer.append("recordedPrograms:");
        List<RecordedProgram> list3 = this.recordedPrograms;
        if (list3 == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list3);
        }
        stringBuffer.append(", ");
        stringBuffer.append("ongoingStreamingItems:");
        List<OngoingStreamingItem> list4 = this.ongoingStreamingItems;
        if (list4 == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list4);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }

    public void unsetOngoingStreamingItems() {
        this.ongoingStreamingItems = null;
    }

    public void unsetRecordedPrograms() {
        this.recordedPrograms = null;
    }

    public void unsetRecordingInstructions() {
        this.recordingInstructions = null;
    }

    /**
     * Performs no checks and never throws, so any combination of null and set fields passes.
     */
    public void validate() throws TException {
    }
}

/*
 * Pairs a cancellable flag with a list of DVRItem entries. Because the flag is a primitive,
 * whether it was assigned is tracked separately in isSetFlags[0], while the list counts as set
 * when it is non-null. equals and hashCode use the flag's value without regard to that tracking,
 * whereas compareTo checks the tracking first. The copying constructor and deepCopy copy the
 * tracking array and rebuild the list from DVRItem copies.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import common.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConflictGroup {
    // Whether each primitive field has been set; index 0 is isCancellable
    public final boolean[] isSetFlags;
    /**
     * Id 2. A null list means unset and an empty list counts as set.
     */
    @TFieldMetadata(id = 2)
    public List<DVRItem> conflictItems;
    /**
     * isSetIndex 0 ties this value to slot 0 of isSetFlags, which setIsCancellable and the
     * all-arguments constructor turn on.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public boolean isCancellable;

    public ConflictGroup() {
        this.isSetFlags = new boolean[1];
    }

    /**
     * Every constructor allocates a one-slot flag array, so the arraycopy copies exactly that
     * slot. DVRItem values are copied one by one into a new list, and a null list stays null.
     */
    public ConflictGroup(ConflictGroup conflictGroup) {
        this.isSetFlags = new boolean[1];
        boolean[] zArr = conflictGroup.isSetFlags;
        System.arraycopy(zArr, 0, this.isSetFlags, 0, zArr.length);
        this.isCancellable = conflictGroup.isCancellable;
        if (conflictGroup.conflictItems != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<DVRItem> it = conflictGroup.conflictItems.iterator();
            while (it.hasNext()) {
                arrayList.add(new DVRItem(it.next()));
            }
            this.conflictItems = arrayList;
        }
    }

    /**
     * Marks the flag as set even when z is false. The list is stored by reference, not copied.
     */
    public ConflictGroup(boolean z, List<DVRItem> list) {
        this();
        this.isCancellable = z;
        setIsCancellableIsSet(true);
        this.conflictItems = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ConflictGroup) {
            return equals((ConflictGroup) obj);
        }
        return false;
    }

    /**
     * Compares isCancellable by value whether or not it was ever set. For example, new
     * ConflictGroup() and new ConflictGroup(false, null) are equal even though only the second has
     * isSetFlags[0] true. The list follows the same set-on-one-side rule as the other fields.
     */
    public boolean equals(ConflictGroup conflictGroup) {
        if (conflictGroup == null) {
            return false;
        }
        boolean z = this.isCancellable;
        if (z != conflictGroup.isCancellable) {
            return false;
        }
        boolean isSetConflictItems = isSetConflictItems();
        boolean isSetConflictItems2 = conflictGroup.isSetConflictItems();
        if (isSetConflictItems || isSetConflictItems2) {
            return isSetConflictItems && isSetConflictItems2 && this.conflictItems.equals(conflictGroup.conflictItems);
        }
        return true;
    }

    public void addToConflictItems(DVRItem dVRItem) {
        if (this.conflictItems == null) {
            this.conflictItems = new ArrayList();
        }
        this.conflictItems.add(dVRItem);
    }

    /**
     * Resets the flag, its tracking slot and the list together, matching the state after the
     * no-argument constructor.
     */
    public void clear() {
        setIsCancellableIsSet(false);
        this.isCancellable = false;
        this.conflictItems = null;
    }

    /**
     * The tracking slot is compared first, so an unset group and a set-to-false group order
     * differently even though equals treats them as equal. The values are compared only once both
     * slots agree and are set.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return ClassNameComparator.compare(obj, getClass().getName());
        }
        ConflictGroup conflictGroup = (ConflictGroup) obj;
        int compareTo = TBaseHelper.compareTo(this.isSetFlags[0], conflictGroup.isSetFlags[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isSetFlags[0] && (compareTo = TBaseHelper.compareTo(this.isCancellable, conflictGroup.isCancellable)) != 0) {
            return compareTo;
        }
        int compareTo2 = TBaseHelper.compareTo(isSetConflictItems(), conflictGroup.isSetConflictItems());
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isSetConflictItems() && (compareTo2 = TBaseHelper.compareTo(this.conflictItems, conflictGroup.conflictItems)) != 0) {
            return compareTo2;
        }
        return 0;
    }

    public ConflictGroup deepCopy() {
        return new ConflictGroup(this);
    }

    public List<DVRItem> getConflictItems() {
        return this.conflictItems;
    }

    public Iterator<DVRItem> getConflictItemsIterator() {
        List<DVRItem> list = this.conflictItems;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    public int getConflictItemsSize() {
        List<DVRItem> list = this.conflictItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public int hashCode() {
        // The value goes in without its set flag, which keeps the hash in line with equals.
        HashCodeBuilder create = HashCodeBuilderFactory.create(true);
        create.append(this.isCancellable);
        boolean isSetConflictItems = isSetConflictItems();
        create.append(isSetConflictItems);
        if (isSetConflictItems) {
            create.append(this.conflictItems);
        }
        return create.toHashCode();
    }

    /**
     * Returns false for a group whose flag was never set, so check isSetIsCancellable to tell that
     * case from an explicit false.
     */
    public boolean isIsCancellable() {
        return this.isCancellable;
    }

    public boolean isSetConflictItems() {
        return this.conflictItems != null;
    }

    public boolean isSetIsCancellable() {
        return this.isSetFlags[0];
    }

    public void setConflictItems(List<DVRItem> list) {
        this.conflictItems = list;
    }

    /**
     * Only false has an effect here, clearing the list.
     */
    public void setConflictItemsIsSet(boolean z) {
        if (!z) {
            this.conflictItems = null;
        }
    }

    public void setIsCancellable(boolean z) {
        this.isCancellable = z;
        setIsCancellableIsSet(true);
    }

    public void setIsCancellableIsSet(boolean z) {
        this.isSetFlags[0] = z;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("ConflictGroup(");
        stringBuffer.append("isCancellable:");
        stringBuffer.append(this.isCancellable);
        stringBuffer.append(", ");
        stringBuffer.append("conflictItems:");
        List<DVRItem> list = this.conflictItems;
        if (list == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void unsetConflictItems() {
        this.conflictItems = null;
    }

    /**
     * Only the tracking slot is cleared. The stored value stays and is still seen by equals,
     * hashCode and toString.
     */
    public void unsetIsCancellable() {
        this.isSetFlags[0] = false;
    }

    public void validate() throws TException {
    }
}

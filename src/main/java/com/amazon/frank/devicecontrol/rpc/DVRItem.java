/*
 * Carries an integer item type and a string id. The integer's assignment is tracked in
 * isSetFlags[0], while the id counts as set when it is non-null. equals and hashCode compare the
 * type by value alone, but compareTo orders first by whether it was set. The copying constructor
 * duplicates the tracking array and shares the immutable id string.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import common.HashCodeBuilderFactory;
import common.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class DVRItem {
    // Whether each primitive field has been set; index 0 is itemType
    public final boolean[] isSetFlags;
    @TFieldMetadata(id = 2)
    public String id;
    /**
     * isSetIndex 0 links this to the single tracking slot; setItemType and the two-argument
     * constructor turn that slot on.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int itemType;

    public DVRItem() {
        this.isSetFlags = new boolean[1];
    }

    /**
     * Marks the type as set for any value, including 0. A null id leaves the id unset.
     */
    public DVRItem(int i, String str) {
        this();
        this.itemType = i;
        setItemTypeIsSet(true);
        this.id = str;
    }

    /**
     * Sharing the String reference is enough for a deep copy, because String is immutable. A null
     * id stays null.
     */
    public DVRItem(DVRItem dVRItem) {
        this.isSetFlags = new boolean[1];
        boolean[] zArr = dVRItem.isSetFlags;
        System.arraycopy(zArr, 0, this.isSetFlags, 0, zArr.length);
        this.itemType = dVRItem.itemType;
        String str = dVRItem.id;
        if (str != null) {
            this.id = str;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof DVRItem) {
            return equals((DVRItem) obj);
        }
        return false;
    }

    /**
     * The item type is compared by value regardless of tracking, so new DVRItem() equals new
     * DVRItem(0, null), while compareTo puts them in different places. The ids must both be null,
     * or both be non-null and equal.
     */
    public boolean equals(DVRItem dVRItem) {
        if (dVRItem == null) {
            return false;
        }
        int i = this.itemType;
        if (i != dVRItem.itemType) {
            return false;
        }
        boolean isSetId = isSetId();
        boolean isSetId2 = dVRItem.isSetId();
        if (isSetId || isSetId2) {
            return isSetId && isSetId2 && this.id.equals(dVRItem.id);
        }
        return true;
    }

    /**
     * Clears the tracking slot, zeroes the type and drops the id, giving the state of a freshly
     * built item.
     */
    public void clear() {
        setItemTypeIsSet(false);
        this.itemType = 0;
        this.id = null;
    }

    /**
     * Orders by type set-ness, then by type value, then by id set-ness, then by id. For another
     * class it defers to ClassNameComparator, and a null argument throws NullPointerException.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return ClassNameComparator.compare(obj, getClass().getName());
        }
        DVRItem dVRItem = (DVRItem) obj;
        int compareTo = TBaseHelper.compareTo(this.isSetFlags[0], dVRItem.isSetFlags[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isSetFlags[0] && (compareTo = TBaseHelper.compareTo(this.itemType, dVRItem.itemType)) != 0) {
            return compareTo;
        }
        int compareTo2 = TBaseHelper.compareTo(isSetId(), dVRItem.isSetId());
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isSetId() && (compareTo2 = TBaseHelper.compareTo(this.id, dVRItem.id)) != 0) {
            return compareTo2;
        }
        return 0;
    }

    public DVRItem deepCopy() {
        return new DVRItem(this);
    }

    public String getId() {
        return this.id;
    }

    public int getItemType() {
        return this.itemType;
    }

    public int hashCode() {
        // Appends the type without its tracking flag, then the id's set flag and the id only when
        // present, which mirrors the checks in equals.
        HashCodeBuilder create = HashCodeBuilderFactory.create(true);
        create.append(this.itemType);
        boolean isSetId = isSetId();
        create.append(isSetId);
        if (isSetId) {
            create.append(this.id);
        }
        return create.toHashCode();
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public boolean isSetItemType() {
        return this.isSetFlags[0];
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIdIsSet(boolean z) {
        if (!z) {
            this.id = null;
        }
    }

    public void setItemType(int i) {
        this.itemType = i;
        setItemTypeIsSet(true);
    }

    public void setItemTypeIsSet(boolean z) {
        this.isSetFlags[0] = z;
    }

    /**
     * Hands MessageFormatter the buffer, the type, the separator and the id label, then writes the
     * id, or null when it is absent.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("DVRItem(itemType:");
        MessageFormatter.append(stringBuffer, this.itemType, ", ", "id:");
        String str = this.id;
        if (str == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(str);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void unsetId() {
        this.id = null;
    }

    /**
     * The type value is kept; only the tracking slot is cleared, so equals and hashCode still see
     * it.
     */
    public void unsetItemType() {
        this.isSetFlags[0] = false;
    }

    public void validate() throws TException {
    }
}

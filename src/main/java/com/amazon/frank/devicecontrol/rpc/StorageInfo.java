/*
 * Holds a version string and an ordered list of StorageMountInfo entries, and each counts as
 * present only while it is non-null. equals, hashCode and compareTo handle version first and the
 * list second, checking presence before value. The copying constructor behind deepCopy builds a
 * new StorageMountInfo for every entry, so the copy shares neither the list nor any entry object
 * with its source. addToStorageMountInfo creates the list on first use.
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

public class StorageInfo {
    @TFieldMetadata(id = 1)
    public String version;

    @TFieldMetadata(id = 2)
    public List<StorageMountInfo> storageMountInfo;

    public StorageInfo() {
    }

    /**
     * Both fields follow one rule: two nulls are equal, a single null is unequal, and otherwise
     * the values decide. List.equals compares the entries pairwise in order, so the same mounts in
     * a different order do not match.
     */
    public boolean equals(StorageInfo obj) {
        if (obj == null) {
            return false;
        }
        boolean isSet = this.version != null;
        boolean isSet2 = obj.version != null;
        if (isSet || isSet2) {
            if (!isSet || !isSet2 || !this.version.equals(obj.version)) {
                return false;
            }
        }
        isSet = this.storageMountInfo != null;
        isSet2 = obj.storageMountInfo != null;
        if (isSet || isSet2) {
            if (!isSet || !isSet2 || !this.storageMountInfo.equals(obj.storageMountInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each source entry goes through StorageMountInfo's copying constructor in turn, which keeps
     * the list order; a null source throws NullPointerException.
     */
    public StorageInfo(StorageInfo fromStorageInfo) {
        if (fromStorageInfo.isSetVersion()) {
            this.version = fromStorageInfo.version;
        }
        if (fromStorageInfo.isSetStorageMountInfo()) {
            ArrayList<StorageMountInfo> arrayList = new ArrayList<>();
            for (StorageMountInfo storageMountInfo : fromStorageInfo.storageMountInfo) {
                arrayList.add(new StorageMountInfo(storageMountInfo));
            }
            this.storageMountInfo = arrayList;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof StorageInfo) {
            return equals((StorageInfo) obj);
        }
        return false;
    }

    /**
     * Stores the caller's list itself, so later adds or removes made through that reference show
     * up here.
     */
    public StorageInfo(String version, List<StorageMountInfo> storageMountInfo) {
        this();
        this.version = version;
        this.storageMountInfo = storageMountInfo;
    }

    public void clear() {
        this.version = null;
        this.storageMountInfo = null;
    }

    /**
     * Presence outranks value at each field, so two objects with equal versions are ordered next
     * by whether each has a list, and only after that by the lists themselves through TBaseHelper.
     * A null argument throws from getClass, and another class is ordered by name through
     * ClassNameComparator.
     */
    public int compareTo(Object obj) {
        if (getClass().equals(obj.getClass())) {
            StorageInfo storageInfo = (StorageInfo) obj;
            int compareTo = TBaseHelper.compareTo(isSetVersion(), storageInfo.isSetVersion());
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetVersion() && (compareTo = TBaseHelper.compareTo(this.version, storageInfo.version)) != 0) {
                return compareTo;
            }
            int compareTo2 = TBaseHelper.compareTo(isSetStorageMountInfo(), storageInfo.isSetStorageMountInfo());
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (!isSetStorageMountInfo() || (compareTo2 = TBaseHelper.compareTo(this.storageMountInfo, storageInfo.storageMountInfo)) == 0) {
                return 0;
            }
            return compareTo2;
        }
        return ClassNameComparator.compareClassName(obj, getClass().getName());
    }

    public StorageInfo deepCopy() {
        return new StorageInfo(this);
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean isSet) {
        if (!isSet) {
            this.version = null;
        }
    }

    /**
     * Reports 0 for an unset list as well as for an empty one.
     */
    public int getStorageMountInfoSize() {
        List<StorageMountInfo> list = this.storageMountInfo;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before iterating.
     */
    public Iterator<StorageMountInfo> getStorageMountInfoIterator() {
        List<StorageMountInfo> list = this.storageMountInfo;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * Creates an ArrayList on the first add; duplicates and nulls are appended as given, since
     * ArrayList accepts both.
     */
    public void addToStorageMountInfo(StorageMountInfo storageMountInfo) {
        if (this.storageMountInfo == null) {
            this.storageMountInfo = new ArrayList<>();
        }
        this.storageMountInfo.add(storageMountInfo);
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<StorageMountInfo> getStorageMountInfo() {
        return this.storageMountInfo;
    }

    public void setStorageMountInfo(List<StorageMountInfo> storageMountInfo) {
        this.storageMountInfo = storageMountInfo;
    }

    public void unsetStorageMountInfo() {
        this.storageMountInfo = null;
    }

    public boolean isSetStorageMountInfo() {
        return this.storageMountInfo != null;
    }

    public void setStorageMountInfoIsSet(boolean isSet) {
        if (!isSet) {
            this.storageMountInfo = null;
        }
    }

    /**
     * Presence flags go in before their values, in step with the null handling in equals, and the
     * list is appended as a whole.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean isSetVersion = isSetVersion();
        hashCodeBuilder.append(isSetVersion);
        if (isSetVersion) {
            hashCodeBuilder.append(this.version);
        }
        boolean isSetStorageMountInfo = isSetStorageMountInfo();
        hashCodeBuilder.append(isSetStorageMountInfo);
        if (isSetStorageMountInfo) {
            hashCodeBuilder.append(this.storageMountInfo);
        }
        return hashCodeBuilder.toHashCode();
    }

    /**
     * The list is written with its own toString, which includes each entry's text.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("StorageInfo(version:");
        if (this.version == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.version);
        }
        stringBuffer.append(", ");
        stringBuffer.append("storageMountInfo:");
        if (this.storageMountInfo == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.storageMountInfo);
        }
        return stringBuffer.append(")").toString();
    }

    public void validate() throws TException {
    }
}

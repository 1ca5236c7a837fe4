/*
 * Pairs an int result code with an optional StorageInfo, following the same pattern as
 * SignalingResult. Whether the code is present is kept in slot 0 of setBits, and the StorageInfo
 * counts as present only while it is non-null. The copying constructor behind deepCopy rebuilds
 * the nested StorageInfo through its own copying constructor, so every object is rebuilt, down to
 * each mount entry. compareTo and toString hand the second field to the nested object's own
 * methods.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class StorageInfoResult {
    public final boolean[] setBits = new boolean[1];

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public StorageInfo storageInfo;

    public StorageInfoResult() {
    }

    /**
     * The code is compared by value rather than by its set flag. After that, two null StorageInfo
     * values are equal, a single null is unequal, and StorageInfo.equals settles the rest.
     */
    public boolean equals(StorageInfoResult obj) {
        if (obj == null) {
            return false;
        }
        if (this.resultCode != obj.resultCode) {
            return false;
        }
        boolean isSet = this.storageInfo != null;
        boolean isSet2 = obj.storageInfo != null;
        if (!isSet && !isSet2) {
            return true;
        }
        if (isSet && isSet2 && this.storageInfo.equals(obj.storageInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Marks the code as set even for 0; a null StorageInfo leaves that field unset.
     */
    public StorageInfoResult(int resultCode, StorageInfo storageInfo) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.storageInfo = storageInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof StorageInfoResult) {
            return equals((StorageInfoResult) obj);
        }
        return false;
    }

    /**
     * The flags are copied slot by slot and the StorageInfo is rebuilt, so no list or entry object
     * is shared with the source.
     */
    public StorageInfoResult(StorageInfoResult fromStorageInfoResult) {
        boolean[] zArr = fromStorageInfoResult.setBits;
        System.arraycopy(zArr, 0, this.setBits, 0, zArr.length);
        this.resultCode = fromStorageInfoResult.resultCode;
        if (fromStorageInfoResult.isSetStorageInfo()) {
            this.storageInfo = new StorageInfo(fromStorageInfoResult.storageInfo);
        }
    }

    /**
     * Zeroes the code and lowers its flag, matching a default-constructed object.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.storageInfo = null;
    }

    /**
     * The order is decided by presence of the code, then its value, then presence of StorageInfo,
     * and last by StorageInfo.compareTo, which orders by version and then by mount list. The
     * isSetStorageInfo check keeps that last call away from a null field.
     */
    public int compareTo(Object obj) {
        if (getClass().equals(obj.getClass())) {
            StorageInfoResult storageInfoResult = (StorageInfoResult) obj;
            int compareTo = TBaseHelper.compareTo(this.setBits[0], storageInfoResult.setBits[0]);
            if (compareTo != 0) {
                return compareTo;
            }
            if (this.setBits[0] && (compareTo = TBaseHelper.compareTo(this.resultCode, storageInfoResult.resultCode)) != 0) {
                return compareTo;
            }
            int compareTo2 = TBaseHelper.compareTo(isSetStorageInfo(), storageInfoResult.isSetStorageInfo());
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (!isSetStorageInfo() || (compareTo2 = this.storageInfo.compareTo(storageInfoResult.storageInfo)) == 0) {
                return 0;
            }
            return compareTo2;
        }
        return ClassNameComparator.compareClassName(obj, getClass().getName());
    }

    public StorageInfoResult deepCopy() {
        return new StorageInfoResult(this);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public boolean isSetResultCode() {
        return this.setBits[0];
    }

    /**
     * Lowers only the flag; the code value remains and still feeds equals, hashCode and toString.
     */
    public void unsetResultCode() {
        this.setBits[0] = false;
    }

    public void setResultCodeIsSet(boolean isSet) {
        this.setBits[0] = isSet;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public StorageInfo getStorageInfo() {
        return this.storageInfo;
    }

    public boolean isSetStorageInfo() {
        return this.storageInfo != null;
    }

    public void unsetStorageInfo() {
        this.storageInfo = null;
    }

    /**
     * Passing true has no effect; only assigning a non-null value makes the field present.
     */
    public void setStorageInfoIsSet(boolean isSet) {
        if (!isSet) {
            this.storageInfo = null;
        }
    }

    /**
     * The code is mixed in whether or not it is flagged as set, as in equals, and the nested
     * object is appended as a whole when it is present.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = HashCodeBuilderFactory.create(true);
        hashCodeBuilder.append(this.resultCode);
        boolean isSetStorageInfo = this.storageInfo != null;
        hashCodeBuilder.append(isSetStorageInfo);
        if (isSetStorageInfo) {
            hashCodeBuilder.append(this.storageInfo);
        }
        return hashCodeBuilder.toHashCode();
    }

    /**
     * A present StorageInfo is written with its own toString, so its version and mount list appear
     * nested inside these parentheses.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("StorageInfoResult(resultCode:");
        MessageFormatter.appendField(stringBuffer, this.resultCode, ", ", "storageInfo:");
        if (this.storageInfo == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.storageInfo);
        }
        return stringBuffer.append(")").toString();
    }

    public void validate() throws TException {
    }
}

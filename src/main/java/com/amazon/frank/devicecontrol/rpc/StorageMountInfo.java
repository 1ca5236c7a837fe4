/*
 * Holds one mount's storage node id, mount point, total space and free space as a record with
 * annotated field ids 1 to 4. The two strings count as present when non-null, while the two longs
 * keep presence in isSetFlags: slot 0 for totalSpace and slot 1 for freeSpace. Each value setter
 * and each unset method for a long, and clear, keep that flag in step with the value. equals,
 * hashCode and compareTo walk the fields in id order. Only compareTo consults the flags for the
 * longs; equals and hashCode compare the long values directly.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import text.LocaleStringHelper;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class StorageMountInfo {

  /**
   * The string fields have no isSetIndex because a null value already marks them absent, as
   * isSetStorageNodeId and isSetMountPoint show.
   */
  @TFieldMetadata(id = 1)
  public String storageNodeId;
  @TFieldMetadata(id = 2)
  public String mountPoint;
  /**
   * isSetIndex 0 ties this field to isSetFlags[0], which isSetTotalSpace and compareTo read.
   */
  @TFieldMetadata(id = 3, isSetIndex = 0)
  public long totalSpace;
  @TFieldMetadata(id = 4, isSetIndex = 1)
  public long freeSpace;

  /**
   * Presence flags for the two primitive fields, since a long cannot be null. The array is final,
   * so copies write into it rather than replacing it.
   */
  public final boolean[] isSetFlags = new boolean[2];


  public StorageMountInfo() {
  }

  /**
   * Marks both longs present even when 0 is passed. A record built here with zeros therefore
   * orders apart, in compareTo, from one made by the no-arg constructor, whose flags start false.
   */
  public StorageMountInfo(String storageNodeId, String mountPoint, long totalSpace, long freeSpace) {
    this();
    this.storageNodeId = storageNodeId;
    this.mountPoint = mountPoint;
    this.totalSpace = totalSpace;
    this.isSetFlags[0] = true;
    this.freeSpace = freeSpace;
    this.isSetFlags[1] = true;
  }


  /**
   * Returns false at the first field that differs. The strings match when both are null or both
   * are equal. The longs are compared by value alone, so two records that differ only in
   * isSetFlags are equal.
   */
  public boolean equals(StorageMountInfo otherStorageMountInfo) {
    if (otherStorageMountInfo == null) return false;
    boolean isSet = this.storageNodeId != null;
    boolean isSetOtherStorageMountInfo = otherStorageMountInfo.storageNodeId != null;
    if (isSet || isSetOtherStorageMountInfo) {
      // Reached when at least one side is non-null. A null on exactly one side is a mismatch, and
      // this check keeps the equals call below from running on null.
      if (!isSet || !isSetOtherStorageMountInfo) {  
        return false;
      }
      if (!this.storageNodeId.equals(otherStorageMountInfo.storageNodeId)) {
        return false;
      }
    } // -- storageNodeId
    isSet = this.mountPoint != null;
    isSetOtherStorageMountInfo = otherStorageMountInfo.mountPoint != null;
    if (isSet || isSetOtherStorageMountInfo) {
      if (!isSet || !isSetOtherStorageMountInfo) {  
        return false;
      }
      if (!this.mountPoint.equals(otherStorageMountInfo.mountPoint)) {
        return false;
      }
    } // -- mountPoint
    if (this.totalSpace != otherStorageMountInfo.totalSpace) {
      return false;
    } // -- totalSpace
    // freeSpace is the last field in id order, so true comes back only when every field has
    // matched.
    return (this.freeSpace != otherStorageMountInfo.freeSpace ? false : true); // -- freeSpace
  }

  /**
   * Copies the flags first, then the fields. Strings are immutable, so sharing their references
   * still gives an independent copy. A null other throws NullPointerException at other.isSetFlags.
   */
  public StorageMountInfo(StorageMountInfo other) {
    System.arraycopy(other.isSetFlags, 0, isSetFlags, 0, other.isSetFlags.length);
    if (other.storageNodeId != null) {
      this.storageNodeId = other.storageNodeId;
    }
    if (other.mountPoint != null) {
      this.mountPoint = other.mountPoint;
    }
    this.totalSpace = other.totalSpace;
    this.freeSpace = other.freeSpace;
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) return false;
    if (that instanceof StorageMountInfo) {
      return this.equals((StorageMountInfo)that);
    }
    return false;
  }

  public void validate() throws TException {
  }


  /**
   * Nulls both strings and clears both flags along with the values, leaving the state the no-arg
   * constructor produces.
   */
  public void clear() {
    this.storageNodeId = null;
    this.mountPoint = null;
    this.setTotalSpaceIsSet(false);
    this.totalSpace = 0;
    this.setFreeSpaceIsSet(false);
    this.freeSpace = 0;
  }

  /**
   * Orders by field id, comparing presence before value for each field, and returns the first
   * non-zero step. An object of another class is handed to ClassNameComparator with this class's
   * name. A null other throws NullPointerException at getClass().
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    }
  
    int lastComparison = 0;
    StorageMountInfo typedOther = (StorageMountInfo)other;
  
    lastComparison = TBaseHelper.compareTo(isSetStorageNodeId(), typedOther.isSetStorageNodeId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStorageNodeId()) {
      lastComparison = TBaseHelper.compareTo(this.storageNodeId, typedOther.storageNodeId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetMountPoint(), typedOther.isSetMountPoint());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMountPoint()) {
      lastComparison = TBaseHelper.compareTo(this.mountPoint, typedOther.mountPoint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // The longs read their flag slots directly. For example, totalSpace 0 with its flag cleared
    // and totalSpace 0 set give a non-zero result here, even though equals calls those two records
    // equal.
    lastComparison = TBaseHelper.compareTo(isSetFlags[0], typedOther.isSetFlags[0]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFlags[0]) {
      lastComparison = TBaseHelper.compareTo(this.totalSpace, typedOther.totalSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFlags[1], typedOther.isSetFlags[1]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFlags[1]) {
      lastComparison = TBaseHelper.compareTo(this.freeSpace, typedOther.freeSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Uses the copy constructor, so the copy gets its own flags array.
   */
  public StorageMountInfo deepCopy() {
    return new StorageMountInfo(this);
  }

  public long getFreeSpace() {
    return this.freeSpace;
  }

  public String getMountPoint() {
    return this.mountPoint;
  }

  public String getStorageNodeId() {
    return this.storageNodeId;
  }

  public long getTotalSpace() {
    return this.totalSpace;
  }

  /**
   * Mixes in each field in id order, a presence boolean before the value. For the longs the
   * presence value is the constant true, matching equals, which ignores their flags.
   */
  @Override
  public int hashCode() {
    HashCodeBuilder hb = new HashCodeBuilder();
  
    boolean present_storageNodeId = (this.storageNodeId != null);
    hb.append(present_storageNodeId);
    if (present_storageNodeId) {
      hb.append(this.storageNodeId);
    }
  
    boolean present_mountPoint = (this.mountPoint != null);
    hb.append(present_mountPoint);
    if (present_mountPoint) {
      hb.append(this.mountPoint);
    }
  
    boolean present_totalSpace = true;
    hb.append(present_totalSpace);
    if (present_totalSpace) {
      hb.append(this.totalSpace);
    }
  
    boolean present_freeSpace = true;
    hb.append(present_freeSpace);
    if (present_freeSpace) {
      hb.append(this.freeSpace);
    }
  
    return hb.toHashCode();
  }

  public boolean isSetFreeSpace() {
    return isSetFlags[1];
  }

  public boolean isSetMountPoint() {
    return (this.mountPoint != null);
  }

  public boolean isSetStorageNodeId() {
    return (this.storageNodeId != null);
  }

  public boolean isSetTotalSpace() {
    return isSetFlags[0];
  }

  /**
   * Writing a value also marks it present, so compareTo treats even 0 as set afterwards.
   */
  public void setFreeSpace(long setFreeSpace_val) {
    this.freeSpace = setFreeSpace_val;
    this.isSetFlags[1] = true;
  }

  /**
   * Changes only the flag. The stored number stays, so clearing the flag and setting it again
   * brings back the old value.
   */
  public void setFreeSpaceIsSet(boolean isSetFreeSpace_val) {
    this.isSetFlags[1] = isSetFreeSpace_val;
  }

  public void setMountPoint(String setMountPoint_val) {
    this.mountPoint = setMountPoint_val;
  }

  /**
   * Presence of a string is its non-null state, so true leaves the value as it is and false
   * discards it.
   */
  public void setMountPointIsSet(boolean isSetMountPoint_val) {
    if (!isSetMountPoint_val) {
      this.mountPoint = null;
    }
  }

  public void setStorageNodeId(String setStorageNodeId_val) {
    this.storageNodeId = setStorageNodeId_val;
  }

  public void setStorageNodeIdIsSet(boolean isSetStorageNodeId_val) {
    if (!isSetStorageNodeId_val) {
      this.storageNodeId = null;
    }
  }

  public void setTotalSpace(long setTotalSpace_val) {
    this.totalSpace = setTotalSpace_val;
    this.isSetFlags[0] = true;
  }

  public void setTotalSpaceIsSet(boolean isSetTotalSpace_val) {
    this.isSetFlags[0] = isSetTotalSpace_val;
  }

  /**
   * Absent strings print as null. The longs print whatever their flags say.
   */
  @Override
  public String toString() {
    StringBuffer ret = new StringBuffer("StorageMountInfo(");
  
    ret.append("storageNodeId:");
    if (this.storageNodeId == null) {
      ret.append("null");
    } else {
      ret.append(this.storageNodeId);
    }
    ret.append(", ");
  
    ret.append("mountPoint:");
    if (this.mountPoint == null) {
      ret.append("null");
    } else {
      ret.append(this.mountPoint);
    }
    ret.append(", ");
  
    ret.append("totalSpace:");
    // appends the value, the separator and the next field's label
    LocaleStringHelper.appendField(ret, this.totalSpace, ", ", "freeSpace:");
  
    // The freeSpace label was already written by the helper call above, so only the value follows
    // here.
    ret.append(this.freeSpace);
  
    ret.append(")");
    return ret.toString();
  }

  /**
   * Clears the flag only. freeSpace keeps its value and still counts in equals and hashCode.
   */
  public void unsetFreeSpace() {
    isSetFlags[1] = false;
  }

  public void unsetMountPoint() {
    this.mountPoint = null;
  }

  public void unsetStorageNodeId() {
    this.storageNodeId = null;
  }

  public void unsetTotalSpace() {
    isSetFlags[0] = false;
  }

}

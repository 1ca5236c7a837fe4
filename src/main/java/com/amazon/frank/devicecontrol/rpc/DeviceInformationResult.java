/*
 * Holds a device-information reply made of a timestamp, a time-zone id, two nested result objects
 * and a string map, each tagged with a field id from 1 to 5. Presence is tracked in two ways: the
 * primitive timestamp uses a flag in isSetBits, and every object field counts as set when it is
 * non-null. Copying, clearing, ordering, equality, hashing and printing all walk the fields in the
 * same id order, so a new field must be added to each of those methods to take part.
 */
package com.amazon.frank.devicecontrol.rpc;

import helpers.ClassNameComparator;

import strings.LocaleStringHelper;

import ErrorMessages.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class DeviceInformationResult {
  /**
   * Only slot 0 is used, for currentTimestamp, because a long cannot be null to mark it unset; the
   * array size must cover every isSetIndex below and the copy constructor's arraycopy.
   */
  public final boolean[] isSetBits = new boolean[1];

  /**
   * isSetIndex=0 binds this field to isSetBits[0]; the other fields carry no index because null
   * stands for unset.
   */
  @TFieldMetadata(id=1, isSetIndex=0)
  public long currentTimestamp;
  @TFieldMetadata(id=2)
  public String timeZoneId;
  @TFieldMetadata(id=3)
  public DeviceInfoResult deviceInfoResult;
  @TFieldMetadata(id=4)
  public StorageInfoResult storageInfoResult;
  @TFieldMetadata(id=5)
  public Map<String,String> extendedInfo;

  public DeviceInformationResult() {}

  /**
   * Goes through setCurrentTimestamp so the presence flag is raised, since assigning the field
   * directly would leave it reading as unset; a null timeZoneId simply leaves that field unset.
   */
  public DeviceInformationResult(long currentTimestamp, String timeZoneId) {
    this();
    setCurrentTimestamp(currentTimestamp);
    this.timeZoneId = timeZoneId;
  }


  /**
   * Builds a separate object: nested results get new instances from their own copy constructors
   * and the map is rebuilt, so later puts on either object do not show in the other, while the
   * strings are shared because they are immutable.
   */
  public DeviceInformationResult(DeviceInformationResult copy) {
    // Copies the presence flag along with the value, so an unset timestamp stays unset in the copy
    // even if its stored number is nonzero.
    System.arraycopy(copy.isSetBits, 0, isSetBits, 0, copy.isSetBits.length);
    currentTimestamp = copy.currentTimestamp;
    if (copy.timeZoneId != null) {
      this.timeZoneId = copy.timeZoneId;
    }
    if (copy.deviceInfoResult != null) {
      this.deviceInfoResult = new com.amazon.frank.devicecontrol.rpc.DeviceInfoResult(copy.deviceInfoResult);
    }
    if (copy.storageInfoResult != null) {
      this.storageInfoResult = new com.amazon.frank.devicecontrol.rpc.StorageInfoResult(copy.storageInfoResult);
    }
    if (copy.extendedInfo == null) {
      this.extendedInfo = null;
    } else {
      // A fresh HashMap; for example a source map {a=1, b=2} yields a new map with the same two
      // entries, null keys or values included.
      Map<String,String> __this__extendedInfo = new HashMap<String,String>();
      for (Map.Entry<String, String> other_element : copy.extendedInfo.entrySet()) {

        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();


        String __this__extendedInfo_copy_key = other_element_key;

        String __this__extendedInfo_copy_value = other_element_value;

        __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
      }
      this.extendedInfo = __this__extendedInfo;
    }
  }

  public DeviceInformationResult deepCopy() {
    return new DeviceInformationResult(this);
  }

  /**
   * Returns the object to the state the no-argument constructor leaves: flag cleared, timestamp 0,
   * all object fields null.
   */
  public void clear() {
    setCurrentTimestampIsSet(false);
    this.currentTimestamp = 0;
    this.timeZoneId = null;
    this.deviceInfoResult = null;
    this.storageInfoResult = null;
    this.extendedInfo = null;
  }

  public long getCurrentTimestamp() {
    return this.currentTimestamp;
  }

  public void setCurrentTimestamp(long currentTimestamp) {
    this.currentTimestamp = currentTimestamp;
    setCurrentTimestampIsSet(true);
  }

  /**
   * Only the flag changes and the stored value stays, so getCurrentTimestamp still returns the old
   * number afterwards.
   */
  public void unsetCurrentTimestamp() {
    this.isSetBits[0] = false;
  }

  public void setCurrentTimestampIsSet(boolean value) {
    this.isSetBits[0] = value;
  }

  public boolean isSetCurrentTimestamp() {
    return this.isSetBits[0];
  }

  public String getTimeZoneId() {
    return this.timeZoneId;
  }

  public void setTimeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
  }

  public void unsetTimeZoneId() {
    this.timeZoneId = null;
  }

  /**
   * Passing true does nothing, since an object field only counts as set once it holds a non-null
   * value; the same rule holds for the other setXIsSet methods below.
   */
  public void setTimeZoneIdIsSet(boolean value) {
    if (!value) {
      this.timeZoneId = null;
    }
  }

  public boolean isSetTimeZoneId() {
    return this.timeZoneId != null;
  }

  public DeviceInfoResult getDeviceInfoResult() {
    return this.deviceInfoResult;
  }

  public void setDeviceInfoResult(DeviceInfoResult deviceInfoResult) {
    this.deviceInfoResult = deviceInfoResult;
  }

  public void unsetDeviceInfoResult() {
    this.deviceInfoResult = null;
  }

  public void setDeviceInfoResultIsSet(boolean value) {
    if (!value) {
      this.deviceInfoResult = null;
    }
  }

  public boolean isSetDeviceInfoResult() {
    return this.deviceInfoResult != null;
  }

  public StorageInfoResult getStorageInfoResult() {
    return this.storageInfoResult;
  }

  public void setStorageInfoResult(StorageInfoResult storageInfoResult) {
    this.storageInfoResult = storageInfoResult;
  }

  public void unsetStorageInfoResult() {
    this.storageInfoResult = null;
  }

  public void setStorageInfoResultIsSet(boolean value) {
    if (!value) {
      this.storageInfoResult = null;
    }
  }

  public boolean isSetStorageInfoResult() {
    return this.storageInfoResult != null;
  }

  /**
   * Treats a missing map as empty: null gives 0, and a map with two entries gives 2.
   */
  public int getExtendedInfoSize() {
    return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
  }

  /**
   * Returns the stored map itself rather than a copy, so changes made through it change this
   * object.
   */
  public Map<String,String> getExtendedInfo() {
    return this.extendedInfo;
  }

  public void setExtendedInfo(Map<String,String> extendedInfo) {
    this.extendedInfo = extendedInfo;
  }

  public void unsetExtendedInfo() {
    this.extendedInfo = null;
  }

  public void setExtendedInfoIsSet(boolean value) {
    if (!value) {
      this.extendedInfo = null;
    }
  }

  public boolean isSetExtendedInfo() {
    return this.extendedInfo != null;
  }

  /**
   * Creates the map on first use, so callers can add entries without calling setExtendedInfo
   * first; a repeated key replaces the earlier value.
   */
  public void putToExtendedInfo(String key, String val) {
    if (this.extendedInfo == null) {
      this.extendedInfo = new HashMap<String,String>();
    }
    this.extendedInfo.put(key, val);
  }

  /**
   * Orders field by field in id order, comparing presence flags first and values only when both
   * sides have the field, so the first differing field decides. other must not be null, and an
   * object of another class is ordered through ClassNameComparator instead.
   */
  public int compareTo(Object other) {
    if (this.getClass().equals(other.getClass()) == false) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    }

    DeviceInformationResult typedOther = (DeviceInformationResult)other;

    int lastComparison = TBaseHelper.compareTo(isSetCurrentTimestamp(), typedOther.isSetCurrentTimestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrentTimestamp()) {
      lastComparison = TBaseHelper.compareTo(this.currentTimestamp, typedOther.currentTimestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetTimeZoneId(), typedOther.isSetTimeZoneId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimeZoneId()) {
      lastComparison = TBaseHelper.compareTo(this.timeZoneId, typedOther.timeZoneId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDeviceInfoResult(), typedOther.isSetDeviceInfoResult());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceInfoResult()) {
      // Nested results are ordered by their own compareTo, so their field order decides the
      // outcome here.
      lastComparison = this.deviceInfoResult.compareTo(typedOther.deviceInfoResult);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetStorageInfoResult(), typedOther.isSetStorageInfoResult());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStorageInfoResult()) {
      lastComparison = this.storageInfoResult.compareTo(typedOther.storageInfoResult);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetExtendedInfo(), typedOther.isSetExtendedInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtendedInfo()) {
      lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Accepts every instance, since no field is checked as required.
   */
  public void validate() throws TException {
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DeviceInformationResult)
      return this.equals((DeviceInformationResult)that);
    return false;
  }

  /**
   * Unlike compareTo, the timestamp is compared by value whatever its presence flag says, so two
   * objects with the same number are equal even if only one marks it set. Object fields match when
   * both are null, or when both are non-null and equal.
   */
  public boolean equals(DeviceInformationResult that) {
    if (that == null)
      return false;

    boolean this_present_currentTimestamp = true;
    boolean that_present_currentTimestamp = true;
    if (this_present_currentTimestamp || that_present_currentTimestamp) {
      if (!(this_present_currentTimestamp && that_present_currentTimestamp))
        return false;
      if (currentTimestamp != that.currentTimestamp)
        return false;
    }

    boolean this_present_timeZoneId = true && this.isSetTimeZoneId();
    boolean that_present_timeZoneId = true && that.isSetTimeZoneId();
    if (this_present_timeZoneId || that_present_timeZoneId) {
      if (!(this_present_timeZoneId && that_present_timeZoneId))
        return false;
      if (!this.timeZoneId.equals(that.timeZoneId))
        return false;
    }

    boolean this_present_deviceInfoResult = true && this.isSetDeviceInfoResult();
    boolean that_present_deviceInfoResult = true && that.isSetDeviceInfoResult();
    if (this_present_deviceInfoResult || that_present_deviceInfoResult) {
      if (!(this_present_deviceInfoResult && that_present_deviceInfoResult))
        return false;
      if (!this.deviceInfoResult.equals(that.deviceInfoResult))
        return false;
    }

    boolean this_present_storageInfoResult = true && this.isSetStorageInfoResult();
    boolean that_present_storageInfoResult = true && that.isSetStorageInfoResult();
    if (this_present_storageInfoResult || that_present_storageInfoResult) {
      if (!(this_present_storageInfoResult && that_present_storageInfoResult))
        return false;
      if (!this.storageInfoResult.equals(that.storageInfoResult))
        return false;
    }

    boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
    boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
    if (this_present_extendedInfo || that_present_extendedInfo) {
      if (!(this_present_extendedInfo && that_present_extendedInfo))
        return false;
      // Uses Map.equals, so the same key-value pairs match regardless of the order in which they
      // were added.
      if (!this.extendedInfo.equals(that.extendedInfo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares: the timestamp unconditionally, then a presence
    // flag for each object field followed by its value when present, so an unset field contributes
    // a false flag rather than nothing.
    HashCodeBuilder builder = HashCodeBuilderFactory.create(true);

    builder.append(currentTimestamp);

    boolean present_timeZoneId = true && (isSetTimeZoneId());
    builder.append(present_timeZoneId);
    if (present_timeZoneId)
      builder.append(timeZoneId);

    boolean present_deviceInfoResult = true && (isSetDeviceInfoResult());
    builder.append(present_deviceInfoResult);
    if (present_deviceInfoResult)
      builder.append(deviceInfoResult);

    boolean present_storageInfoResult = true && (isSetStorageInfoResult());
    builder.append(present_storageInfoResult);
    if (present_storageInfoResult)
      builder.append(storageInfoResult);

    boolean present_extendedInfo = true && (isSetExtendedInfo());
    builder.append(present_extendedInfo);
    if (present_extendedInfo)
      builder.append(extendedInfo);

    return builder.toHashCode();
  }

  @Override
  public String toString() {
    // Always prints the timestamp and timeZoneId, with a missing id shown as the word null; the
    // three later fields appear only when non-null, so a result holding just the first two fields
    // prints only those.
    StringBuffer ret = new StringBuffer("DeviceInformationResult(");

    ret.append("currentTimestamp:");
    LocaleStringHelper.append(ret, this.currentTimestamp, ", ", "timeZoneId:");
    if (this.timeZoneId == null) {
      ret.append("null");
    } else {
      ret.append(this.timeZoneId);
    }
    if (this.deviceInfoResult != null) {
      ret.append(", ");
      ret.append("deviceInfoResult:");
      if (this.deviceInfoResult == null) {
        ret.append("null");
      } else {
        ret.append(this.deviceInfoResult);
      }
    }
    if (this.storageInfoResult != null) {
      ret.append(", ");
      ret.append("storageInfoResult:");
      if (this.storageInfoResult == null) {
        ret.append("null");
      } else {
        ret.append(this.storageInfoResult);
      }
    }
    if (this.extendedInfo != null) {
      ret.append(", ");
      ret.append("extendedInfo:");
      if (this.extendedInfo == null) {
        ret.append("null");
      } else {
        ret.append(this.extendedInfo);
      }
    }
    ret.append(")");

    return ret.toString();
  }
}

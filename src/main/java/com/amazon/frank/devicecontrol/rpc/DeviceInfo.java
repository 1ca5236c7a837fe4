/*
 * Holds one device's descriptive record as a struct whose fields carry ids through TFieldMetadata
 * and are used through paired get, set, unset and isSet accessors. A reference field counts as set
 * when it is non-null. The primitive tunerCount keeps its own flag in isSetBitfield[0], which its
 * setter, its unsetter, clear and the six-argument constructor maintain. The copy constructor and
 * deepCopy build a copy with its own extendedInfo map. equals and hashCode work field by field
 * with presence checks, compareTo orders fields in id order, and toString renders them as
 * name:value pairs.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import Y1.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Version information and names of a device.
 */
@SuppressWarnings("all") public class DeviceInfo {

  /**
   * The version of the current device.
   */
  @TFieldMetadata(id = 1) public String version;

  /**
   * The serial number of the current device.
   */
  @TFieldMetadata(id = 2) public String deviceSerial;

  /**
   * The name of the current device model.
   */
  @TFieldMetadata(id = 3) public String deviceModel;

  /**
   * The operating system version of the current device.
   */
  @TFieldMetadata(id = 4) public String deviceOSVersion;

  /**
   * The number of tuners of the current device.
   */
  @TFieldMetadata(id = 5, isSetIndex = 0) public int tunerCount;

  /**
   * The account id of the current device.
   */
  @TFieldMetadata(id = 6) public String directedAccountId;

  /**
   * Additional key/value information. Optional.
   */
  @TFieldMetadata(id = 7) public Map<String, String> extendedInfo;

  // Index 0 tracks whether tunerCount has been set
  public final boolean[] isSetBitfield = new boolean[1];

  /**
   * Leaves every reference field null and tunerCount at 0 with its flag false, so no field counts
   * as set.
   */
  public DeviceInfo() {
  }

  /**
   * Sets six of the seven fields; extendedInfo stays null until setExtendedInfo or
   * putToExtendedInfo is called, and a null string argument leaves that field unset.
   */
  public DeviceInfo(
      String version,
      String deviceSerial,
      String deviceModel,
      String deviceOSVersion,
      int tunerCount,
      String directedAccountId)
  {
    this();
    this.version = version;
    this.deviceSerial = deviceSerial;
    this.deviceModel = deviceModel;
    this.deviceOSVersion = deviceOSVersion;
    this.tunerCount = tunerCount;
    // Setting the flag is what makes tunerCount count as set, so a 0 passed here still reports
    // isSetTunerCount as true.
    isSetBitfield[0] = true;
    this.directedAccountId = directedAccountId;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DeviceInfo(DeviceInfo other) {
    // The tunerCount flag is copied first, so the copy reports the same presence even when the
    // count is 0; a null other throws NullPointerException here.
    System.arraycopy(other.isSetBitfield, 0, isSetBitfield, 0, other.isSetBitfield.length);
    // Strings are shared, not duplicated, because they are immutable; a null field in other leaves
    // the default null in place.
    if (other.version != null) {
      this.version = other.version;
    }
    if (other.deviceSerial != null) {
      this.deviceSerial = other.deviceSerial;
    }
    if (other.deviceModel != null) {
      this.deviceModel = other.deviceModel;
    }
    if (other.deviceOSVersion != null) {
      this.deviceOSVersion = other.deviceOSVersion;
    }
    // Copied without a check because the flag already came across with the bitfield.
    this.tunerCount = other.tunerCount;
    if (other.directedAccountId != null) {
      this.directedAccountId = other.directedAccountId;
    }
    // A new HashMap is built so that later puts on either object never reach the other. For
    // example, copying a struct whose map is {k=v} and then calling putToExtendedInfo("x","y") on
    // the copy leaves the source with one entry. Keys and values stay the same String instances.
    if (other.extendedInfo != null) {
      Map<String, String> __this__extendedInfo = new HashMap<String, String>();
      for (Map.Entry<String, String> other_element : other.extendedInfo.entrySet()) {

        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();

        String __this__extendedInfo_copy_key = other_element_key;

        String __this__extendedInfo_copy_value = other_element_value;

        __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
      }
      this.extendedInfo = __this__extendedInfo;
    }
  }

  /**
   * Goes through the copy constructor, so the result has its own extendedInfo map.
   */
  public DeviceInfo deepCopy() {
    return new DeviceInfo(this);
  }

  public void clear() {
    this.version = null;
    this.deviceSerial = null;
    this.deviceModel = null;
    this.deviceOSVersion = null;
    // Clears the flag and also resets the value, so afterwards isSetTunerCount is false and
    // getTunerCount returns 0.
    setTunerCountIsSet(false);
    this.tunerCount = 0;
    this.directedAccountId = null;
    this.extendedInfo = null;
  }

  /**
   * The version of the current device.
   */
  public String getVersion() {
    return this.version;
  }

  /**
   * The version of the current device.
   */
  public void setVersion(String version) {
    this.version = version;
  }

  public void unsetVersion() {
    this.version = null;
  }

  // Returns true if field version is set (has been assigned a value) and false otherwise
  public boolean isSetVersion() {
    // For reference fields, presence is just non-null with no separate flag, so setVersion(null)
    // has the same effect as unsetVersion.
    return this.version != null;
  }

  /**
   * Only false has an effect; true cannot make a null field present, so a value has to be assigned
   * through setVersion. The other reference fields follow the same rule.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }

  /**
   * The serial number of the current device.
   */
  public String getDeviceSerial() {
    return this.deviceSerial;
  }

  /**
   * The serial number of the current device.
   */
  public void setDeviceSerial(String deviceSerial) {
    this.deviceSerial = deviceSerial;
  }

  public void unsetDeviceSerial() {
    this.deviceSerial = null;
  }

  // Returns true if field deviceSerial is set (has been assigned a value) and false otherwise
  public boolean isSetDeviceSerial() {
    return this.deviceSerial != null;
  }

  public void setDeviceSerialIsSet(boolean value) {
    if (!value) {
      this.deviceSerial = null;
    }
  }

  /**
   * The name of the current device model.
   */
  public String getDeviceModel() {
    return this.deviceModel;
  }

  /**
   * The name of the current device model.
   */
  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  public void unsetDeviceModel() {
    this.deviceModel = null;
  }

  // Returns true if field deviceModel is set (has been assigned a value) and false otherwise
  public boolean isSetDeviceModel() {
    return this.deviceModel != null;
  }

  public void setDeviceModelIsSet(boolean value) {
    if (!value) {
      this.deviceModel = null;
    }
  }

  /**
   * The operating system version of the current device.
   */
  public String getDeviceOSVersion() {
    return this.deviceOSVersion;
  }

  /**
   * The operating system version of the current device.
   */
  public void setDeviceOSVersion(String deviceOSVersion) {
    this.deviceOSVersion = deviceOSVersion;
  }

  public void unsetDeviceOSVersion() {
    this.deviceOSVersion = null;
  }

  // Returns true if field deviceOSVersion is set (has been assigned a value) and false otherwise
  public boolean isSetDeviceOSVersion() {
    return this.deviceOSVersion != null;
  }

  public void setDeviceOSVersionIsSet(boolean value) {
    if (!value) {
      this.deviceOSVersion = null;
    }
  }

  /**
   * The number of tuners of the current device.
   */
  public int getTunerCount() {
    return this.tunerCount;
  }

  /**
   * The number of tuners of the current device.
   */
  public void setTunerCount(int tunerCount) {
    this.tunerCount = tunerCount;
    isSetBitfield[0] = true;
  }

  /**
   * Clears only the flag and keeps the stored count: after setTunerCount(3) and then
   * unsetTunerCount, getTunerCount still returns 3.
   */
  public void unsetTunerCount() {
    isSetBitfield[0] = false;
  }

  // Returns true if field tunerCount is set (has been assigned a value) and false otherwise
  public boolean isSetTunerCount() {
    return isSetBitfield[0];
  }

  /**
   * Unlike the IsSet setters of the reference fields, true here marks the current value as
   * present, even the default 0.
   */
  public void setTunerCountIsSet(boolean value) {
    isSetBitfield[0] = value;
  }

  /**
   * The account id of the current device.
   */
  public String getDirectedAccountId() {
    return this.directedAccountId;
  }

  /**
   * The account id of the current device.
   */
  public void setDirectedAccountId(String directedAccountId) {
    this.directedAccountId = directedAccountId;
  }

  public void unsetDirectedAccountId() {
    this.directedAccountId = null;
  }

  // Returns true if field directedAccountId is set (has been assigned a value) and false otherwise
  public boolean isSetDirectedAccountId() {
    return this.directedAccountId != null;
  }

  public void setDirectedAccountIdIsSet(boolean value) {
    if (!value) {
      this.directedAccountId = null;
    }
  }

  /**
   * Returns 0 for both a null map and an empty one, so it cannot tell unset from empty;
   * isSetExtendedInfo makes that distinction.
   */
  public int getExtendedInfoSize() {
    return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
  }

  /**
   * Creates the map on the first put, so isSetExtendedInfo is true after this call; a repeated key
   * replaces the earlier value.
   */
  public void putToExtendedInfo(String key, String val) {
    if (this.extendedInfo == null) {
      this.extendedInfo = new HashMap<String, String>();
    }
    this.extendedInfo.put(key, val);
  }

  /**
   * Additional key/value information. Optional.
   */
  public Map<String, String> getExtendedInfo() {
    // Returns the live map, so changes made through it alter this object and what equals and
    // hashCode see.
    return this.extendedInfo;
  }

  /**
   * Additional key/value information. Optional.
   */
  public void setExtendedInfo(Map<String, String> extendedInfo) {
    // Keeps the caller's map by reference; passing null unsets the field.
    this.extendedInfo = extendedInfo;
  }

  public void unsetExtendedInfo() {
    this.extendedInfo = null;
  }

  // Returns true if field extendedInfo is set (has been assigned a value) and false otherwise
  public boolean isSetExtendedInfo() {
    return this.extendedInfo != null;
  }

  public void setExtendedInfoIsSet(boolean value) {
    if (!value) {
      this.extendedInfo = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DeviceInfo)
      return this.equals((DeviceInfo)that);
    return false;
  }

  /**
   * In each field block, false is returned when exactly one side has the field, and the values are
   * compared only when both sides have it, so two unset fields count as equal.
   */
  public boolean equals(DeviceInfo that) {
    if (that == null)
      return false;

    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }

    boolean this_present_deviceSerial = true && this.isSetDeviceSerial();
    boolean that_present_deviceSerial = true && that.isSetDeviceSerial();
    if (this_present_deviceSerial || that_present_deviceSerial) {
      if (!(this_present_deviceSerial && that_present_deviceSerial))
        return false;
      if (!this.deviceSerial.equals(that.deviceSerial))
        return false;
    }

    boolean this_present_deviceModel = true && this.isSetDeviceModel();
    boolean that_present_deviceModel = true && that.isSetDeviceModel();
    if (this_present_deviceModel || that_present_deviceModel) {
      if (!(this_present_deviceModel && that_present_deviceModel))
        return false;
      if (!this.deviceModel.equals(that.deviceModel))
        return false;
    }

    boolean this_present_deviceOSVersion = true && this.isSetDeviceOSVersion();
    boolean that_present_deviceOSVersion = true && that.isSetDeviceOSVersion();
    if (this_present_deviceOSVersion || that_present_deviceOSVersion) {
      if (!(this_present_deviceOSVersion && that_present_deviceOSVersion))
        return false;
      if (!this.deviceOSVersion.equals(that.deviceOSVersion))
        return false;
    }

    // tunerCount is treated as always present, so its flag is ignored and only the raw ints are
    // compared. An object after unsetTunerCount still equals one holding the same count with the
    // flag set.
    boolean this_present_tunerCount = true;
    boolean that_present_tunerCount = true;
    if (this_present_tunerCount || that_present_tunerCount) {
      if (!(this_present_tunerCount && that_present_tunerCount))
        return false;
      if (this.tunerCount != that.tunerCount)
        return false;
    }

    boolean this_present_directedAccountId = true && this.isSetDirectedAccountId();
    boolean that_present_directedAccountId = true && that.isSetDirectedAccountId();
    if (this_present_directedAccountId || that_present_directedAccountId) {
      if (!(this_present_directedAccountId && that_present_directedAccountId))
        return false;
      if (!this.directedAccountId.equals(that.directedAccountId))
        return false;
    }

    boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
    boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
    if (this_present_extendedInfo || that_present_extendedInfo) {
      if (!(this_present_extendedInfo && that_present_extendedInfo))
        return false;
      // Map.equals compares entries without regard to iteration order.
      if (!this.extendedInfo.equals(that.extendedInfo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A presence boolean goes in before each value, so an unset field and a set one feed different
    // inputs, in line with the presence rules in equals.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_version = true && (isSetVersion());
    builder.append(present_version);
    if (present_version)
      builder.append(version);

    boolean present_deviceSerial = true && (isSetDeviceSerial());
    builder.append(present_deviceSerial);
    if (present_deviceSerial)
      builder.append(deviceSerial);

    boolean present_deviceModel = true && (isSetDeviceModel());
    builder.append(present_deviceModel);
    if (present_deviceModel)
      builder.append(deviceModel);

    boolean present_deviceOSVersion = true && (isSetDeviceOSVersion());
    builder.append(present_deviceOSVersion);
    if (present_deviceOSVersion)
      builder.append(deviceOSVersion);

    // As in equals, tunerCount is hashed with a fixed true flag and its raw value whatever
    // isSetTunerCount says, which keeps objects that equals matches hashing alike.
    boolean present_tunerCount = true;
    builder.append(present_tunerCount);
    if (present_tunerCount)
      builder.append(tunerCount);

    boolean present_directedAccountId = true && (isSetDirectedAccountId());
    builder.append(present_directedAccountId);
    if (present_directedAccountId)
      builder.append(directedAccountId);

    boolean present_extendedInfo = true && (isSetExtendedInfo());
    builder.append(present_extendedInfo);
    if (present_extendedInfo)
      builder.append(extendedInfo);

    return builder.toHashCode();
  }

  /**
   * An object of another class is ordered by ClassNameComparator against this class's name; a null
   * other throws NullPointerException at getClass.
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compareClassNames(other, getClass().getName());
    }

    int lastComparison = 0;
    DeviceInfo typedOther = (DeviceInfo)other;

    // For each field in id order, presence is compared first and the value only when this side has
    // it. The first nonzero result decides, so version outranks every later field.
    lastComparison = TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, typedOther.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDeviceSerial(), typedOther.isSetDeviceSerial());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceSerial()) {
      lastComparison = TBaseHelper.compareTo(this.deviceSerial, typedOther.deviceSerial);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDeviceModel(), typedOther.isSetDeviceModel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceModel()) {
      lastComparison = TBaseHelper.compareTo(this.deviceModel, typedOther.deviceModel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDeviceOSVersion(), typedOther.isSetDeviceOSVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceOSVersion()) {
      lastComparison = TBaseHelper.compareTo(this.deviceOSVersion, typedOther.deviceOSVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, this comparison uses the tunerCount flag: two objects with the same count but
    // different flags compare as nonzero.
    lastComparison = TBaseHelper.compareTo(isSetTunerCount(), typedOther.isSetTunerCount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTunerCount()) {
      lastComparison = TBaseHelper.compareTo(this.tunerCount, typedOther.tunerCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDirectedAccountId(), typedOther.isSetDirectedAccountId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDirectedAccountId()) {
      lastComparison = TBaseHelper.compareTo(this.directedAccountId, typedOther.directedAccountId);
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
   * Performs no checks, so it never throws, and no field is enforced as required.
   */
  public void validate() throws TException {
  }

  @Override
  public String toString() {
    // Each field is written as name:value, with null shown for a missing reference field.
    StringBuffer buffer = new StringBuffer("DeviceInfo(");

    buffer.append("version:");
    if (this.version == null) {
      buffer.append("null");
    } else {
      buffer.append(this.version);
    }
    buffer.append(", ");
    buffer.append("deviceSerial:");
    if (this.deviceSerial == null) {
      buffer.append("null");
    } else {
      buffer.append(this.deviceSerial);
    }
    buffer.append(", ");
    buffer.append("deviceModel:");
    if (this.deviceModel == null) {
      buffer.append("null");
    } else {
      buffer.append(this.deviceModel);
    }
    buffer.append(", ");
    buffer.append("deviceOSVersion:");
    if (this.deviceOSVersion == null) {
      buffer.append("null");
    } else {
      buffer.append(this.deviceOSVersion);
    }
    buffer.append(", ");
    buffer.append("tunerCount:");
    // The count goes to MessageFormatter.append together with the separator and the label for
    // directedAccountId. No flag check comes before this call, so the output does not depend on
    // isSetTunerCount.
    MessageFormatter.append(buffer, this.tunerCount, ", ", "directedAccountId:");
    if (this.directedAccountId == null) {
      buffer.append("null");
    } else {
      buffer.append(this.directedAccountId);
    }
    // extendedInfo is the only field left out entirely when unset, in which case the output ends
    // after directedAccountId.
    if (isSetExtendedInfo()) {
      buffer.append(", ");
      buffer.append("extendedInfo:");
      if (this.extendedInfo == null) {
        buffer.append("null");
      } else {
        buffer.append(this.extendedInfo);
      }
    }
    buffer.append(")");
    return buffer.toString();
  }

}

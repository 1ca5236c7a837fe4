/*
 * Pairs an integer result code with an optional DeviceInfo, following the same struct conventions:
 * resultCode's presence is held in isSetBitfield[0], while deviceInfo counts as present when
 * non-null. The copy constructor deep-copies the nested DeviceInfo through its own copy
 * constructor. equals, hashCode and compareTo hand that field to DeviceInfo after checking
 * presence.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import Y1.HashCodeBuilderFactory;
import Y1.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

@SuppressWarnings("all") public class DeviceInfoResult {

  @TFieldMetadata(id = 1, isSetIndex = 0) public int resultCode;

  @TFieldMetadata(id = 2) public DeviceInfo deviceInfo;
  // Index 0 tracks whether resultCode has been set
  public final boolean[] isSetBitfield = new boolean[1];

  public DeviceInfoResult() {
  }

  /**
   * Marks resultCode as set even when it is 0; a null deviceInfo leaves that field unset.
   */
  public DeviceInfoResult(int resultCode, DeviceInfo deviceInfo) {
    this();
    this.resultCode = resultCode;
    isSetBitfield[0] = true;
    this.deviceInfo = deviceInfo;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DeviceInfoResult(DeviceInfoResult other) {
    // The flag is copied along with the value, so the copy reports the same presence.
    System.arraycopy(other.isSetBitfield, 0, isSetBitfield, 0, other.isSetBitfield.length);
    this.resultCode = other.resultCode;
    if (other.deviceInfo != null) {
      // The copy gets its own DeviceInfo instead of a shared reference, so changes to the nested
      // record of either object do not reach the other.
      this.deviceInfo = new DeviceInfo(other.deviceInfo);
    }
  }

  public DeviceInfoResult deepCopy() {
    return new DeviceInfoResult(this);
  }

  public void clear() {
    // deviceInfo is dropped rather than cleared in place, so a DeviceInfo referenced elsewhere
    // keeps its fields.
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.deviceInfo = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    isSetBitfield[0] = true;
  }

  /**
   * Only the flag is cleared, so getResultCode keeps returning the last value.
   */
  public void unsetResultCode() {
    isSetBitfield[0] = false;
  }

  // Returns true if field resultCode is set (has been assigned a value) and false otherwise
  public boolean isSetResultCode() {
    return isSetBitfield[0];
  }

  public void setResultCodeIsSet(boolean value) {
    isSetBitfield[0] = value;
  }

  public DeviceInfo getDeviceInfo() {
    return this.deviceInfo;
  }

  /**
   * Keeps the reference without copying, so later changes to the passed DeviceInfo show through
   * this object.
   */
  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void unsetDeviceInfo() {
    this.deviceInfo = null;
  }

  // Returns true if field deviceInfo is set (has been assigned a value) and false otherwise
  public boolean isSetDeviceInfo() {
    return this.deviceInfo != null;
  }

  public void setDeviceInfoIsSet(boolean value) {
    if (!value) {
      this.deviceInfo = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DeviceInfoResult)
      return this.equals((DeviceInfoResult)that);
    return false;
  }

  public boolean equals(DeviceInfoResult that) {
    if (that == null)
      return false;

    // resultCode counts as always present here, so its flag is ignored and only the ints are
    // compared.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if (this_present_resultCode || that_present_resultCode) {
      if (!(this_present_resultCode && that_present_resultCode))
        return false;
      if (this.resultCode != that.resultCode)
        return false;
    }

    boolean this_present_deviceInfo = true && this.isSetDeviceInfo();
    boolean that_present_deviceInfo = true && that.isSetDeviceInfo();
    if (this_present_deviceInfo || that_present_deviceInfo) {
      if (!(this_present_deviceInfo && that_present_deviceInfo))
        return false;
      if (!this.deviceInfo.equals(that.deviceInfo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Starts the builder with the resultCode presence flag
    HashCodeBuilder builder = HashCodeBuilderFactory.create(true);

    // Appended without checking isSetResultCode, in step with equals, which also ignores that
    // flag.
    builder.append(resultCode);

    boolean present_deviceInfo = true && (isSetDeviceInfo());
    builder.append(present_deviceInfo);
    if (present_deviceInfo)
      builder.append(deviceInfo);

    return builder.toHashCode();
  }

  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compareClassNames(other, getClass().getName());
    }

    int lastComparison = 0;
    DeviceInfoResult typedOther = (DeviceInfoResult)other;

    // The flag is compared before the value, so two objects that equals treats as equal can still
    // compare as nonzero when only one of them has the flag set.
    lastComparison = TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResultCode()) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetDeviceInfo(), typedOther.isSetDeviceInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceInfo()) {
      // Reached only when both sides hold a DeviceInfo, and it hands off to DeviceInfo's
      // field-by-field ordering.
      lastComparison = this.deviceInfo.compareTo(typedOther.deviceInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Performs no checks, so it never throws.
   */
  public void validate() throws TException {
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer("DeviceInfoResult(");

    buffer.append("resultCode:");
    // No flag check comes before this call, so the output does not depend on isSetResultCode;
    // deviceInfo follows, rendered by DeviceInfo.toString or as null.
    MessageFormatter.append(buffer, this.resultCode, ", ", "deviceInfo:");
    if (this.deviceInfo == null) {
      buffer.append("null");
    } else {
      buffer.append(this.deviceInfo);
    }
    buffer.append(")");
    return buffer.toString();
  }

}

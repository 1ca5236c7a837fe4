/*
 * Holds the reply to a single-setting lookup: an integer result code and the setting's value as a
 * string. The code's presence lives in isSetBits slot 0, and the value is present when it is
 * non-null. Constructors, setters and clear() change that state. equals, compareTo and hashCode
 * read it field by field in declaration order.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetSettingResult {

  /**
   * Result code
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;

  /**
   * Value
   */
  @TFieldMetadata(id = 2)
  public String value;

  /**
   * Slot 0 marks resultCode as set; the full constructor and setResultCode turn it on, while
   * unsetResultCode and clear turn it off.
   */
  public final boolean[] isSetBits = new boolean[1];

  public GetSettingResult() {
  }

  public boolean isSetResultCode() {
    return isSetBits[0];
  }

  public void setResultCodeIsSet(boolean value) {
    isSetBits[0] = value;
  }

  public boolean isSetValue() {
    return this.value != null;
  }

  /**
   * Passing true does nothing; a value becomes present only by assigning a non-null string.
   */
  public void setValueIsSet(boolean value) {
    if (!value) {
      this.value = null;
    }
  }

  public boolean equals(GetSettingResult o) {
    if (o == null) {
      return false;
    }
    boolean equal;

    // The flag is not consulted, so two results whose codes are both 0 are equal whether or not
    // either code was set.
    equal = ((this.resultCode == o.resultCode));
    if (!equal) {
      return false;
    }

    // A null value matches only another null value; an empty string counts as present and differs
    // from null.
    equal = ((this.value != null) == (o.value != null));
    if (!equal) {
      return false;
    }
    if (this.value != null) {
      equal = (this.value.equals(o.value));
      if (!equal) {
        return false;
      }
    }

    return true;
  }

  /**
   * The code is always marked set here, even when the caller passes 0.
   */
  public GetSettingResult(int resultCode, String value) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);

    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof GetSettingResult) {
      return this.equals((GetSettingResult) o);
    }
    return false;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GetSettingResult(GetSettingResult other) {
    // Copies the set flag so the copy keeps the same presence state; the value string is shared
    // because strings cannot be modified.
    System.arraycopy(other.isSetBits, 0, this.isSetBits, 0, other.isSetBits.length);
    this.resultCode = other.resultCode;
    if (other.value != null) {
      this.value = other.value;
    }
  }

  public GetSettingResult deepCopy() {
    return new GetSettingResult(this);
  }

  /**
   * Result code
   */
  public int getResultCode() {
    return this.resultCode;
  }

  /**
   * @param resultCode Result code
   */
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  public void unsetResultCode() {
    // Clears only the flag; the stored number remains and still takes part in equals and hashCode.
    setResultCodeIsSet(false);
  }

  /**
   * Value
   */
  public String getValue() {
    return this.value;
  }

  /**
   * @param value Value
   */
  public void setValue(String value) {
    this.value = value;
  }

  public void unsetValue() {
    this.value = null;
  }

  public void clear() {
    setResultCodeIsSet(false);
    // The code is reset to 0 so that cleared results compare equal regardless of earlier values.
    this.resultCode = 0;
    this.value = null;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("GetSettingResult(");
    sb = sb.append("resultCode:");
    MessageFormatter.appendField(sb, this.resultCode, ", ", "value:");
    // A missing value is written as the word null.
    if (this.value == null) {
      sb.append("null");
    } else {
      sb.append(this.value);
    }
    sb = sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so any state passes.
   */
  public void validate() throws TException {
  }

  public int compareTo(Object that) {
    // Comparing against an object of another class falls back to class-name order; a null argument
    // throws at getClass.
    if (!this.getClass().equals(that.getClass())) {
      return ClassNameComparator.compareClassNames(that, this.getClass().getName());
    }
    int lastComparison = 0;
    GetSettingResult typedThat = (GetSettingResult) that;

    // For example, a result with code 3 set sorts apart from one with no code at this flag step,
    // before 3 is ever read.
    lastComparison = TBaseHelper.compareTo(this.isSetResultCode(), typedThat.isSetResultCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetResultCode()) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, typedThat.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.isSetValue(), typedThat.isSetValue());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetValue()) {
      lastComparison = TBaseHelper.compareTo(this.value, typedThat.value);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
    hcb.append(this.resultCode);
    // The presence flag enters the hash before the string, so a null value and an empty value feed
    // different input.
    boolean present_value = this.value != null;
    hcb.append(present_value);
    if (present_value) {
      hcb.append(this.value);
    }

    return hcb.toHashCode();
  }
}

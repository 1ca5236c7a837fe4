/*
 * Carries an integer result code and a call id string. The code's presence is tracked in isSetBits
 * slot 0, and the call id counts as present when it is non-null. The same presence rules drive
 * equals, compareTo and hashCode. The copy constructor duplicates the flag and shares the
 * immutable string.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetRecordingsRequest {

  /**
   * Result code
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;

  /**
   * Call id
   */
  @TFieldMetadata(id = 2)
  public String callId;

  /**
   * Slot 0 tells whether resultCode was set; the int itself cannot be null, so this array is its
   * only presence marker.
   */
  public final boolean[] isSetBits = new boolean[1];

  public GetRecordingsRequest() {
  }

  public boolean isSetResultCode() {
    return isSetBits[0];
  }

  public void setResultCodeIsSet(boolean value) {
    isSetBits[0] = value;
  }

  public boolean isSetCallId() {
    return this.callId != null;
  }

  /**
   * Only false has an effect, clearing callId; true leaves a null callId still unset.
   */
  public void setCallIdIsSet(boolean value) {
    if (!value) {
      this.callId = null;
    }
  }

  public boolean equals(GetRecordingsRequest o) {
    if (o == null) {
      return false;
    }
    boolean equal;

    // The raw code is compared without its set flag, so an unset 0 equals a set 0.
    equal = ((this.resultCode == o.resultCode));
    if (!equal) {
      return false;
    }

    equal = ((this.callId != null) == (o.callId != null));
    if (!equal) {
      return false;
    }
    if (this.callId != null) {
      equal = (this.callId.equals(o.callId));
      if (!equal) {
        return false;
      }
    }

    return true;
  }

  /**
   * Sets the code's flag unconditionally; a null callId passed here simply leaves that field
   * unset.
   */
  public GetRecordingsRequest(int resultCode, String callId) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);

    this.callId = callId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof GetRecordingsRequest) {
      return this.equals((GetRecordingsRequest) o);
    }
    return false;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GetRecordingsRequest(GetRecordingsRequest other) {
    // The flag array is copied so the copy's presence state is independent; the callId reference
    // is shared, which is enough because Java strings are immutable.
    System.arraycopy(other.isSetBits, 0, this.isSetBits, 0, other.isSetBits.length);
    this.resultCode = other.resultCode;
    if (other.callId != null) {
      this.callId = other.callId;
    }
  }

  public GetRecordingsRequest deepCopy() {
    return new GetRecordingsRequest(this);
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
    // Leaves the old code in place, so equals and hashCode still use it after unsetting.
    setResultCodeIsSet(false);
  }

  /**
   * Call id
   */
  public String getCallId() {
    return this.callId;
  }

  /**
   * @param callId Call id
   */
  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void unsetCallId() {
    this.callId = null;
  }

  public void clear() {
    setResultCodeIsSet(false);
    // Zeroes the code as well as clearing its flag, so a cleared request equals a freshly built
    // one.
    this.resultCode = 0;
    this.callId = null;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("GetRecordingsRequest(");
    sb = sb.append("resultCode:");
    MessageFormatter.appendField(sb, this.resultCode, ", ", "callId:");
    // An absent call id prints as the text null, which cannot be told apart from a call id that
    // literally holds that word.
    if (this.callId == null) {
      sb.append("null");
    } else {
      sb.append(this.callId);
    }
    sb = sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so a request with neither field set still passes.
   */
  public void validate() throws TException {
  }

  public int compareTo(Object that) {
    // that must be non-null; other classes are ordered by class name instead of by field.
    if (!this.getClass().equals(that.getClass())) {
      return ClassNameComparator.compareClassNames(that, this.getClass().getName());
    }
    int lastComparison = 0;
    GetRecordingsRequest typedThat = (GetRecordingsRequest) that;

    // Presence is compared before value for each field in turn, so the call id is looked at only
    // when the codes tie.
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

    lastComparison = TBaseHelper.compareTo(this.isSetCallId(), typedThat.isSetCallId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetCallId()) {
      lastComparison = TBaseHelper.compareTo(this.callId, typedThat.callId);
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
    // Hashing the presence flag ahead of the string keeps hashCode in line with equals, which also
    // checks presence first.
    boolean present_callId = this.callId != null;
    hcb.append(present_callId);
    if (present_callId) {
      hcb.append(this.callId);
    }

    return hcb.toHashCode();
  }
}

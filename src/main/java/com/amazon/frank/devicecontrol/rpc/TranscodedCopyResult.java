/*
 * Carries a result code and an optional file path as a record with field ids 1 and 2. Presence of
 * resultCode sits in isSetFlags[0], and filepath counts as present when non-null. equals and
 * hashCode use resultCode by value. compareTo orders by presence, then value, for each field. The
 * copy constructor and deepCopy share the immutable path string.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class TranscodedCopyResult {

  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public String filepath;

  /**
   * Slot 0 records whether resultCode was given, since an int cannot be null.
   */
  public final boolean[] isSetFlags = new boolean[1];


  public TranscodedCopyResult() {
  }

  /**
   * Marks resultCode present even for 0; a null filepath stays absent.
   */
  public TranscodedCopyResult(int resultCode, String filepath) {
    this();
    this.resultCode = resultCode;
    this.isSetFlags[0] = true;

    this.filepath = filepath;
  }


  /**
   * Returns false at the first difference. resultCode is compared by value, then filepath, where
   * two nulls match and a single null does not.
   */
  public boolean equals(TranscodedCopyResult otherTranscodedCopyResult) {
    if (otherTranscodedCopyResult == null) return false;
    if (this.resultCode != otherTranscodedCopyResult.resultCode) {
      return false;
    } // -- resultCode
    boolean isSet = this.filepath != null;
    boolean isSetOtherTranscodedCopyResult = otherTranscodedCopyResult.filepath != null;
    if (isSet || isSetOtherTranscodedCopyResult) {
      if (!isSet || !isSetOtherTranscodedCopyResult) {  
        return false;
      }
      if (!this.filepath.equals(otherTranscodedCopyResult.filepath)) {
        return false;
      }
    } // -- filepath
    return true;
  }

  /**
   * The flags are copied into this object's own array. The path string is shared, which is enough
   * because strings are immutable. A null other throws NullPointerException.
   */
  public TranscodedCopyResult(TranscodedCopyResult other) {
    System.arraycopy(other.isSetFlags, 0, isSetFlags, 0, other.isSetFlags.length);
    this.resultCode = other.resultCode;
    if (other.filepath != null) {
      this.filepath = other.filepath;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) return false;
    if (that instanceof TranscodedCopyResult) {
      return this.equals((TranscodedCopyResult)that);
    }
    return false;
  }

  public void validate() throws TException {
  }


  /**
   * Returns the object to the state the no-arg constructor gives.
   */
  public void clear() {
    this.setResultCodeIsSet(false);
    this.resultCode = 0;
    this.filepath = null;
  }

  /**
   * The order key is the resultCode flag, then resultCode, then filepath presence, then filepath.
   * The first non-zero step is returned.
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    }
  
    int lastComparison = 0;
    TranscodedCopyResult typedOther = (TranscodedCopyResult)other;
  
    lastComparison = TBaseHelper.compareTo(isSetFlags[0], typedOther.isSetFlags[0]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFlags[0]) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFilepath(), typedOther.isSetFilepath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFilepath()) {
      lastComparison = TBaseHelper.compareTo(this.filepath, typedOther.filepath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public TranscodedCopyResult deepCopy() {
    return new TranscodedCopyResult(this);
  }

  public String getFilepath() {
    return this.filepath;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  @Override
  public int hashCode() {
    // the builder starts with the resultCode presence flag
    HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
    // Included whatever the flag holds, so equal objects under equals hash alike.
    hb.append(this.resultCode);
  
    boolean present_filepath = (this.filepath != null);
    hb.append(present_filepath);
    if (present_filepath) {
      hb.append(this.filepath);
    }
  
    return hb.toHashCode();
  }

  public boolean isSetFilepath() {
    return (this.filepath != null);
  }

  public boolean isSetResultCode() {
    return isSetFlags[0];
  }

  public void setFilepath(String setFilepath_val) {
    this.filepath = setFilepath_val;
  }

  /**
   * false drops the path. true leaves it as it is, since presence is just the non-null state.
   */
  public void setFilepathIsSet(boolean isSetFilepath_val) {
    if (!isSetFilepath_val) {
      this.filepath = null;
    }
  }

  /**
   * Writing a value also sets the flag, so compareTo treats even 0 as set.
   */
  public void setResultCode(int setResultCode_val) {
    this.resultCode = setResultCode_val;
    this.isSetFlags[0] = true;
  }

  public void setResultCodeIsSet(boolean isSetResultCode_val) {
    this.isSetFlags[0] = isSetResultCode_val;
  }

  @Override
  public String toString() {
    StringBuffer ret = new StringBuffer("TranscodedCopyResult(");
  
    ret.append("resultCode:");
    // appends the value, the separator and the next field's label
    MessageFormatter.appendField(ret, this.resultCode, ", ", "filepath:");
  
    // A missing filepath prints as null; the helper call above already wrote resultCode and the
    // filepath label.
    if (this.filepath == null) {
      ret.append("null");
    } else {
      ret.append(this.filepath);
    }
  
    ret.append(")");
    return ret.toString();
  }

  public void unsetFilepath() {
    this.filepath = null;
  }

  /**
   * Clears the flag only. resultCode keeps its value for equals and hashCode.
   */
  public void unsetResultCode() {
    isSetFlags[0] = false;
  }

}

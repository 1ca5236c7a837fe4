/*
 * Holds a result code and an optional RecordingInstructionList, with Thrift-style presence
 * tracking, copying, ordering and hashing. The int code's presence is kept in setFlags[0] by the
 * constructors, setters, clear and unset methods, while the list counts as present whenever it is
 * non-null. compareTo, equals, hashCode and toString all take the code first and then the list,
 * and deepCopy goes through the copy constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionListResult {
  /**
   * Field id 1; isSetIndex 0 links its presence to slot 0 of setFlags, because an int cannot be
   * null.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public RecordingInstructionList recordingInstructionList;
  public final boolean[] setFlags = new boolean[1];
  
  public RecordingInstructionListResult() {}
  
  /**
   * Marks resultCode as set even when it is 0; a null list argument leaves the list unset.
   */
  public RecordingInstructionListResult(int resultCode, RecordingInstructionList recordingInstructionList) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
    this.recordingInstructionList = recordingInstructionList;
  }
  
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordingInstructionListResult) {
      return equals((RecordingInstructionListResult)that);
    }
    return false;
  }
  
  /**
   * The flags are copied first so resultCode keeps its set state. The list is copied through its
   * own copy constructor only when present and otherwise stays null. other must not be null.
   */
  public RecordingInstructionListResult(RecordingInstructionListResult other) {
    System.arraycopy(other.setFlags, 0, setFlags, 0, other.setFlags.length);
    this.resultCode = other.resultCode;
    if (other.isSetRecordingInstructionList()) {
      this.recordingInstructionList = new RecordingInstructionList(other.recordingInstructionList);
    }
  }
  
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordingInstructionList = null;
  }
  
  /**
   * Compares presence before value for each field, code then list, and stops at the first
   * difference; for example, codes 3 and 5 decide the result before the list is reached. A
   * different class is ordered by ClassNameComparator against this class's name. other must not be
   * null.
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, getClass().getName());
    }
    RecordingInstructionListResult typedOther = (RecordingInstructionListResult)other;
    
    int lastComparison = 0;
    
    lastComparison = TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResultCode())
    {
      lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordingInstructionList(), typedOther.isSetRecordingInstructionList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordingInstructionList())
    {
      lastComparison = this.recordingInstructionList.compareTo(typedOther.recordingInstructionList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  public RecordingInstructionListResult deepCopy()
  {
    return new RecordingInstructionListResult(this);
  }
  
  public RecordingInstructionList getRecordingInstructionList()
  {
    return this.recordingInstructionList;
  }
  
  public int getResultCode() {
    return this.resultCode;
  }
  
  /**
   * resultCode is hashed whatever its flag says. For the list, a presence boolean is appended
   * before the value, so absence adds its own input.
   */
  public int hashCode()
  {
    HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
    
    hcb.append(this.resultCode);
    
    boolean present_recordingInstructionList = this.recordingInstructionList != null;
    hcb.append(present_recordingInstructionList);
    if (present_recordingInstructionList) {
      hcb.append(this.recordingInstructionList);
    }
    return hcb.toHashCode();
  }
  
  public boolean isSetRecordingInstructionList()
  {
    return this.recordingInstructionList != null;
  }
  
  public boolean isSetResultCode() {
    return this.setFlags[0];
  }
  
  /**
   * resultCode counts as always present, so only the two values are compared and setFlags plays no
   * part: code 0 set and code 0 unset are equal here. The lists must match in presence and, when
   * both are present, by their equals.
   */
  public boolean equals(RecordingInstructionListResult other)
  {
    if (other == null) {
      return false;
    }
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if ((this_present_resultCode != that_present_resultCode) || ((this_present_resultCode) && (this.resultCode != other.resultCode))) {
      return false;
    }
    boolean this_present_recordingInstructionList = this.recordingInstructionList != null;
    boolean that_present_recordingInstructionList = other.recordingInstructionList != null;
    if ((this_present_recordingInstructionList != that_present_recordingInstructionList) || ((this_present_recordingInstructionList) && (!this.recordingInstructionList.equals(other.recordingInstructionList)))) {
      return false;
    }
    return true;
  }
  
  public void setRecordingInstructionList(RecordingInstructionList recordingInstructionList)
  {
    this.recordingInstructionList = recordingInstructionList;
  }
  
  /**
   * Only false has an effect, dropping the list; a list becomes present only when a value is
   * assigned.
   */
  public void setRecordingInstructionListIsSet(boolean set) {
    if (!set) {
      this.recordingInstructionList = null;
    }
  }
  
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }
  
  public void setResultCodeIsSet(boolean set) {
    this.setFlags[0] = set;
  }
  
  public String toString()
  {
    StringBuffer ret = new StringBuffer("RecordingInstructionListResult(resultCode:");
    MessageFormatter.append(ret, this.resultCode, ", ", "recordingInstructionList:");
    if (this.recordingInstructionList == null) {
      ret.append("null");
    } else {
      ret.append(this.recordingInstructionList);
    }
    ret.append(")");
    return ret.toString();
  }
  
  public void unsetRecordingInstructionList()
  {
    this.recordingInstructionList = null;
  }
  
  /**
   * Clears only the flag. The stored value stays, and equals, hashCode and toString still use it.
   */
  public void unsetResultCode() {
    this.setFlags[0] = false;
  }
  
  /**
   * Performs no checks and throws nothing, so neither field is required.
   */
  public void validate() throws TException {}
}

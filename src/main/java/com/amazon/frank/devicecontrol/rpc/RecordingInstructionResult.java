/*
 * Pairs a result code with an optional RecordingInstruction and supplies copying, ordering,
 * equality, hashing and text output over the two fields. setFlags[0] records whether the int code
 * was set, and the constructors, setResultCode, clear and unsetResultCode keep it up to date. The
 * instruction's presence is simply whether the field is non-null, so its set and unset methods
 * just assign or null it.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionResult {
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public RecordingInstruction recordingInstruction;
  /**
   * One slot per primitive field, so a single entry for resultCode; the object field needs none.
   */
  public final boolean[] setFlags = new boolean[1];
  
  public RecordingInstructionResult() {}
  
  public RecordingInstructionResult(int resultCode, RecordingInstruction recordingInstruction) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
    this.recordingInstruction = recordingInstruction;
  }
  
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordingInstructionResult) {
      return equals((RecordingInstructionResult)that);
    }
    return false;
  }
  
  /**
   * Copies the flag array before the code so presence carries over. A present instruction is
   * duplicated through RecordingInstruction's copy constructor, and an absent one stays null.
   */
  public RecordingInstructionResult(RecordingInstructionResult other) {
    System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
    this.resultCode = other.resultCode;
    if (other.isSetRecordingInstruction()) {
      this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
    }
  }
  
  /**
   * Returns the object to its freshly built state: flag false, code 0, instruction null.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordingInstruction = null;
  }
  
  /**
   * Objects of another class are ordered by ClassNameComparator against this class's name.
   * Otherwise each field is compared first by its set state and then by value, code before
   * instruction, and the first nonzero result wins. For example, with equal codes, a null
   * instruction against a non-null one decides the result at the presence check.
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, getClass().getName());
    }
    RecordingInstructionResult typedOther = (RecordingInstructionResult)other;
    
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
    lastComparison = TBaseHelper.compareTo(isSetRecordingInstruction(), typedOther.isSetRecordingInstruction());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordingInstruction())
    {
      lastComparison = this.recordingInstruction.compareTo(typedOther.recordingInstruction);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  public RecordingInstructionResult deepCopy()
  {
    return new RecordingInstructionResult(this);
  }
  
  public RecordingInstruction getRecordingInstruction()
  {
    return this.recordingInstruction;
  }
  
  public int getResultCode() {
    return this.resultCode;
  }
  
  /**
   * Appends resultCode without consulting its flag. For the instruction, a presence boolean goes
   * in before the value itself.
   */
  public int hashCode()
  {
    HashCodeBuilder hcb = HashCodeBuilderFactory.create(true);
    
    hcb.append(this.resultCode);
    
    boolean present_recordingInstruction = this.recordingInstruction != null;
    hcb.append(present_recordingInstruction);
    if (present_recordingInstruction) {
      hcb.append(this.recordingInstruction);
    }
    return hcb.toHashCode();
  }
  
  public boolean isSetRecordingInstruction()
  {
    return this.recordingInstruction != null;
  }
  
  public boolean isSetResultCode() {
    return this.setFlags[0];
  }
  
  /**
   * Both presence flags for resultCode are fixed to true, so only the two int values decide that
   * field and setFlags is ignored. The instruction must be absent on both sides or present on both
   * and equal.
   */
  public boolean equals(RecordingInstructionResult other)
  {
    if (other == null) {
      return false;
    }
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if ((this_present_resultCode != that_present_resultCode) || ((this_present_resultCode) && (this.resultCode != other.resultCode))) {
      return false;
    }
    boolean this_present_recordingInstruction = this.recordingInstruction != null;
    boolean that_present_recordingInstruction = other.recordingInstruction != null;
    if ((this_present_recordingInstruction != that_present_recordingInstruction) || ((this_present_recordingInstruction) && (!this.recordingInstruction.equals(other.recordingInstruction)))) {
      return false;
    }
    return true;
  }
  
  public void setRecordingInstruction(RecordingInstruction recordingInstruction)
  {
    this.recordingInstruction = recordingInstruction;
  }
  
  /**
   * Passing true leaves the field unchanged; only false clears it.
   */
  public void setRecordingInstructionIsSet(boolean set) {
    if (!set) {
      this.recordingInstruction = null;
    }
  }
  
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }
  
  public void setResultCodeIsSet(boolean set) {
    this.setFlags[0] = set;
  }
  
  /**
   * Passes the code, separator and next label to MessageFormatter, writes null for a missing
   * instruction and ends with a closing parenthesis.
   */
  public String toString()
  {
    StringBuffer ret = new StringBuffer("RecordingInstructionResult(resultCode:");
    MessageFormatter.append(ret, this.resultCode, ", ", "recordingInstruction:");
    if (this.recordingInstruction == null) {
      ret.append("null");
    } else {
      ret.append(this.recordingInstruction);
    }
    ret.append(")");
    return ret.toString();
  }
  
  public void unsetRecordingInstruction()
  {
    this.recordingInstruction = null;
  }
  
  /**
   * Clears the flag and leaves the stored value in place, where equals, hashCode and toString
   * still read it.
   */
  public void unsetResultCode() {
    this.setFlags[0] = false;
  }
  
  public void validate() throws TException {}
}

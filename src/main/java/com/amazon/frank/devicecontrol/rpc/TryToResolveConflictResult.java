/*
 * Carries a result code and an optional ConflictDescription as a record with field ids 1 and 2.
 * Presence of resultCode sits in isSetFlags[0], and the description counts as present when
 * non-null. equals, compareTo and the copy constructor each hand the nested value to
 * ConflictDescription's own equals, compareTo and copy constructor. The results of those
 * operations here therefore depend on that type.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class TryToResolveConflictResult {

  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public ConflictDescription conflictResolution;

  /**
   * Holds presence only for resultCode; the description uses null for absence.
   */
  public final boolean[] isSetFlags = new boolean[1];


  public TryToResolveConflictResult() {
  }

  /**
   * Stores the given description by reference. The copy constructor and deepCopy are what build a
   * separate one.
   */
  public TryToResolveConflictResult(int resultCode, ConflictDescription conflictResolution) {
    this();
    this.resultCode = resultCode;
    this.isSetFlags[0] = true;

    this.conflictResolution = conflictResolution;
  }


  /**
   * resultCode is compared by value without its flag. The descriptions match when both are null or
   * when ConflictDescription.equals holds; a null on exactly one side is a mismatch.
   */
  public boolean equals(TryToResolveConflictResult otherTryToResolveConflictResult) {
    if (otherTryToResolveConflictResult == null) return false;
    if (this.resultCode != otherTryToResolveConflictResult.resultCode) {
      return false;
    } // -- resultCode
    boolean isSet = this.conflictResolution != null;
    boolean isSetOtherTryToResolveConflictResult = otherTryToResolveConflictResult.conflictResolution != null;
    if (isSet || isSetOtherTryToResolveConflictResult) {
      if (!isSet || !isSetOtherTryToResolveConflictResult) {  
        return false;
      }
      if (!this.conflictResolution.equals(otherTryToResolveConflictResult.conflictResolution)) {
        return false;
      }
    } // -- conflictResolution
    return true;
  }

  /**
   * Unlike the string-field results, this builds a new ConflictDescription from the original
   * through its copy constructor instead of sharing the reference. A null description stays null.
   */
  public TryToResolveConflictResult(TryToResolveConflictResult other) {
    System.arraycopy(other.isSetFlags, 0, isSetFlags, 0, other.isSetFlags.length);
    this.resultCode = other.resultCode;
    if (other.conflictResolution != null) {
      this.conflictResolution = new ConflictDescription(other.conflictResolution);
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) return false;
    if (that instanceof TryToResolveConflictResult) {
      return this.equals((TryToResolveConflictResult)that);
    }
    return false;
  }

  public void validate() throws TException {
  }


  public void clear() {
    this.setResultCodeIsSet(false);
    this.resultCode = 0;
    this.conflictResolution = null;
  }

  /**
   * The order key is the resultCode flag, then resultCode, then description presence, then the
   * description's own compareTo. That last call runs only when both sides are non-null, because
   * the presence step returns first when they differ.
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    }
  
    int lastComparison = 0;
    TryToResolveConflictResult typedOther = (TryToResolveConflictResult)other;
  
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
    lastComparison = TBaseHelper.compareTo(isSetConflictResolution(), typedOther.isSetConflictResolution());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConflictResolution()) {
      lastComparison = this.conflictResolution.compareTo(typedOther.conflictResolution);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public TryToResolveConflictResult deepCopy() {
    return new TryToResolveConflictResult(this);
  }

  public ConflictDescription getConflictResolution() {
    return this.conflictResolution;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  @Override
  public int hashCode() {
    // the builder starts with the resultCode presence flag
    HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
    // Mixed in by value whatever the flag holds, matching equals.
    hb.append(this.resultCode);
  
    boolean present_conflictResolution = (this.conflictResolution != null);
    hb.append(present_conflictResolution);
    if (present_conflictResolution) {
      hb.append(this.conflictResolution);
    }
  
    return hb.toHashCode();
  }

  public boolean isSetConflictResolution() {
    return (this.conflictResolution != null);
  }

  public boolean isSetResultCode() {
    return isSetFlags[0];
  }

  public void setConflictResolution(ConflictDescription setConflictResolution_val) {
    this.conflictResolution = setConflictResolution_val;
  }

  /**
   * false drops the description; true keeps whatever is held, because presence is the non-null
   * state.
   */
  public void setConflictResolutionIsSet(boolean isSetConflictResolution_val) {
    if (!isSetConflictResolution_val) {
      this.conflictResolution = null;
    }
  }

  /**
   * Setting a value also marks it present, even for 0.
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
    StringBuffer ret = new StringBuffer("TryToResolveConflictResult(");
  
    ret.append("resultCode:");
    // appends the value, the separator and the next field's label
    MessageFormatter.appendField(ret, this.resultCode, ", ", "conflictResolution:");
  
    // A present description prints through its own toString; an absent one prints as null.
    if (this.conflictResolution == null) {
      ret.append("null");
    } else {
      ret.append(this.conflictResolution);
    }
  
    ret.append(")");
    return ret.toString();
  }

  public void unsetConflictResolution() {
    this.conflictResolution = null;
  }

  /**
   * Clears the flag only. resultCode keeps its value for equals and hashCode.
   */
  public void unsetResultCode() {
    isSetFlags[0] = false;
  }

}

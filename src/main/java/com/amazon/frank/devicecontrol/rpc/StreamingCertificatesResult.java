/*
 * Carries a result code and an optional list of certificate strings as a record with field ids 1
 * and 2. Presence of resultCode lives in isSetFlags[0], while the list counts as present when
 * non-null. addToServerCertificates creates the list on first use. equals and hashCode take
 * resultCode by value only, while compareTo also orders by its flag. The copy constructor builds a
 * fresh ArrayList, so the copy's list can change without touching the original.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import support.HashCodeBuilderFactory;
import support.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StreamingCertificatesResult {

  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public List<String> serverCertificates;

  /**
   * One slot, for resultCode, since an int cannot be null.
   */
  public final boolean[] isSetFlags = new boolean[1];


  public StreamingCertificatesResult() {
  }

  /**
   * The list is stored by reference, so later changes to the caller's list show up here.
   * resultCode is marked present even when it is 0.
   */
  public StreamingCertificatesResult(int resultCode, List<String> serverCertificates) {
    this();
    this.resultCode = resultCode;
    this.isSetFlags[0] = true;

    this.serverCertificates = serverCertificates;
  }


  /**
   * resultCode is compared without its flag. The lists match when both are null or when
   * List.equals holds, which needs the same elements in the same order.
   */
  public boolean equals(StreamingCertificatesResult otherStreamingCertificatesResult) {
    if (otherStreamingCertificatesResult == null) return false;
    if (this.resultCode != otherStreamingCertificatesResult.resultCode) {
      return false;
    } // -- resultCode
    boolean isSet = this.serverCertificates != null;
    boolean isSetOtherStreamingCertificatesResult = otherStreamingCertificatesResult.serverCertificates != null;
    if (isSet || isSetOtherStreamingCertificatesResult) {
      if (!isSet || !isSetOtherStreamingCertificatesResult) {  
        return false;
      }
      if (!this.serverCertificates.equals(otherStreamingCertificatesResult.serverCertificates)) {
        return false;
      }
    } // -- serverCertificates
    return true;
  }

  /**
   * Makes a new ArrayList holding the same String references, so adding to or removing from either
   * list leaves the other alone. A null list stays null.
   */
  public StreamingCertificatesResult(StreamingCertificatesResult other) {
    System.arraycopy(other.isSetFlags, 0, isSetFlags, 0, other.isSetFlags.length);
    this.resultCode = other.resultCode;
    if (other.serverCertificates != null) {
      List<String> __this__serverCertificates = new ArrayList<String>();
      for (String other_element : other.serverCertificates) {
        __this__serverCertificates.add(other_element);
      }
      this.serverCertificates = __this__serverCertificates;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) return false;
    if (that instanceof StreamingCertificatesResult) {
      return this.equals((StreamingCertificatesResult)that);
    }
    return false;
  }

  public void validate() throws TException {
  }


  /**
   * A null list becomes a new one-element ArrayList. A list passed in from outside has the element
   * appended, so that list must support add.
   */
  public void addToServerCertificates(String elem) {
    if (this.serverCertificates == null) {
      this.serverCertificates = new ArrayList<String>();
    }
    this.serverCertificates.add(elem);
  }

  /**
   * Clears the flag and both values, matching the no-arg constructor's state.
   */
  public void clear() {
    this.setResultCodeIsSet(false);
    this.resultCode = 0;
    this.serverCertificates = null;
  }

  /**
   * The order key is the resultCode flag, then resultCode, then list presence, then the lists as
   * compared by TBaseHelper. The first non-zero step wins, and a null other throws at getClass().
   */
  public int compareTo(Object other) {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    }
  
    int lastComparison = 0;
    StreamingCertificatesResult typedOther = (StreamingCertificatesResult)other;
  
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
    lastComparison = TBaseHelper.compareTo(isSetServerCertificates(), typedOther.isSetServerCertificates());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServerCertificates()) {
      lastComparison = TBaseHelper.compareTo(this.serverCertificates, typedOther.serverCertificates);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public StreamingCertificatesResult deepCopy() {
    return new StreamingCertificatesResult(this);
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public List<String> getServerCertificates() {
    return this.serverCertificates;
  }

  /**
   * Returns null rather than an empty iterator when no list is held, so callers must check before
   * looping.
   */
  public Iterator<String> getServerCertificatesIterator() {
    return (this.serverCertificates == null) ? null : this.serverCertificates.iterator();
  }

  /**
   * Gives 0 both for a missing list and for an empty one. Use isSetServerCertificates to tell
   * those apart.
   */
  public int getServerCertificatesSize() {
    return (this.serverCertificates == null) ? 0 : this.serverCertificates.size();
  }

  @Override
  public int hashCode() {
    // the builder starts with the resultCode presence flag
    HashCodeBuilder hb = HashCodeBuilderFactory.create(true);
    // resultCode is mixed in by value whatever its flag holds, in line with equals.
    hb.append(this.resultCode);
  
    boolean present_serverCertificates = (this.serverCertificates != null);
    hb.append(present_serverCertificates);
    if (present_serverCertificates) {
      hb.append(this.serverCertificates);
    }
  
    return hb.toHashCode();
  }

  public boolean isSetResultCode() {
    return isSetFlags[0];
  }

  public boolean isSetServerCertificates() {
    return (this.serverCertificates != null);
  }

  public void setResultCode(int setResultCode_val) {
    this.resultCode = setResultCode_val;
    this.isSetFlags[0] = true;
  }

  /**
   * Touches only the flag; resultCode keeps its value.
   */
  public void setResultCodeIsSet(boolean isSetResultCode_val) {
    this.isSetFlags[0] = isSetResultCode_val;
  }

  public void setServerCertificates(List<String> setServerCertificates_val) {
    this.serverCertificates = setServerCertificates_val;
  }

  /**
   * true cannot create a list and only keeps the current one; false drops it.
   */
  public void setServerCertificatesIsSet(boolean isSetServerCertificates_val) {
    if (!isSetServerCertificates_val) {
      this.serverCertificates = null;
    }
  }

  @Override
  public String toString() {
    StringBuffer ret = new StringBuffer("StreamingCertificatesResult(");
  
    ret.append("resultCode:");
    // appends the value, the separator and the next field's label
    MessageFormatter.appendField(ret, this.resultCode, ", ", "serverCertificates:");
  
    // An absent list prints as null; a present list prints through its own toString.
    if (this.serverCertificates == null) {
      ret.append("null");
    } else {
      ret.append(this.serverCertificates);
    }
  
    ret.append(")");
    return ret.toString();
  }

  public void unsetResultCode() {
    isSetFlags[0] = false;
  }

  public void unsetServerCertificates() {
    this.serverCertificates = null;
  }


}

/*
 * Wraps an optional version string and an optional list of RecordingInstruction objects as a
 * two-field Thrift-style struct, where a field is present exactly when it is non-null. The copy
 * constructor deep-copies each instruction through RecordingInstruction's copy constructor.
 * equals, compareTo and hashCode each take version first and then the list, checking presence
 * before value. equals relies on RecordingInstruction.equals for the elements.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordingInstructionList
{

  @TFieldMetadata(id=1)
  public String version;

  @TFieldMetadata(id=2)
  public List<RecordingInstruction> recordingInstructions;

  public RecordingInstructionList()
  {
  }

  /**
   * Stores the given list itself, not a copy, so later changes made through the caller's reference
   * show up here.
   */
  public RecordingInstructionList(String version, List<RecordingInstruction> recordingInstructions)
  {
    this();
    this.version = version;
    this.recordingInstructions = recordingInstructions;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }
  /**
   * true has no effect because presence follows from non-null; false clears the version.
   */
  public void setVersionIsSet(boolean flag) {
    if (!flag)
	      this.version = null;
  }

  public void unsetVersion() {
    this.version = null;
  }

  public boolean isSetVersion() {
    return this.version != null;
  }

  public List<RecordingInstruction> getRecordingInstructions()
  {
    return this.recordingInstructions;
  }

  public void setRecordingInstructions(List<RecordingInstruction> recordingInstructions)
  {
    this.recordingInstructions = recordingInstructions;
  }
  /**
   * Same rule as for version: only false does anything, dropping the list.
   */
  public void setRecordingInstructionsIsSet(boolean flag) {
    if (!flag)
	      this.recordingInstructions = null;
  }

  public void unsetRecordingInstructions() {
    this.recordingInstructions = null;
  }

  public boolean isSetRecordingInstructions() {
    return this.recordingInstructions != null;
  }

  /**
   * Gives 0 for both an absent and an empty list; isSetRecordingInstructions tells the two apart.
   */
  public int getRecordingInstructionsSize()
  {
    return this.recordingInstructions == null ? 0 : this.recordingInstructions.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is absent.
   */
  public Iterator<RecordingInstruction> getRecordingInstructionsIterator()
  {
    return this.recordingInstructions == null ? null : this.recordingInstructions.iterator();
  }
  /**
   * Creates the list lazily on first add, which also makes the field count as present; elements
   * keep their insertion order and duplicates are allowed.
   */
  public void addToRecordingInstructions(RecordingInstruction elem) {
    if (this.recordingInstructions == null) {
      this.recordingInstructions = new ArrayList<RecordingInstruction>();
    }
    this.recordingInstructions.add(elem);
  }

  /**
   * Each instruction is copied with the RecordingInstruction copy constructor, so the copy shares
   * no list or nested metadata with other. A null element in the source list makes that
   * constructor throw NullPointerException. The version string is shared because strings are
   * immutable.
   */
  public RecordingInstructionList(RecordingInstructionList other)
  {
    if (other.version != null) {
      this.version = other.version;
    }
    if (other.recordingInstructions != null) {
      ArrayList<RecordingInstruction> __this__recordingInstructions = new ArrayList<RecordingInstruction>();
      Iterator<RecordingInstruction> iterator = other.recordingInstructions.iterator();
      while (iterator.hasNext()) {
        RecordingInstruction other_element = iterator.next();
        __this__recordingInstructions.add(new RecordingInstruction(other_element));
      }
      this.recordingInstructions = __this__recordingInstructions;
    }
  }

  public RecordingInstructionList deepCopy()
  {
    return new RecordingInstructionList(this);
  }

  /**
   * Both fields become null, meaning absent. The old list is dropped, not emptied, so anyone else
   * holding it still sees its elements.
   */
  public void clear()
  {
    this.version = null;
    this.recordingInstructions = null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof RecordingInstructionList)) {
      return equals((RecordingInstructionList)that);
    }
    return false;
  }

  /**
   * Presence must match for each field. Lists are equal when List.equals finds the same
   * instructions in the same order, each compared with RecordingInstruction.equals.
   */
  public boolean equals(RecordingInstructionList that) {
    if (that == null) {
      return false;
    }

    boolean this_present_version = isSetVersion();
    boolean that_present_version = that.isSetVersion();
    if ((this_present_version) || (that_present_version)) {
      if ((!this_present_version) || (!that_present_version)) {
        return false;
      }
      if (!this.version.equals(that.version)) {
        return false;
      }
    }

    boolean this_present_recordingInstructions = isSetRecordingInstructions();
    boolean that_present_recordingInstructions = that.isSetRecordingInstructions();
    if ((this_present_recordingInstructions) || (that_present_recordingInstructions)) {
      if ((!this_present_recordingInstructions) || (!that_present_recordingInstructions)) {
        return false;
      }
      if (!this.recordingInstructions.equals(that.recordingInstructions)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks nothing and never throws, whatever the fields hold.
   */
  public void validate() throws TException
  {
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("RecordingInstructionList(");
    sb.append("version:");
    if (this.version == null)
      sb.append("null");
    else {
      sb.append(this.version);
    }
    sb.append(", ");
    sb.append("recordingInstructions:");
    if (this.recordingInstructions == null)
      sb.append("null");
    else {
      sb.append(this.recordingInstructions);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Compares version and then the list, checking presence before value at each step and stopping
   * at the first difference. Another class is ordered through ClassNameComparator, and a null
   * other throws NullPointerException.
   */
  public int compareTo(Object other)
  {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, getClass().getName());
    }

    RecordingInstructionList o = (RecordingInstructionList)other;
    int result = 0;

    result = TBaseHelper.compareTo(isSetVersion(), o.isSetVersion());
    if (result != 0) {
      return result;
    }
    if (isSetVersion()) {
      result = TBaseHelper.compareTo(this.version, o.version);
      if (result != 0) {
        return result;
      }
    }
    result = TBaseHelper.compareTo(isSetRecordingInstructions(), o.isSetRecordingInstructions());
    if (result != 0) {
      return result;
    }
    if (isSetRecordingInstructions()) {
      // Ordering of the elements is left to TBaseHelper.compareTo on the two lists; both are
      // non-null here because presence matched and is set.
      result = TBaseHelper.compareTo(this.recordingInstructions, o.recordingInstructions);
      if (result != 0) {
        return result;
      }
    }

    return 0;
  }

  @Override
  public int hashCode()
  {
    // Appends a presence bit first and the value only when present, covering the same fields
    // equals compares.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_version = isSetVersion();
    builder.append(present_version);
    if (present_version) {
      builder.append(this.version);
    }
    boolean present_recordingInstructions = isSetRecordingInstructions();
    builder.append(present_recordingInstructions);
    if (present_recordingInstructions) {
      builder.append(this.recordingInstructions);
    }

    return builder.toHashCode();
  }
}

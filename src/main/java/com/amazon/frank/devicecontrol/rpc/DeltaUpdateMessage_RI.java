/*
 * Holds one delta update as two long version numbers and a list of UpdatedRecord_RI entries, with
 * a two-slot flag array tracking whether each version has been assigned. Setters and the
 * all-fields constructor raise the matching flag, while the unset and IsSet methods lower it. The
 * record list has no flag and counts as set exactly when it is non-null. The copy constructor and
 * deepCopy build a fresh list and copy each element through UpdatedRecord_RI's copy constructor.
 * equals, hashCode and compareTo walk the fields in the same order: previousVersion, nextVersion,
 * then recordsList.
 */
package com.amazon.frank.devicecontrol.rpc;

import A.ClassNameComparator;

import K0.LocaleStringHelper;

import Y1.HashCodeBuilderFactory;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeltaUpdateMessage_RI {
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public long previousVersion;
  @TFieldMetadata(id = 2, isSetIndex = 1)
  public long nextVersion;
  @TFieldMetadata(id = 3)
  public List<UpdatedRecord_RI> recordsList;
  /**
   * Slot 0 says whether previousVersion is set and slot 1 whether nextVersion is, matching the
   * isSetIndex values on their annotations.
   */
  public final boolean[] isSetFlags = new boolean[2];

  public DeltaUpdateMessage_RI() {
  }

  /**
   * Compares both versions by value without reading the flags, so a message whose previousVersion
   * is 0 with its flag cleared equals one where 0 was set explicitly.
   */
  public boolean equals(DeltaUpdateMessage_RI other) {
    if (other == null) {
      return false;
    } else {
      if (this.previousVersion != other.previousVersion) {
        return false;
      }
      if (this.nextVersion != other.nextVersion) {
        return false;
      }
      // The lists match when both are null, or both are non-null and equal by List.equals; one
      // null and one non-null is a mismatch.
      boolean condA = (this.recordsList != null);
      boolean condB = (other.recordsList != null);
      if ((condA || condB) && !(condA && condB && this.recordsList.equals(other.recordsList))) {
        return false;
      }
      return true;
    }
  }

  /**
   * Marks both versions set; the list is kept by reference, so later changes to the caller's list
   * show through this message.
   */
  public DeltaUpdateMessage_RI(
          long previousVersion,
          long nextVersion,
          List<UpdatedRecord_RI> recordsList) {
    this();
    this.previousVersion = previousVersion;
    this.isSetFlags[0] = true;
    this.nextVersion = nextVersion;
    this.isSetFlags[1] = true;
    this.recordsList = recordsList;
  }

  @Override
  public boolean equals(Object that) {
    // Null and other types yield false before the typed overload runs.
    return !(that == null) && that instanceof DeltaUpdateMessage_RI && this.equals((DeltaUpdateMessage_RI)that);
  }

  /**
   * Copies the flag values into this instance's own array rather than sharing it, and gives every
   * record its own copy, so the result shares no record objects with the source; a null source
   * list stays null, and a null argument throws NullPointerException.
   */
  public DeltaUpdateMessage_RI(DeltaUpdateMessage_RI other) {
    System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
    this.previousVersion = other.previousVersion;
    this.nextVersion = other.nextVersion;
    if (other.recordsList != null) {
      ArrayList<UpdatedRecord_RI> __this__recordsList = new ArrayList<>();
      Iterator<UpdatedRecord_RI> iterator = other.recordsList.iterator();

      while(iterator.hasNext()) {
        UpdatedRecord_RI other_element = iterator.next();
        __this__recordsList.add(new UpdatedRecord_RI(other_element));
      }

      this.recordsList = __this__recordsList;
    }

  }

  /**
   * The list is created on the first add, which also makes isSetRecordsList return true.
   */
  public void addToRecordsList(UpdatedRecord_RI elem) {
    if (this.recordsList == null) {
      this.recordsList = new ArrayList<>();
    }

    this.recordsList.add(elem);
  }

  /**
   * Zeroes both versions, clears both flags and drops the list, leaving the same state as the
   * no-argument constructor.
   */
  public void clear() {
    this.setPreviousVersionIsSet(false);
    this.previousVersion = 0L;
    this.setNextVersionIsSet(false);
    this.nextVersion = 0L;
    this.recordsList = null;
  }

  /**
   * Orders field by field, stopping at the first difference: first whether previousVersion is set,
   * then its value if both are set, then the same for nextVersion. Another class is ordered
   * through ClassNameComparator with this class's name; a null argument throws
   * NullPointerException at getClass.
   */
  public int compareTo(Object other) {
    if (!this.getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, this.getClass().getName());
    } else {
      DeltaUpdateMessage_RI typedOther = (DeltaUpdateMessage_RI)other;
      int lastComparison = TBaseHelper.compareTo(this.isSetFlags[0], typedOther.isSetFlags[0]);
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (this.isSetFlags[0]) {
          lastComparison = TBaseHelper.compareTo(this.previousVersion, typedOther.previousVersion);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = TBaseHelper.compareTo(this.isSetFlags[1], typedOther.isSetFlags[1]);
        if (lastComparison != 0) {
          return lastComparison;
        } else {
          if (this.isSetFlags[1]) {
            lastComparison = TBaseHelper.compareTo(this.nextVersion, typedOther.nextVersion);
            if (lastComparison != 0) {
              return lastComparison;
            }
          }

          // The list follows the same pattern, with non-null taking the place of a set flag.
          lastComparison = TBaseHelper.compareTo(this.recordsList != null, typedOther.recordsList != null);
          if (lastComparison != 0) {
            return lastComparison;
          } else {
            if (this.recordsList != null) {
              lastComparison = TBaseHelper.compareTo(this.recordsList, typedOther.recordsList);
              if (lastComparison != 0) {
                return lastComparison;
              }
            }

            return 0;
          }
        }
      }
    }
  }

  public DeltaUpdateMessage_RI deepCopy() {
    return new DeltaUpdateMessage_RI(this);
  }

  public long getNextVersion() {
    return this.nextVersion;
  }

  public long getPreviousVersion() {
    return this.previousVersion;
  }

  public List<UpdatedRecord_RI> getRecordsList() {
    return this.recordsList;
  }

  public Iterator<UpdatedRecord_RI> getRecordsListIterator() {
    // Gives null rather than an empty iterator when no list is held, so callers must check before
    // iterating.
    return this.recordsList == null ? null : this.recordsList.iterator();
  }

  public int getRecordsListSize() {
    // Reports 0 for a null list, so an absent list and an empty one look alike here.
    return this.recordsList == null ? 0 : this.recordsList.size();
  }

  @Override
  public int hashCode() {
    // Feeds both versions, a presence marker for the list and then the list itself when present,
    // following the fields that equals compares.
    HashCodeBuilder builder = HashCodeBuilderFactory.create(true);
    builder.append(this.previousVersion);
    builder.append(true);
    builder.append(this.nextVersion);
    builder.append(this.recordsList != null);
    if (this.recordsList != null) {
      builder.append(this.recordsList);
    }

    return builder.toHashCode();
  }

  public boolean isSetNextVersion() {
    return this.isSetFlags[1];
  }

  public boolean isSetPreviousVersion() {
    return this.isSetFlags[0];
  }

  public boolean isSetRecordsList() {
    return this.recordsList != null;
  }

  public void setNextVersion(long nextVersion) {
    this.nextVersion = nextVersion;
    this.isSetFlags[1] = true;
  }

  /**
   * Changes only the flag; the stored number stays readable through getNextVersion after the flag
   * is cleared.
   */
  public void setNextVersionIsSet(boolean isSet) {
    this.isSetFlags[1] = isSet;
  }

  public void setPreviousVersion(long previousVersion) {
    this.previousVersion = previousVersion;
    this.isSetFlags[0] = true;
  }

  public void setPreviousVersionIsSet(boolean isSet) {
    this.isSetFlags[0] = isSet;
  }

  public void setRecordsList(List<UpdatedRecord_RI> recordsList) {
    this.recordsList = recordsList;
  }

  public void setRecordsListIsSet(boolean isSet) {
    // Passing true changes nothing, since the list can only become set by assigning a non-null
    // list.
    if (!isSet) {
      this.recordsList = null;
    }

  }

  @Override
  public String toString() {
    // Builds the text from both versions and the list without looking at the set flags, each
    // version passed to LocaleStringHelper.appendField with the label that follows it; a null list
    // is written as null.
    StringBuffer buffer = new StringBuffer("DeltaUpdateMessage_RI(previousVersion:");
    LocaleStringHelper.appendField(buffer, this.previousVersion, ", ", "nextVersion:");
    LocaleStringHelper.appendField(buffer, this.nextVersion, ", ", "recordsList:");
    if (this.recordsList == null) {
      buffer.append("null");
    } else {
      buffer.append(this.recordsList);
    }

    buffer.append(")");
    return buffer.toString();
  }

  public void unsetNextVersion() {
    this.isSetFlags[1] = false;
  }

  public void unsetPreviousVersion() {
    this.isSetFlags[0] = false;
  }

  public void unsetRecordsList() {
    this.recordsList = null;
  }

  /**
   * Accepts every state of the message, including unset versions and a null list.
   */
  public void validate() throws TException {
  }
}

/*
 * Holds one recording instruction as a Thrift-style struct of seven numbered fields. Bean
 * accessors sit alongside set, unset and isSet methods that track which fields carry a value.
 * Object fields count as present when they are non-null. The two primitive fields, isSynced and
 * deletionReasonNumber, cannot be null, so their presence lives in isSetFlags slots 0 and 1,
 * matching the isSetIndex values in their annotations. The copy constructor, clear, equals,
 * compareTo, hashCode and toString all walk the fields in id order and read that presence state,
 * so a new field has to be added to each of them, and a new primitive field also needs its own
 * isSetFlags slot.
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

public class RecordingInstruction
{

  @TFieldMetadata(id=1)
  public String version;

  @TFieldMetadata(id=2)
  public String id;

  @TFieldMetadata(id=3, isSetIndex=0)
  public boolean isSynced;

  @TFieldMetadata(id=4)
  public List<PostActionEnum> postActions;

  @TFieldMetadata(id=5)
  public RecordingMetadata recordingMetadata;

  @TFieldMetadata(id=6)
  public EPGMetadata epgMetadata;

  @TFieldMetadata(id=7, isSetIndex=1)
  public int deletionReasonNumber;

  /**
   * Presence bits for the primitive fields: index 0 is isSynced and index 1 is
   * deletionReasonNumber. A primitive cannot be null, so these flags are the only way to tell an
   * unset false or 0 from a set one.
   */
  public final boolean[] isSetFlags = new boolean[] { false, false };

  public RecordingInstruction()
  {
  }

  /**
   * isSynced goes through its setter, so flag 0 becomes true even when false is passed.
   * deletionReasonNumber is not taken here and stays unset with flag 1 false. The list and both
   * metadata objects are stored as given, not copied.
   */
  public RecordingInstruction(String version, String id, boolean isSynced, List<PostActionEnum> postActions, RecordingMetadata recordingMetadata, EPGMetadata epgMetadata)
  {
    this();
    this.version = version;
    this.id = id;
    setIsSynced(isSynced);
    this.postActions = postActions;
    this.recordingMetadata = recordingMetadata;
    this.epgMetadata = epgMetadata;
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
   * Passing true does nothing, because the presence of version follows from its being non-null;
   * only false has an effect, and it clears the value.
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

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }
  /**
   * Same rule as for version: true is ignored and false nulls the field.
   */
  public void setIdIsSet(boolean flag) {
    if (!flag)
	      this.id = null;
  }

  public void unsetId() {
    this.id = null;
  }

  public boolean isSetId() {
    return this.id != null;
  }

  public boolean isIsSynced()
  {
    return this.isSynced;
  }

  public void setIsSynced(boolean isSynced)
  {
    // Storing the value also marks it present, so setIsSynced(false) counts as set, unlike a
    // freshly constructed object.
    this.isSynced = isSynced;
    this.isSetFlags[0] = true;
  }
  /**
   * Changes only the flag, never the stored boolean; after unsetting, the old value stays and is
   * still read by toString, equals and hashCode.
   */
  public void setIsSyncedIsSet(boolean flag) {
    this.isSetFlags[0] = flag;
  }

  public void unsetIsSynced() {
    this.isSetFlags[0] = false;
  }

  public boolean isSetIsSynced() {
    return this.isSetFlags[0];
  }

  public List<PostActionEnum> getPostActions()
  {
    return this.postActions;
  }

  /**
   * Stores the caller's list itself, so later changes made through either reference are visible to
   * both.
   */
  public void setPostActions(List<PostActionEnum> postActions)
  {
    this.postActions = postActions;
  }
  /**
   * true is ignored because presence follows from non-null; false drops the list.
   */
  public void setPostActionsIsSet(boolean flag) {
    if (!flag)
	      this.postActions = null;
  }

  public void unsetPostActions() {
    this.postActions = null;
  }

  public boolean isSetPostActions() {
    return this.postActions != null;
  }

  public RecordingMetadata getRecordingMetadata()
  {
    return this.recordingMetadata;
  }

  public void setRecordingMetadata(RecordingMetadata recordingMetadata)
  {
    this.recordingMetadata = recordingMetadata;
  }
  public void setRecordingMetadataIsSet(boolean flag) {
    if (!flag)
	      this.recordingMetadata = null;
  }

  public void unsetRecordingMetadata() {
    this.recordingMetadata = null;
  }

  public boolean isSetRecordingMetadata() {
    return this.recordingMetadata != null;
  }

  public EPGMetadata getEpgMetadata()
  {
    return this.epgMetadata;
  }

  public void setEpgMetadata(EPGMetadata epgMetadata)
  {
    this.epgMetadata = epgMetadata;
  }
  public void setEpgMetadataIsSet(boolean flag) {
    if (!flag)
	      this.epgMetadata = null;
  }

  public void unsetEpgMetadata() {
    this.epgMetadata = null;
  }

  public boolean isSetEpgMetadata() {
    return this.epgMetadata != null;
  }

  public int getDeletionReasonNumber()
  {
    return this.deletionReasonNumber;
  }

  public void setDeletionReasonNumber(int deletionReasonNumber)
  {
    // Like setIsSynced, this also raises the presence flag, so setting 0 still counts as present.
    this.deletionReasonNumber = deletionReasonNumber;
    this.isSetFlags[1] = true;
  }
  public void setDeletionReasonNumberIsSet(boolean flag) {
    this.isSetFlags[1] = flag;
  }

  /**
   * Clears only flag 1; the stored number stays, but equals, compareTo, hashCode and toString skip
   * it while the flag is false.
   */
  public void unsetDeletionReasonNumber() {
    this.isSetFlags[1] = false;
  }

  public boolean isSetDeletionReasonNumber() {
    return this.isSetFlags[1];
  }

  /**
   * Returns 0 for both an absent list and an empty one; only isSetPostActions tells them apart.
   */
  public int getPostActionsSize()
  {
    return this.postActions == null ? 0 : this.postActions.size();
  }

  /**
   * Unlike getPostActionsSize, this returns null rather than an empty iterator when the list is
   * absent, so callers must check before iterating.
   */
  public Iterator<PostActionEnum> getPostActionsIterator()
  {
    return this.postActions == null ? null : this.postActions.iterator();
  }
  /**
   * Creates an ArrayList on first use, which also makes postActions count as set; duplicates are
   * kept and the order of addition is preserved.
   */
  public void addToPostActions(PostActionEnum elem) {
    if (this.postActions == null) {
      this.postActions = new ArrayList<PostActionEnum>();
    }
    this.postActions.add(elem);
  }

  /**
   * Builds an independent copy. The presence flags are copied first. Strings are shared because
   * they are immutable. postActions gets a new list holding the same enum elements. Both metadata
   * objects are copied through their own copy constructors. A null other throws
   * NullPointerException at the first access.
   */
  public RecordingInstruction(RecordingInstruction other)
  {
    System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
    if (other.version != null) {
      this.version = other.version;
    }
    if (other.id != null) {
      this.id = other.id;
    }
    this.isSynced = other.isSynced;
    if (other.postActions != null) {
      ArrayList<PostActionEnum> __this__postActions = new ArrayList<PostActionEnum>();
      Iterator<PostActionEnum> iterator = other.postActions.iterator();
      while (iterator.hasNext()) {
        PostActionEnum other_element = iterator.next();
        __this__postActions.add(other_element);
      }
      this.postActions = __this__postActions;
    }
    if (other.recordingMetadata != null) {
      this.recordingMetadata = new RecordingMetadata(other.recordingMetadata);
    }
    if (other.epgMetadata != null) {
      this.epgMetadata = new EPGMetadata(other.epgMetadata);
    }
    this.deletionReasonNumber = other.deletionReasonNumber;
  }

  /**
   * Changes later made to the result's list or metadata do not reach this object.
   */
  public RecordingInstruction deepCopy()
  {
    return new RecordingInstruction(this);
  }

  /**
   * Resets every field to its default and marks each one absent, so afterwards equals treats the
   * object like one built with the no-argument constructor.
   */
  public void clear()
  {
    this.version = null;
    this.id = null;
    setIsSyncedIsSet(false);
    this.isSynced = false;
    this.postActions = null;
    this.recordingMetadata = null;
    this.epgMetadata = null;
    setDeletionReasonNumberIsSet(false);
    this.deletionReasonNumber = 0;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof RecordingInstruction)) {
      return equals((RecordingInstruction)that);
    }
    return false;
  }

  /**
   * Checks fields in id order. For each optional field, both sides must agree on presence and,
   * when present, on value, so an absent field never equals a present one.
   */
  public boolean equals(RecordingInstruction that) {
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

    boolean this_present_id = isSetId();
    boolean that_present_id = that.isSetId();
    if ((this_present_id) || (that_present_id)) {
      if ((!this_present_id) || (!that_present_id)) {
        return false;
      }
      if (!this.id.equals(that.id)) {
        return false;
      }
    }

        // isSynced is compared by value alone, without reading isSetFlags[0]; two objects
        // differing only in that flag pass this check.
        if (this.isSynced != that.isSynced)
          {
      return false;
    }

    boolean this_present_postActions = isSetPostActions();
    boolean that_present_postActions = that.isSetPostActions();
    if ((this_present_postActions) || (that_present_postActions)) {
      if ((!this_present_postActions) || (!that_present_postActions)) {
        return false;
      }
      // List.equals compares elements pairwise in order, so the same actions in a different order
      // are unequal.
      if (!this.postActions.equals(that.postActions)) {
        return false;
      }
    }

    boolean this_present_recordingMetadata = isSetRecordingMetadata();
    boolean that_present_recordingMetadata = that.isSetRecordingMetadata();
    if ((this_present_recordingMetadata) || (that_present_recordingMetadata)) {
      if ((!this_present_recordingMetadata) || (!that_present_recordingMetadata)) {
        return false;
      }
      if (!this.recordingMetadata.equals(that.recordingMetadata)) {
        return false;
      }
    }

    boolean this_present_epgMetadata = isSetEpgMetadata();
    boolean that_present_epgMetadata = that.isSetEpgMetadata();
    if ((this_present_epgMetadata) || (that_present_epgMetadata)) {
      if ((!this_present_epgMetadata) || (!that_present_epgMetadata)) {
        return false;
      }
      if (!this.epgMetadata.equals(that.epgMetadata)) {
        return false;
      }
    }

    // When both numbers are unset, their stored values are ignored; for example, an unset 5 equals
    // an unset 0.
    boolean this_present_deletionReasonNumber = isSetDeletionReasonNumber();
    boolean that_present_deletionReasonNumber = that.isSetDeletionReasonNumber();
    if ((this_present_deletionReasonNumber) || (that_present_deletionReasonNumber)) {
      if ((!this_present_deletionReasonNumber) || (!that_present_deletionReasonNumber)) {
        return false;
      }
      if (this.deletionReasonNumber != that.deletionReasonNumber) {
        return false;
      }
    }

    return true;
  }

  /**
   * Performs no checks and never throws, so every combination of fields passes, including all
   * absent.
   */
  public void validate() throws TException
  {
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("RecordingInstruction(");
    sb.append("version:");
    if (this.version == null)
      sb.append("null");
    else {
      sb.append(this.version);
    }
    sb.append(", ");
    sb.append("id:");
    if (this.id == null)
      sb.append("null");
    else {
      sb.append(this.id);
    }
    sb.append(", ");
    sb.append("isSynced:");
    sb.append(this.isSynced);
    sb.append(", ");
    sb.append("postActions:");
    if (this.postActions == null)
      sb.append("null");
    else {
      sb.append(this.postActions);
    }
    sb.append(", ");
    sb.append("recordingMetadata:");
    if (this.recordingMetadata == null)
      sb.append("null");
    else {
      sb.append(this.recordingMetadata);
    }
    sb.append(", ");
    sb.append("epgMetadata:");
    if (this.epgMetadata == null)
      sb.append("null");
    else {
      sb.append(this.epgMetadata);
    }
    // deletionReasonNumber appears only when flag 1 is set, while isSynced is printed whatever its
    // flag. An instruction built with the six-argument constructor therefore shows no
    // deletionReasonNumber.
    if (isSetDeletionReasonNumber()) {
      sb.append(", ");
      sb.append("deletionReasonNumber:");
      sb.append(this.deletionReasonNumber);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Orders instructions field by field in id order and returns at the first difference. For each
   * field the presence of the two sides is compared before the values, so values are read only
   * when both sides have the field. Objects of another class are ordered through
   * ClassNameComparator instead, and a null other throws NullPointerException from getClass.
   */
  public int compareTo(Object other)
  {
    if (!getClass().equals(other.getClass())) {
      return ClassNameComparator.compare(other, getClass().getName());
    }

    RecordingInstruction o = (RecordingInstruction)other;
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
    result = TBaseHelper.compareTo(isSetId(), o.isSetId());
    if (result != 0) {
      return result;
    }
    if (isSetId()) {
      result = TBaseHelper.compareTo(this.id, o.id);
      if (result != 0) {
        return result;
      }
    }
    // Here isSynced counts only through its flag: the stored booleans are compared just when flag
    // 0 is set on both sides.
    result = TBaseHelper.compareTo(this.isSetFlags[0], o.isSetFlags[0]);
    if (result != 0) {
      return result;
    }
    if (this.isSetFlags[0]) {
      result = TBaseHelper.compareTo(this.isSynced, o.isSynced);
      if (result != 0) {
        return result;
      }
    }
    result = TBaseHelper.compareTo(isSetPostActions(), o.isSetPostActions());
    if (result != 0) {
      return result;
    }
    if (isSetPostActions()) {
      result = TBaseHelper.compareTo(this.postActions, o.postActions);
      if (result != 0) {
        return result;
      }
    }
    result = TBaseHelper.compareTo(isSetRecordingMetadata(), o.isSetRecordingMetadata());
    if (result != 0) {
      return result;
    }
    if (isSetRecordingMetadata()) {
      // Delegates to the nested type's own compareTo; reaching this line means presence matched,
      // so both sides are non-null.
      result = this.recordingMetadata.compareTo(o.recordingMetadata);
      if (result != 0) {
        return result;
      }
    }
    result = TBaseHelper.compareTo(isSetEpgMetadata(), o.isSetEpgMetadata());
    if (result != 0) {
      return result;
    }
    if (isSetEpgMetadata()) {
      result = this.epgMetadata.compareTo(o.epgMetadata);
      if (result != 0) {
        return result;
      }
    }
    result = TBaseHelper.compareTo(this.isSetFlags[1], o.isSetFlags[1]);
    if (result != 0) {
      return result;
    }
    if (this.isSetFlags[1]) {
      result = TBaseHelper.compareTo(this.deletionReasonNumber, o.deletionReasonNumber);
      if (result != 0) {
        return result;
      }
    }

    return 0;
  }

  @Override
  public int hashCode()
  {
    // Appends a presence bit before each present value, so an absent field and a present one
    // contribute differently.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_version = isSetVersion();
    builder.append(present_version);
    if (present_version) {
      builder.append(this.version);
    }
    boolean present_id = isSetId();
    builder.append(present_id);
    if (present_id) {
      builder.append(this.id);
    }
    // isSynced is always hashed as present, which matches equals comparing it regardless of flag
    // 0. An unset deletionReasonNumber is left out below, just as equals ignores it.
    boolean present_isSynced = true;
    builder.append(present_isSynced);
    if (present_isSynced) {
      builder.append(this.isSynced);
    }
    boolean present_postActions = isSetPostActions();
    builder.append(present_postActions);
    if (present_postActions) {
      builder.append(this.postActions);
    }
    boolean present_recordingMetadata = isSetRecordingMetadata();
    builder.append(present_recordingMetadata);
    if (present_recordingMetadata) {
      builder.append(this.recordingMetadata);
    }
    boolean present_epgMetadata = isSetEpgMetadata();
    builder.append(present_epgMetadata);
    if (present_epgMetadata) {
      builder.append(this.epgMetadata);
    }
    boolean present_deletionReasonNumber = isSetDeletionReasonNumber();
    builder.append(present_deletionReasonNumber);
    if (present_deletionReasonNumber) {
      builder.append(this.deletionReasonNumber);
    }

    return builder.toHashCode();
  }
}

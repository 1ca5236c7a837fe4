/*
 * Holds the reply to a query for ongoing streaming sessions: an integer status code and a list of
 * OngoingStreamingItem entries. The code is a primitive, so whether it was set is kept in
 * isSetBits slot 0, while the list counts as present whenever it is non-null. Setters, unsetters
 * and clear() change that presence state. equals and hashCode look at the raw code and the list.
 * compareTo orders by presence first and value second. The copy constructor rebuilds the list
 * element by element, so a copy can change without touching its source.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetOngoingStreamingSessionsResult {

  /**
   * Status code
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;

  /**
   * List of ongoing streaming items
   */
  @TFieldMetadata(id = 2)
  public List<OngoingStreamingItem> items;

  /**
   * Slot 0 records whether resultCode was set, because an int cannot show absence through null;
   * the annotation's isSetIndex = 0 points at this slot.
   */
  public final boolean[] isSetBits = new boolean[1];

  public GetOngoingStreamingSessionsResult() {
  }

  public boolean isSetResultCode() {
    return isSetBits[0];
  }

  public void setResultCodeIsSet(boolean value) {
    isSetBits[0] = value;
  }

  public boolean isSetItems() {
    return this.items != null;
  }

  /**
   * Passing true has no effect: presence of items follows only from a non-null list, so it becomes
   * set through setItems, addToItems or a constructor.
   */
  public void setItemsIsSet(boolean value) {
    if (!value) {
      this.items = null;
    }
  }

  public boolean equals(GetOngoingStreamingSessionsResult o) {
    if (o == null) {
      return false;
    }
    boolean equal;

    // Compares the raw code and ignores isSetBits, so an unset code of 0 and a set code of 0 count
    // as equal here.
    equal = ((this.resultCode == o.resultCode));
    if (!equal) {
      return false;
    }

    // Presence must match before contents are compared, so a null list never equals an empty list.
    equal = ((this.items != null) == (o.items != null));
    if (!equal) {
      return false;
    }
    if (this.items != null) {
      equal = (this.items.equals(o.items));
      if (!equal) {
        return false;
      }
    }

    return true;
  }

  /**
   * Marks the code as set even when it is 0; the list reference is stored as passed, not copied.
   */
  public GetOngoingStreamingSessionsResult(int resultCode, List<OngoingStreamingItem> items) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);

    this.items = items;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof GetOngoingStreamingSessionsResult) {
      return this.equals((GetOngoingStreamingSessionsResult) o);
    }
    return false;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GetOngoingStreamingSessionsResult(GetOngoingStreamingSessionsResult other) {
    // Copies the presence flag along with the value, so an unset code stays unset in the copy.
    System.arraycopy(other.isSetBits, 0, this.isSetBits, 0, other.isSetBits.length);
    this.resultCode = other.resultCode;
    if (other.items != null) {
      List<OngoingStreamingItem> __this__items = new ArrayList<OngoingStreamingItem>();
      for (OngoingStreamingItem other_element : other.items) {
        // Each element is rebuilt with OngoingStreamingItem's copy constructor, so editing an item
        // in the copy leaves the source's item unchanged.
        __this__items.add(new OngoingStreamingItem(other_element));
      }
      this.items = __this__items;
    }
  }

  public GetOngoingStreamingSessionsResult deepCopy() {
    return new GetOngoingStreamingSessionsResult(this);
  }

  /**
   * Status code
   */
  public int getResultCode() {
    return this.resultCode;
  }

  /**
   * @param resultCode Status code
   */
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  public void unsetResultCode() {
    // Only clears the flag; resultCode keeps its old value, which equals and hashCode still see.
    setResultCodeIsSet(false);
  }

  /**
   * List of ongoing streaming items
   */
  public List<OngoingStreamingItem> getItems() {
    return this.items;
  }

  /**
   * @param items List of ongoing streaming items
   */
  public void setItems(List<OngoingStreamingItem> items) {
    // Keeps the caller's list itself, so later changes made through either reference show up in
    // this object.
    this.items = items;
  }

  public Iterator<OngoingStreamingItem> getItemsIterator() {
    // Yields null rather than an empty iterator when there is no list, so callers must check
    // before looping.
    return (this.items == null) ? null : this.items.iterator();
  }

  public int getItemsSize() {
    return (this.items == null) ? 0 : this.items.size();
  }

  public void addToItems(OngoingStreamingItem elem) {
    if (this.items == null) {
      // The list is created on the first add, which also makes isSetItems return true from then
      // on.
      this.items = new ArrayList<OngoingStreamingItem>();
    }
    this.items.add(elem);
  }

  public void unsetItems() {
    this.items = null;
  }

  public void clear() {
    setResultCodeIsSet(false);
    // Unlike unsetResultCode, clear also zeroes the stored code.
    this.resultCode = 0;
    this.items = null;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("GetOngoingStreamingSessionsResult(");
    sb = sb.append("resultCode:");
    MessageFormatter.appendField(sb, this.resultCode, ", ", "items:");
    if (this.items == null) {
      sb.append("null");
    } else {
      sb.append(this.items);
    }
    sb = sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks; any mix of set and unset fields passes.
   */
  public void validate() throws TException {
  }

  public int compareTo(Object that) {
    // that must not be null, since getClass is called on it; objects of another class are ordered
    // by class name through ClassNameComparator.
    if (!this.getClass().equals(that.getClass())) {
      return ClassNameComparator.compareClassNames(that, this.getClass().getName());
    }
    int lastComparison = 0;
    GetOngoingStreamingSessionsResult typedThat = (GetOngoingStreamingSessionsResult) that;

    // Each field compares presence flags first and values only when both are set; for example, a
    // code set to 5 against an unset code returns at this step and never compares the 5.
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

    lastComparison = TBaseHelper.compareTo(this.isSetItems(), typedThat.isSetItems());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetItems()) {
      lastComparison = TBaseHelper.compareTo(this.items, typedThat.items);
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
    // The presence flag is hashed before the list, so a null list and an empty list give different
    // input, matching equals. The code is hashed without its flag, just as equals ignores it.
    boolean present_items = this.items != null;
    hcb.append(present_items);
    if (present_items) {
      hcb.append(this.items);
    }

    return hcb.toHashCode();
  }
}

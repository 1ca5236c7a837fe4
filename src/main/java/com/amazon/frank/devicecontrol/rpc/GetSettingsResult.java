/*
 * Holds the reply to a multi-setting lookup: an integer result code and a map of setting names to
 * values. The code's presence sits in isSetBits slot 0, and the map is present when it is
 * non-null. putToSettings creates the map on first use. The copy constructor builds a fresh
 * HashMap, so changes to the copy's entries leave the source alone. equals, compareTo and hashCode
 * examine the code first and the map second.
 */
package com.amazon.frank.devicecontrol.rpc;

import util.ClassNameComparator;

import ErrorMessages.HashCodeBuilderFactory;
import ErrorMessages.MessageFormatter;

import com.amazon.whisperplay.thrift.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class GetSettingsResult {

  /**
   * Result code
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;

  /**
   * Settings as key/value pairs
   */
  @TFieldMetadata(id = 2)
  public Map<String, String> settings;

  /**
   * Slot 0 records whether resultCode has been set; it is the code's only presence marker.
   */
  public final boolean[] isSetBits = new boolean[1];

  public GetSettingsResult() {
  }

  public boolean isSetResultCode() {
    return isSetBits[0];
  }

  public void setResultCodeIsSet(boolean value) {
    isSetBits[0] = value;
  }

  public boolean isSetSettings() {
    return this.settings != null;
  }

  /**
   * Only false acts, dropping the map; true does not create one.
   */
  public void setSettingsIsSet(boolean value) {
    if (!value) {
      this.settings = null;
    }
  }

  public boolean equals(GetSettingsResult o) {
    if (o == null) {
      return false;
    }
    boolean equal;

    // The raw codes are compared and the set flag is ignored.
    equal = ((this.resultCode == o.resultCode));
    if (!equal) {
      return false;
    }

    // A null map never equals an empty map, because presence is checked before contents.
    equal = ((this.settings != null) == (o.settings != null));
    if (!equal) {
      return false;
    }
    if (this.settings != null) {
      equal = (this.settings.equals(o.settings));
      if (!equal) {
        return false;
      }
    }

    return true;
  }

  /**
   * The map passed in is stored by reference, so later changes the caller makes to it show in this
   * result.
   */
  public GetSettingsResult(int resultCode, Map<String, String> settings) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);

    this.settings = settings;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof GetSettingsResult) {
      return this.equals((GetSettingsResult) o);
    }
    return false;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GetSettingsResult(GetSettingsResult other) {
    // Carries the presence flag over so an unset code stays unset in the copy.
    System.arraycopy(other.isSetBits, 0, this.isSetBits, 0, other.isSetBits.length);
    this.resultCode = other.resultCode;
    if (other.settings != null) {
      // The copy is always a HashMap, whatever map type the source held; the iteration order of
      // the source is not kept.
      Map<String, String> __this__settings = new HashMap<String, String>();
      for (Map.Entry<String, String> other_element : other.settings.entrySet()) {
        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();
        String __this__settings_copy_key = other_element_key;
        String __this__settings_copy_value = other_element_value;

        // Keys and values are immutable strings, so copying the references is enough; for example,
        // copying {a=1} and then calling putToSettings("b", "2") on the copy leaves the source
        // with only a=1.
        __this__settings.put(__this__settings_copy_key, __this__settings_copy_value);
      }
      this.settings = __this__settings;
    }
  }

  public GetSettingsResult deepCopy() {
    return new GetSettingsResult(this);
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
    // The number itself is kept; only the flag goes false.
    setResultCodeIsSet(false);
  }

  /**
   * Settings as key/value pairs
   */
  public Map<String, String> getSettings() {
    return this.settings;
  }

  /**
   * @param settings Settings as key/value pairs
   */
  public void setSettings(Map<String, String> settings) {
    // No copy is made; the object now shares the caller's map.
    this.settings = settings;
  }

  public int getSettingsSize() {
    // Reports 0 both for a missing map and for an empty one, so use isSetSettings to tell them
    // apart.
    return (this.settings == null) ? 0 : this.settings.size();
  }

  public void putToSettings(String key, String val) {
    if (this.settings == null) {
      // Creating the map on the first put also makes isSetSettings true. A duplicate key replaces
      // the earlier value, as HashMap.put does.
      this.settings = new HashMap<String, String>();
    }
    settings.put(key, val);
  }

  public void unsetSettings() {
    this.settings = null;
  }

  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    // Resets the code to 0 and drops the map, unlike unsetResultCode which keeps the number.
    this.settings = null;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("GetSettingsResult(");
    sb = sb.append("resultCode:");
    MessageFormatter.appendField(sb, this.resultCode, ", ", "settings:");
    if (this.settings == null) {
      sb.append("null");
    } else {
      // The map's own toString supplies the entries, so their order follows the map's iteration
      // order.
      sb.append(this.settings);
    }
    sb = sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks on either field.
   */
  public void validate() throws TException {
  }

  public int compareTo(Object that) {
    // that must be non-null; a different class is ordered by class name, not by content.
    if (!this.getClass().equals(that.getClass())) {
      return ClassNameComparator.compareClassNames(that, this.getClass().getName());
    }
    int lastComparison = 0;
    GetSettingsResult typedThat = (GetSettingsResult) that;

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

    // Settings are compared only after the codes tie, and only when both maps are present.
    lastComparison = TBaseHelper.compareTo(this.isSetSettings(), typedThat.isSetSettings());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetSettings()) {
      lastComparison = TBaseHelper.compareTo(this.settings, typedThat.settings);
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
    // The presence flag is hashed before the map, so a null map and an empty map hash from
    // different input, consistent with equals.
    boolean present_settings = this.settings != null;
    hcb.append(present_settings);
    if (present_settings) {
      hcb.append(this.settings);
    }

    return hcb.toHashCode();
  }
}

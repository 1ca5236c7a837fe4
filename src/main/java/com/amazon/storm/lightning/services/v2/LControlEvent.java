/*
 * Holds one control event as a Thrift struct with two boolean flags and six optional strings, and
 * moves it to and from a Thrift protocol. Presence is tracked two ways: the booleans use bits 0
 * and 1 of issetBitfield, and each string counts as set when it is not null. read and write look
 * up a factory in schemes by the protocol's scheme class. They hand the work to the standard
 * scheme, which tags each value with its field id and type, or to the tuple scheme, which writes a
 * presence bitset and then the bare values in id order. The _Fields enum maps ids and names to
 * fields for the generic accessors setFieldValue, getFieldValue and isSet. The static block builds
 * the descriptors and metadata that both schemes and the metadata registry depend on.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.orig.EncodingUtils;
import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.FieldValueMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

/**
 * Implements TBase so generic Thrift code can read, write, copy, compare and reflect over the
 * struct through _Fields without knowing its concrete fields.
 */
public class LControlEvent implements Serializable, Cloneable, TBase<LControlEvent, LControlEvent._Fields> {
  /**
   * Presence flags for the two primitive fields: bit 0 marks showTutorial as set and bit 1 marks
   * unencryptedInputs. Without these flags a false value could not be told apart from an absent
   * one. The six string fields need no bit because null already means unset.
   */
  public byte issetBitfield = 0;
  /**
   * Unmodifiable map from every field to its name and type metadata, filled once in the static
   * block and also registered with FieldMetaData under this class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Struct name written by the standard scheme at the start of each encoded struct.
   */
  public static final TStruct STRUCT_DESC;
  /**
   * Field descriptors pair each name with a wire type code and field id; the standard scheme
   * writes these in front of each value it emits.
   */
  public static final TField SHOW_TUTORIAL_FIELD_DESC;
  public static final TField INSTALLATION_UUID_FIELD_DESC;
  public static final TField APP_VERSION_FIELD_DESC;
  public static final TField BUILD_INFO_FIELD_DESC;
  public static final TField OS_VERSION_FIELD_DESC;
  public static final TField FRIENDLY_NAME_FIELD_DESC;
  public static final TField DSN_FIELD_DESC;
  public static final TField UNENCRYPTED_INPUTS_FIELD_DESC;
  /**
   * Keyed by scheme class (StandardScheme or TupleScheme); read and write use the protocol's
   * getScheme() result as the key, so only those two keys resolve to a factory.
   */
  public static final HashMap schemes;

  /**
   * isSetIndex names the issetBitfield bit that tracks this primitive field; the string fields
   * carry no index because their presence is their non-null value.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public boolean showTutorial;
  @TFieldMetadata(id = 2)
  public String installationUuid;
  @TFieldMetadata(id = 3)
  public String appVersion;
  @TFieldMetadata(id = 4)
  public String buildInfo;
  @TFieldMetadata(id = 5)
  public String osVersion;
  @TFieldMetadata(id = 6)
  public String friendlyName;
  @TFieldMetadata(id = 7)
  public String dsn;
  /**
   * Second primitive field, tracked by bit 1 of issetBitfield.
   */
  @TFieldMetadata(id = 8, isSetIndex = 1)
  public boolean unencryptedInputs;

  /**
   * Leaves every string null and issetBitfield at 0, so a new instance reports no field as set.
   */
  public LControlEvent() {
      // Unused reads of the enum; they only make sure _Fields is initialized.
      _Fields firstField = _Fields.SHOW_TUTORIAL;
      _Fields secondField = _Fields.SHOW_TUTORIAL;
      _Fields thirdField = _Fields.SHOW_TUTORIAL;
      _Fields fourthField = _Fields.SHOW_TUTORIAL;
      _Fields fifthField = _Fields.SHOW_TUTORIAL;
      _Fields sixthField = _Fields.SHOW_TUTORIAL;
      _Fields seventhField = _Fields.SHOW_TUTORIAL;
      _Fields eighthField = _Fields.SHOW_TUTORIAL;
  }

  /**
   * Copy constructor used by deepCopy; copies the presence bits along with the values so the copy
   * reports exactly the same fields as set.
   */
  public LControlEvent(LControlEvent other) {
      // Unused reads of the enum; they only make sure _Fields is initialized.
      _Fields firstField = _Fields.SHOW_TUTORIAL;
      _Fields secondField = _Fields.SHOW_TUTORIAL;
      _Fields thirdField = _Fields.SHOW_TUTORIAL;
      _Fields fourthField = _Fields.SHOW_TUTORIAL;
      _Fields fifthField = _Fields.SHOW_TUTORIAL;
      _Fields sixthField = _Fields.SHOW_TUTORIAL;
      _Fields seventhField = _Fields.SHOW_TUTORIAL;
      _Fields eighthField = _Fields.SHOW_TUTORIAL;
      // Both boolean values are copied unconditionally and the bitfield copy carries their
      // presence, so an unset flag stays unset in the copy even if its stale value was true.
      this.issetBitfield = other.issetBitfield;
      this.showTutorial = other.showTutorial;
      // Strings are immutable, so sharing the reference gives an independent copy; unset (null)
      // strings are simply left null.
      if(other.isSetInstallationUuid()) {
          this.installationUuid = other.installationUuid;
      }

      if(other.isSetAppVersion()) {
          this.appVersion = other.appVersion;
      }

      if(other.isSetBuildInfo()) {
          this.buildInfo = other.buildInfo;
      }

      if(other.isSetOsVersion()) {
          this.osVersion = other.osVersion;
      }

      if(other.isSetFriendlyName()) {
          this.friendlyName = other.friendlyName;
      }

      if(other.isSetDsn()) {
          this.dsn = other.dsn;
      }

      this.unencryptedInputs = other.unencryptedInputs;
  }

  /**
   * Returns a new struct equal to this one by equals; later changes to either do not affect the
   * other.
   */
  public LControlEvent deepCopy() {
      return new LControlEvent(this);
  }

  /**
   * Restores the state of a freshly constructed instance: both presence bits cleared, both flags
   * false and all strings null.
   */
  public void clear() {
      this.setShowTutorialIsSet(false);
      this.showTutorial = false;
      this.installationUuid = null;
      this.appVersion = null;
      this.buildInfo = null;
      this.osVersion = null;
      this.friendlyName = null;
      this.dsn = null;
      this.setUnencryptedInputsIsSet(false);
      this.unencryptedInputs = false;
  }

  public boolean isShowTutorial() {
      return this.showTutorial;
  }

  /**
   * Setting a primitive also raises its presence bit, so isSetShowTutorial becomes true even when
   * the value written is false.
   */
  public LControlEvent setShowTutorial(boolean showTutorial) {
      this.showTutorial = showTutorial;
      this.setShowTutorialIsSet(true);
      return this;
  }

  /**
   * Only clears the presence bit; showTutorial keeps its previous value, which isShowTutorial and
   * getFieldValue still return.
   */
  public void unsetShowTutorial() {
      this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 0);
  }

  public boolean isSetShowTutorial() {
      return EncodingUtils.testBit(this.issetBitfield, 0);
  }

  /**
   * Writes bit 0 of issetBitfield to the given value without touching the bit for
   * unencryptedInputs.
   */
  public void setShowTutorialIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 0, value);
  }

  public String getInstallationUuid() {
      return this.installationUuid;
  }

  /**
   * Passing null here leaves the field unset, because presence for strings is defined by a
   * non-null value.
   */
  public LControlEvent setInstallationUuid(String installationUuid) {
      this.installationUuid = installationUuid;
      return this;
  }

  public void unsetInstallationUuid() {
      this.installationUuid = null;
  }

  public boolean isSetInstallationUuid() {
      return this.installationUuid != null;
  }

  /**
   * Only a false argument has an effect; true cannot mark a null string as present, so the schemes
   * assign the string before calling this with true.
   */
  public void setInstallationUuidIsSet(boolean value) {
      if(!value) {
          this.installationUuid = null;
      }

  }

  public String getAppVersion() {
      return this.appVersion;
  }

  public LControlEvent setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
  }

  public void unsetAppVersion() {
      this.appVersion = null;
  }

  public boolean isSetAppVersion() {
      return this.appVersion != null;
  }

  public void setAppVersionIsSet(boolean value) {
      if(!value) {
          this.appVersion = null;
      }

  }

  public String getBuildInfo() {
      return this.buildInfo;
  }

  public LControlEvent setBuildInfo(String buildInfo) {
      this.buildInfo = buildInfo;
      return this;
  }

  public void unsetBuildInfo() {
      this.buildInfo = null;
  }

  public boolean isSetBuildInfo() {
      return this.buildInfo != null;
  }

  public void setBuildInfoIsSet(boolean value) {
      if(!value) {
          this.buildInfo = null;
      }

  }

  public String getOsVersion() {
      return this.osVersion;
  }

  public LControlEvent setOsVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
  }

  public void unsetOsVersion() {
      this.osVersion = null;
  }

  public boolean isSetOsVersion() {
      return this.osVersion != null;
  }

  public void setOsVersionIsSet(boolean value) {
      if(!value) {
          this.osVersion = null;
      }

  }

  public String getFriendlyName() {
      return this.friendlyName;
  }

  public LControlEvent setFriendlyName(String friendlyName) {
      this.friendlyName = friendlyName;
      return this;
  }

  public void unsetFriendlyName() {
      this.friendlyName = null;
  }

  public boolean isSetFriendlyName() {
      return this.friendlyName != null;
  }

  public void setFriendlyNameIsSet(boolean value) {
      if(!value) {
          this.friendlyName = null;
      }

  }

  public String getDsn() {
      return this.dsn;
  }

  public LControlEvent setDsn(String dsn) {
      this.dsn = dsn;
      return this;
  }

  public void unsetDsn() {
      this.dsn = null;
  }

  public boolean isSetDsn() {
      return this.dsn != null;
  }

  public void setDsnIsSet(boolean value) {
      if(!value) {
          this.dsn = null;
      }

  }

  /**
   * Returns the stored value whether or not bit 1 is set; callers that need to know if it was ever
   * set use isSetUnencryptedInputs.
   */
  public boolean isUnencryptedInputs() {
      return this.unencryptedInputs;
  }

  /**
   * Like setShowTutorial, this raises the presence bit, here bit 1, along with storing the value.
   */
  public LControlEvent setUnencryptedInputs(boolean unencryptedInputs) {
      this.unencryptedInputs = unencryptedInputs;
      this.setUnencryptedInputsIsSet(true);
      return this;
  }

  /**
   * Clears only bit 1; the boolean keeps its last value.
   */
  public void unsetUnencryptedInputs() {
      this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 1);
  }

  public boolean isSetUnencryptedInputs() {
      return EncodingUtils.testBit(this.issetBitfield, 1);
  }

  public void setUnencryptedInputsIsSet(boolean value) {
      this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 1, value);
  }

  /**
   * Generic setter used through _Fields: a null value unsets the field, and anything else is cast
   * to the field's type. Passing, for example, an Integer for a string field therefore throws
   * ClassCastException, and a null field throws NullPointerException when the switch runs.
   */
  public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case SHOW_TUTORIAL:
          if(value == null) {
              this.unsetShowTutorial();
          } else {
              // Unboxing the Boolean goes through setShowTutorial, so the presence bit is raised
              // as well as the value stored.
              this.setShowTutorial(((Boolean)value).booleanValue());
          }
          break;
      case INSTALLATION_UUID:
          if(value == null) {
              this.unsetInstallationUuid();
          } else {
              this.setInstallationUuid((String)value);
          }
          break;
      case APP_VERSION:
          if(value == null) {
              this.unsetAppVersion();
          } else {
              this.setAppVersion((String)value);
          }
          break;
      case BUILD_INFO:
          if(value == null) {
              this.unsetBuildInfo();
          } else {
              this.setBuildInfo((String)value);
          }
          break;
      case OS_VERSION:
          if(value == null) {
              this.unsetOsVersion();
          } else {
              this.setOsVersion((String)value);
          }
          break;
      case FRIENDLY_NAME:
          if(value == null) {
              this.unsetFriendlyName();
          } else {
              this.setFriendlyName((String)value);
          }
          break;
      case DSN:
          if(value == null) {
              this.unsetDsn();
          } else {
              this.setDsn((String)value);
          }
          break;
      case UNENCRYPTED_INPUTS:
          if(value == null) {
              this.unsetUnencryptedInputs();
          } else {
              this.setUnencryptedInputs(((Boolean)value).booleanValue());
          }
          break;
      // Unreachable for the eight enum constants; kept so an unknown field is ignored instead of
      // throwing.
      default:
          break;
      }

  }

  /**
   * Generic getter that boxes the two booleans and returns the strings as they are. An unset
   * string comes back as null, but an unset boolean comes back as its stored value, not null.
   */
  public Object getFieldValue(_Fields field) {
      switch(field) {
      case SHOW_TUTORIAL:
          return Boolean.valueOf(this.isShowTutorial());
      case INSTALLATION_UUID:
          return this.getInstallationUuid();
      case APP_VERSION:
          return this.getAppVersion();
      case BUILD_INFO:
          return this.getBuildInfo();
      case OS_VERSION:
          return this.getOsVersion();
      case FRIENDLY_NAME:
          return this.getFriendlyName();
      case DSN:
          return this.getDsn();
      case UNENCRYPTED_INPUTS:
          return Boolean.valueOf(this.isUnencryptedInputs());
      // Thrown only if a field outside the eight handled cases reaches here.
      default:
          throw new IllegalStateException();
      }
  }

  /**
   * Reports presence per field using the bitfield for the booleans and a null check for the
   * strings; a null field is rejected with IllegalArgumentException before the switch.
   */
  public boolean isSet(_Fields field) {
      if(field == null) {
          throw new IllegalArgumentException();
      } else {
          switch(field) {
          case SHOW_TUTORIAL:
              return this.isSetShowTutorial();
          case INSTALLATION_UUID:
              return this.isSetInstallationUuid();
          case APP_VERSION:
              return this.isSetAppVersion();
          case BUILD_INFO:
              return this.isSetBuildInfo();
          case OS_VERSION:
              return this.isSetOsVersion();
          case FRIENDLY_NAME:
              return this.isSetFriendlyName();
          case DSN:
              return this.isSetDsn();
          case UNENCRYPTED_INPUTS:
              return this.isSetUnencryptedInputs();
          default:
              throw new IllegalStateException();
          }
      }
  }

  /**
   * Accepts any object and returns false for null or for any type that is not LControlEvent before
   * delegating to the typed overload.
   */
  public boolean equals(Object that) {
      return that == null?false:(that instanceof LControlEvent?this.equals((LControlEvent)that):false);
  }

  /**
   * Compares field by field in id order. A field counts only if set on either side, and then it
   * must be set on both and have equal values. Two events that both leave showTutorial unset are
   * equal in that field even if their stored booleans differ, because unset values are never
   * compared.
   */
  public boolean equals(LControlEvent that) {
      if(that == null) {
          return false;
      } else {
          boolean this_present_showTutorial = this.isSetShowTutorial();
          boolean that_present_showTutorial = that.isSetShowTutorial();
          // Skips the field entirely when neither side has it set, which is how unset primitives
          // with different leftover values still compare equal.
          if(this_present_showTutorial || that_present_showTutorial) {
              if(!this_present_showTutorial || !that_present_showTutorial) {
                  return false;
              }

              // Reached only when both sides have the flag set, so the raw booleans are meaningful
              // here.
              if(this.showTutorial != that.showTutorial) {
                  return false;
              }
          }

          boolean this_present_installationUuid = this.isSetInstallationUuid();
          boolean that_present_installationUuid = that.isSetInstallationUuid();
          if(this_present_installationUuid || that_present_installationUuid) {
              if(!this_present_installationUuid || !that_present_installationUuid) {
                  return false;
              }

              // Both sides are known non-null at this point because presence for strings means
              // non-null, so calling equals on this side cannot throw.
              if(!this.installationUuid.equals(that.installationUuid)) {
                  return false;
              }
          }

          boolean this_present_appVersion = this.isSetAppVersion();
          boolean that_present_appVersion = that.isSetAppVersion();
          if(this_present_appVersion || that_present_appVersion) {
              if(!this_present_appVersion || !that_present_appVersion) {
                  return false;
              }

              if(!this.appVersion.equals(that.appVersion)) {
                  return false;
              }
          }

          boolean this_present_buildInfo = this.isSetBuildInfo();
          boolean that_present_buildInfo = that.isSetBuildInfo();
          if(this_present_buildInfo || that_present_buildInfo) {
              if(!this_present_buildInfo || !that_present_buildInfo) {
                  return false;
              }

              if(!this.buildInfo.equals(that.buildInfo)) {
                  return false;
              }
          }

          boolean this_present_osVersion = this.isSetOsVersion();
          boolean that_present_osVersion = that.isSetOsVersion();
          if(this_present_osVersion || that_present_osVersion) {
              if(!this_present_osVersion || !that_present_osVersion) {
                  return false;
              }

              if(!this.osVersion.equals(that.osVersion)) {
                  return false;
              }
          }

          boolean this_present_friendlyName = this.isSetFriendlyName();
          boolean that_present_friendlyName = that.isSetFriendlyName();
          if(this_present_friendlyName || that_present_friendlyName) {
              if(!this_present_friendlyName || !that_present_friendlyName) {
                  return false;
              }

              if(!this.friendlyName.equals(that.friendlyName)) {
                  return false;
              }
          }

          boolean this_present_dsn = this.isSetDsn();
          boolean that_present_dsn = that.isSetDsn();
          if(this_present_dsn || that_present_dsn) {
              if(!this_present_dsn || !that_present_dsn) {
                  return false;
              }

              if(!this.dsn.equals(that.dsn)) {
                  return false;
              }
          }

          boolean this_present_unencryptedInputs = this.isSetUnencryptedInputs();
          boolean that_present_unencryptedInputs = that.isSetUnencryptedInputs();
          if(this_present_unencryptedInputs || that_present_unencryptedInputs) {
              if(!this_present_unencryptedInputs || !that_present_unencryptedInputs) {
                  return false;
              }

              if(this.unencryptedInputs != that.unencryptedInputs) {
                  return false;
              }
          }

          return true;
      }
  }

  /**
   * Returns the same constant for every instance, which keeps equal objects with equal hash codes
   * as equals requires, at the cost of every instance sharing one hash bucket.
   */
  public int hashCode() {
      return 0;
  }

  /**
   * Orders by field id: for each field, presence is compared first and then, only if both are set,
   * the values. A null argument throws NullPointerException at the getClass call.
   */
  public int compareTo(LControlEvent other) {
      // Different runtime classes are ordered by class name so the result is still consistent when
      // a subclass is compared.
      if(!this.getClass().equals(other.getClass())) {
          return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
          int lastComparison = 0;
          // Boolean ordering puts false before true, so an event without showTutorial sorts before
          // one with it. For example unset versus set yields a negative result, and the values are
          // never looked at.
          lastComparison = Boolean.valueOf(this.isSetShowTutorial()).compareTo(Boolean.valueOf(other.isSetShowTutorial()));
          if(lastComparison != 0) {
              return lastComparison;
          } else {
              // The presence check above already returned if the two sides differ, so here either
              // both are set or both are unset.
              if(this.isSetShowTutorial()) {
                  lastComparison = TBaseHelper.compareTo(this.showTutorial, other.showTutorial);
                  if(lastComparison != 0) {
                      return lastComparison;
                  }
              }

              lastComparison = Boolean.valueOf(this.isSetInstallationUuid()).compareTo(Boolean.valueOf(other.isSetInstallationUuid()));
              if(lastComparison != 0) {
                  return lastComparison;
              } else {
                  if(this.isSetInstallationUuid()) {
                      lastComparison = TBaseHelper.compareTo(this.installationUuid, other.installationUuid);
                      if(lastComparison != 0) {
                          return lastComparison;
                      }
                  }

                  lastComparison = Boolean.valueOf(this.isSetAppVersion()).compareTo(Boolean.valueOf(other.isSetAppVersion()));
                  if(lastComparison != 0) {
                      return lastComparison;
                  } else {
                      if(this.isSetAppVersion()) {
                          lastComparison = TBaseHelper.compareTo(this.appVersion, other.appVersion);
                          if(lastComparison != 0) {
                              return lastComparison;
                          }
                      }

                      lastComparison = Boolean.valueOf(this.isSetBuildInfo()).compareTo(Boolean.valueOf(other.isSetBuildInfo()));
                      if(lastComparison != 0) {
                          return lastComparison;
                      } else {
                          if(this.isSetBuildInfo()) {
                              lastComparison = TBaseHelper.compareTo(this.buildInfo, other.buildInfo);
                              if(lastComparison != 0) {
                                  return lastComparison;
                              }
                          }

                          lastComparison = Boolean.valueOf(this.isSetOsVersion()).compareTo(Boolean.valueOf(other.isSetOsVersion()));
                          if(lastComparison != 0) {
                              return lastComparison;
                          } else {
                              if(this.isSetOsVersion()) {
                                  lastComparison = TBaseHelper.compareTo(this.osVersion, other.osVersion);
                                  if(lastComparison != 0) {
                                      return lastComparison;
                                  }
                              }

                              lastComparison = Boolean.valueOf(this.isSetFriendlyName()).compareTo(Boolean.valueOf(other.isSetFriendlyName()));
                              if(lastComparison != 0) {
                                  return lastComparison;
                              } else {
                                  if(this.isSetFriendlyName()) {
                                      lastComparison = TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
                                      if(lastComparison != 0) {
                                          return lastComparison;
                                      }
                                  }

                                  lastComparison = Boolean.valueOf(this.isSetDsn()).compareTo(Boolean.valueOf(other.isSetDsn()));
                                  if(lastComparison != 0) {
                                      return lastComparison;
                                  } else {
                                      if(this.isSetDsn()) {
                                          lastComparison = TBaseHelper.compareTo(this.dsn, other.dsn);
                                          if(lastComparison != 0) {
                                              return lastComparison;
                                          }
                                      }

                                      lastComparison = Boolean.valueOf(this.isSetUnencryptedInputs()).compareTo(Boolean.valueOf(other.isSetUnencryptedInputs()));
                                      if(lastComparison != 0) {
                                          return lastComparison;
                                      } else {
                                          if(this.isSetUnencryptedInputs()) {
                                              lastComparison = TBaseHelper.compareTo(this.unencryptedInputs, other.unencryptedInputs);
                                              if(lastComparison != 0) {
                                                  return lastComparison;
                                              }
                                          }

                                          // Every field matched in presence and, where set, in
                                          // value, which agrees with equals returning true.
                                          return 0;
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
  }

  /**
   * Returns null for ids outside 1 to 8, as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  /**
   * Uses the same lookup as read, so data written through a given protocol type reads back with
   * the matching scheme.
   */
  public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  /**
   * Lists only set fields, in id order, separated by commas; for example an event with
   * showTutorial true and friendlyName "tv" prints LControlEvent(showTutorial:true,
   * friendlyName:tv), and an empty event prints LControlEvent().
   */
  public String toString() {
      StringBuilder sb = new StringBuilder("LControlEvent(");
      // Tracks whether a field has been printed yet so the separator goes between entries and
      // never before the first.
      boolean first = true;
      if(this.isSetShowTutorial()) {
          sb.append("showTutorial:");
          sb.append(this.showTutorial);
          first = false;
      }

      if(this.isSetInstallationUuid()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("installationUuid:");
          if(this.installationUuid == null) {
              sb.append("null");
          } else {
              sb.append(this.installationUuid);
          }

          first = false;
      }

      if(this.isSetAppVersion()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("appVersion:");
          if(this.appVersion == null) {
              sb.append("null");
          } else {
              sb.append(this.appVersion);
          }

          first = false;
      }

      if(this.isSetBuildInfo()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("buildInfo:");
          if(this.buildInfo == null) {
              sb.append("null");
          } else {
              sb.append(this.buildInfo);
          }

          first = false;
      }

      if(this.isSetOsVersion()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("osVersion:");
          if(this.osVersion == null) {
              sb.append("null");
          } else {
              sb.append(this.osVersion);
          }

          first = false;
      }

      if(this.isSetFriendlyName()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("friendlyName:");
          if(this.friendlyName == null) {
              sb.append("null");
          } else {
              sb.append(this.friendlyName);
          }

          first = false;
      }

      if(this.isSetDsn()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("dsn:");
          if(this.dsn == null) {
              sb.append("null");
          } else {
              sb.append(this.dsn);
          }

          first = false;
      }

      if(this.isSetUnencryptedInputs()) {
          if(!first) {
                sb.append(", ");
          }

          sb.append("unencryptedInputs:");
          sb.append(this.unencryptedInputs);
          first = false;
      }

      sb.append(")");
      return sb.toString();
  }

  /**
   * No field is checked, so both schemes accept an event with any combination of fields missing,
   * including none set at all.
   */
  public void validate() throws TException {
  }

  static {
      // Built before the schemes and metadata because the standard scheme writes these descriptors
      // on every call.
      STRUCT_DESC = new TStruct("LControlEvent");
      // The type code given to each descriptor matches what the schemes expect for that id: 2 goes
      // with the readBool and writeBool fields and 11 with the string fields.
      SHOW_TUTORIAL_FIELD_DESC = new TField("showTutorial", (byte)2, (short)1);
      INSTALLATION_UUID_FIELD_DESC = new TField("installationUuid", (byte)11, (short)2);
      APP_VERSION_FIELD_DESC = new TField("appVersion", (byte)11, (short)3);
      BUILD_INFO_FIELD_DESC = new TField("buildInfo", (byte)11, (short)4);
      OS_VERSION_FIELD_DESC = new TField("osVersion", (byte)11, (short)5);
      FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", (byte)11, (short)6);
      DSN_FIELD_DESC = new TField("dsn", (byte)11, (short)7);
      UNENCRYPTED_INPUTS_FIELD_DESC = new TField("unencryptedInputs", (byte)2, (short)8);
      // Registers one factory per scheme class; read and write fail to find a factory for any
      // scheme class not put here.
      schemes = new HashMap();
      schemes.put(StandardScheme.class, new LControlEvent.LControlEventStandardSchemeFactory());
      schemes.put(TupleScheme.class, new LControlEvent.LControlEventTupleSchemeFactory());
      // Metadata is collected in an EnumMap so iteration follows the _Fields declaration order,
      // which is field id order.
      EnumMap tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(_Fields.SHOW_TUTORIAL, new FieldMetaData("showTutorial", (byte)2, new FieldValueMetaData((byte)2)));
      tmpMap.put(_Fields.INSTALLATION_UUID, new FieldMetaData("installationUuid", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.APP_VERSION, new FieldMetaData("appVersion", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.BUILD_INFO, new FieldMetaData("buildInfo", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.OS_VERSION, new FieldMetaData("osVersion", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.FRIENDLY_NAME, new FieldMetaData("friendlyName", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.DSN, new FieldMetaData("dsn", (byte)2, new FieldValueMetaData((byte)11)));
      tmpMap.put(_Fields.UNENCRYPTED_INPUTS, new FieldMetaData("unencryptedInputs", (byte)2, new FieldValueMetaData((byte)2)));
      // Wrapped unmodifiable so callers of metaDataMap cannot add or remove entries after class
      // initialization.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Publishes the metadata under this class so generic code can look it up by class instead of
      // through this field.
      FieldMetaData.addStructMetaDataMap(LControlEvent.class, metaDataMap);
  }

  /**
   * Creates a fresh tuple scheme on every call; the scheme holds no state of its own.
   */
  public static final class LControlEventTupleSchemeFactory implements SchemeFactory {
      public final IScheme getScheme() {
          return new LControlEvent.LControlEventTupleScheme();
      }
  }

  /**
   * Compact encoding that omits field ids and types: it writes an 8-bit presence set followed by
   * only the set values, in id order. Both sides must list fields in the same order and count, so
   * a new field has to be appended after the existing eight.
   */
  public static final class LControlEventTupleScheme extends TupleScheme<LControlEvent> {
      public final void write(TProtocol prot, LControlEvent struct) throws TException {
          TTupleProtocol oprot = (TTupleProtocol)prot;
          // Bit n stands for the field with id n plus 1. For example an event with showTutorial
          // and dsn set produces bits 0 and 6, then writes one bool and one string.
          BitSet optionals = new BitSet();
          if(struct.isSetShowTutorial()) {
              optionals.set(0);
          }

          if(struct.isSetInstallationUuid()) {
              optionals.set(1);
          }

          if(struct.isSetAppVersion()) {
              optionals.set(2);
          }

          if(struct.isSetBuildInfo()) {
              optionals.set(3);
          }

          if(struct.isSetOsVersion()) {
              optionals.set(4);
          }

          if(struct.isSetFriendlyName()) {
              optionals.set(5);
          }

          if(struct.isSetDsn()) {
              optionals.set(6);
          }

          if(struct.isSetUnencryptedInputs()) {
              optionals.set(7);
          }

          // The width of 8 must equal the one used by readBitSet in read; otherwise the presence
          // bits and the following values would be misaligned.
          oprot.writeBitSet(optionals, 8);
          // Values follow in the same order as the bits above, and unset fields contribute no
          // bytes.
          if(struct.isSetShowTutorial()) {
              oprot.writeBool(struct.showTutorial);
          }

          if(struct.isSetInstallationUuid()) {
              oprot.writeString(struct.installationUuid);
          }

          if(struct.isSetAppVersion()) {
              oprot.writeString(struct.appVersion);
          }

          if(struct.isSetBuildInfo()) {
              oprot.writeString(struct.buildInfo);
          }

          if(struct.isSetOsVersion()) {
              oprot.writeString(struct.osVersion);
          }

          if(struct.isSetFriendlyName()) {
              oprot.writeString(struct.friendlyName);
          }

          if(struct.isSetDsn()) {
              oprot.writeString(struct.dsn);
          }

          if(struct.isSetUnencryptedInputs()) {
              oprot.writeBool(struct.unencryptedInputs);
          }

      }

      /**
       * Reads the presence set first and then exactly the values it announces, in the order write
       * produced them; absent fields keep their existing values in the target struct.
       */
      public final void read(TProtocol prot, LControlEvent struct) throws TException {
          TTupleProtocol iprot = (TTupleProtocol)prot;
          // Must use the same width of 8 as the writer, or the values that follow would be read
          // from the wrong position.
          BitSet incoming = iprot.readBitSet(8);
          if(incoming.get(0)) {
              struct.showTutorial = iprot.readBool();
              // The boolean must be followed by its presence bit, or the decoded value would be
              // treated as unset by isSet, equals and later writes.
              struct.setShowTutorialIsSet(true);
          }

          if(incoming.get(1)) {
              struct.installationUuid = iprot.readString();
              // The string assignment alone marks it present; the setIsSet(true) call has no
              // effect for strings and only keeps the pattern uniform.
              struct.setInstallationUuidIsSet(true);
          }

          if(incoming.get(2)) {
              struct.appVersion = iprot.readString();
              struct.setAppVersionIsSet(true);
          }

          if(incoming.get(3)) {
              struct.buildInfo = iprot.readString();
              struct.setBuildInfoIsSet(true);
          }

          if(incoming.get(4)) {
              struct.osVersion = iprot.readString();
              struct.setOsVersionIsSet(true);
          }

          if(incoming.get(5)) {
              struct.friendlyName = iprot.readString();
              struct.setFriendlyNameIsSet(true);
          }

          if(incoming.get(6)) {
              struct.dsn = iprot.readString();
              struct.setDsnIsSet(true);
          }

          if(incoming.get(7)) {
              struct.unencryptedInputs = iprot.readBool();
              struct.setUnencryptedInputsIsSet(true);
          }

      }
  }

  public static final class LControlEventStandardSchemeFactory implements SchemeFactory {
      public final IScheme getScheme() {
          return new LControlEvent.LControlEventStandardScheme();
      }
  }

  public static final class LControlEventStandardScheme extends StandardScheme<LControlEvent> {
      /**
       * Reads tagged fields until a stop marker, filling only fields whose id and wire type match.
       * Unknown ids and fields with the wrong type are skipped, so data from a writer with more or
       * different fields can still be read.
       */
      public final void read(TProtocol iprot, LControlEvent struct) throws TException {
          iprot.readStructBegin();

          // Field order on the wire does not matter here because each field is dispatched by its
          // id.
          while(true) {
              TField schemeField = iprot.readFieldBegin();
              // Type 0 is the stop marker that the writer's writeFieldStop emits; reading stops
              // there and validate runs on the filled struct.
              if(schemeField.type == 0) {
                  iprot.readStructEnd();
                  struct.validate();
                  return;
              }

              // Each id picks a field, and its value is read only if the tagged type matches the
              // expected code, 2 for the booleans or 11 for the strings.
              short questionNumber = schemeField.id;
              switch(questionNumber) {
              case 1:
                  // A mismatched type is skipped instead of read, so for example id 1 arriving as
                  // a string leaves showTutorial untouched and unset.
                  if(schemeField.type == 2) {
                      struct.showTutorial = iprot.readBool();
                      struct.setShowTutorialIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 2:
                  if(schemeField.type == 11) {
                      struct.installationUuid = iprot.readString();
                      struct.setInstallationUuidIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 3:
                  if(schemeField.type == 11) {
                      struct.appVersion = iprot.readString();
                      struct.setAppVersionIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 4:
                  if(schemeField.type == 11) {
                      struct.buildInfo = iprot.readString();
                      struct.setBuildInfoIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 5:
                  if(schemeField.type == 11) {
                      struct.osVersion = iprot.readString();
                      struct.setOsVersionIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 6:
                  if(schemeField.type == 11) {
                      struct.friendlyName = iprot.readString();
                      struct.setFriendlyNameIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 7:
                  if(schemeField.type == 11) {
                      struct.dsn = iprot.readString();
                      struct.setDsnIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              case 8:
                  if(schemeField.type == 2) {
                      struct.unencryptedInputs = iprot.readBool();
                      struct.setUnencryptedInputsIsSet(true);
                  } else {
                      TProtocolUtil.skip(iprot, schemeField.type);
                  }
                  break;
              // Ids this struct does not know, such as 9, are consumed and dropped so the stream
              // stays aligned for the next field.
              default:
                  TProtocolUtil.skip(iprot, schemeField.type);
              }

              // Closes every field, including skipped ones, before the next readFieldBegin.
              iprot.readFieldEnd();
          }
      }

      /**
       * Writes each set field with its descriptor in id order and ends with a stop marker; unset
       * fields are left out completely rather than written as defaults.
       */
      public final void write(TProtocol oprot, LControlEvent struct) throws TException {
          // Runs before any bytes are written, so an exception thrown from validate leaves nothing
          // half-written for this struct.
          struct.validate();
          oprot.writeStructBegin(LControlEvent.STRUCT_DESC);
          if(struct.isSetShowTutorial()) {
              oprot.writeFieldBegin(LControlEvent.SHOW_TUTORIAL_FIELD_DESC);
              oprot.writeBool(struct.showTutorial);
              oprot.writeFieldEnd();
          }

          // For strings both checks test the same thing, since isSetInstallationUuid is itself a
          // null check.
          if(struct.installationUuid != null && struct.isSetInstallationUuid()) {
              oprot.writeFieldBegin(LControlEvent.INSTALLATION_UUID_FIELD_DESC);
              oprot.writeString(struct.installationUuid);
              oprot.writeFieldEnd();
          }

          if(struct.appVersion != null && struct.isSetAppVersion()) {
              oprot.writeFieldBegin(LControlEvent.APP_VERSION_FIELD_DESC);
              oprot.writeString(struct.appVersion);
              oprot.writeFieldEnd();
          }

          if(struct.buildInfo != null && struct.isSetBuildInfo()) {
              oprot.writeFieldBegin(LControlEvent.BUILD_INFO_FIELD_DESC);
              oprot.writeString(struct.buildInfo);
              oprot.writeFieldEnd();
          }

          if(struct.osVersion != null && struct.isSetOsVersion()) {
              oprot.writeFieldBegin(LControlEvent.OS_VERSION_FIELD_DESC);
              oprot.writeString(struct.osVersion);
              oprot.writeFieldEnd();
          }

          if(struct.friendlyName != null && struct.isSetFriendlyName()) {
              oprot.writeFieldBegin(LControlEvent.FRIENDLY_NAME_FIELD_DESC);
              oprot.writeString(struct.friendlyName);
              oprot.writeFieldEnd();
          }

          if(struct.dsn != null && struct.isSetDsn()) {
              oprot.writeFieldBegin(LControlEvent.DSN_FIELD_DESC);
              oprot.writeString(struct.dsn);
              oprot.writeFieldEnd();
          }

          if(struct.isSetUnencryptedInputs()) {
              oprot.writeFieldBegin(LControlEvent.UNENCRYPTED_INPUTS_FIELD_DESC);
              oprot.writeBool(struct.unencryptedInputs);
              oprot.writeFieldEnd();
          }

          // The stop marker is what the reader's loop waits for; without it the reader would keep
          // reading past this struct.
          oprot.writeFieldStop();
          oprot.writeStructEnd();
      }
  }

  /**
   * Names each field with its Thrift id and wire name; generic code goes through these constants
   * to reach fields by id or name.
   */
  public static enum _Fields implements TFieldIdEnum {
      SHOW_TUTORIAL((short)1, "showTutorial"),
      INSTALLATION_UUID((short)2, "installationUuid"),
      APP_VERSION((short)3, "appVersion"),
      BUILD_INFO((short)4, "buildInfo"),
      OS_VERSION((short)5, "osVersion"),
      FRIENDLY_NAME((short)6, "friendlyName"),
      DSN((short)7, "dsn"),
      UNENCRYPTED_INPUTS((short)8, "unencryptedInputs");
      /**
       * Filled by the static block below after all constants exist, so findByName returns null for
       * names not among the eight.
       */
      public static final HashMap byName = new HashMap();
      public final short thriftId;
      public final String fieldName;

      /**
       * Maps ids 1 to 8 to their fields and returns null for any other id, letting callers choose
       * how to treat unknown fields.
       */
      public static _Fields findByThriftId(int fieldId) {
          switch(fieldId) {
          case 1:
              return SHOW_TUTORIAL;
          case 2:
              return INSTALLATION_UUID;
          case 3:
              return APP_VERSION;
          case 4:
              return BUILD_INFO;
          case 5:
              return OS_VERSION;
          case 6:
              return FRIENDLY_NAME;
          case 7:
              return DSN;
          case 8:
              return UNENCRYPTED_INPUTS;
          default:
              return null;
          }
      }

      /**
       * Same lookup, but an unknown id such as 0 throws IllegalArgumentException with the id in
       * its message.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
          _Fields fields = findByThriftId(fieldId);
          if(fields == null) {
              throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
          } else {
              return fields;
          }
      }

      /**
       * Lookup is by the exact wire name such as "osVersion", which is case-sensitive; an
       * unmatched name gives null.
       */
      public static _Fields findByName(String name) {
          return (_Fields)byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
          this.thriftId = thriftId;
          this.fieldName = fieldName;
      }

      public short getThriftFieldId() {
          return this.thriftId;
      }

      public String getFieldName() {
          return this.fieldName;
      }

      static {
          // Runs once when the enum initializes and registers every constant under its field name.
          Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

          while(iterator.hasNext()) {
              LControlEvent._Fields field = (LControlEvent._Fields)iterator.next();
              byName.put(field.getFieldName(), field);
          }

      }
  }
}

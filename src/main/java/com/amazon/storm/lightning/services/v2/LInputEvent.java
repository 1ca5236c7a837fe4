/*
 * Holds one input event as an Apache Thrift struct with five optional fields (a flag, two nested
 * event structs and two long timestamps) and moves it to and from a Thrift protocol. The three
 * primitive fields record presence in the __isset_bitfield byte, while the two struct fields count
 * as present whenever they are non-null. equals, compareTo, toString and both serializers go by
 * that presence rather than by the raw values. read and write look up a scheme in the static
 * schemes map by the protocol's scheme class, choosing either a field-tagged standard encoding or
 * a compact tuple encoding whose bit positions follow the _Fields declaration order.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.orig.EncodingUtils;

/**
 * Implements TBase with its own _Fields enum, so library code can address, read, write and compare
 * fields generically through the enum.
 */
@SuppressWarnings("all") public class LInputEvent implements org.apache.thrift.orig.TBase<LInputEvent, LInputEvent._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct descriptor passed to writeStructBegin by the standard scheme.
   */
  public static final org.apache.thrift.orig.protocol.TStruct STRUCT_DESC = new org.apache.thrift.orig.protocol.TStruct("LInputEvent");

  /**
   * Each descriptor pairs a wire name, a wire type and a numeric id; the ids must match
   * findByThriftId and the standard read switch, e.g. id 3 is read as unreliableTransport only
   * when its type is BOOL, otherwise it is skipped.
   */
  public static final org.apache.thrift.orig.protocol.TField UNRELIABLE_TRANSPORT_FIELD_DESC = new org.apache.thrift.orig.protocol.TField("unreliableTransport", org.apache.thrift.orig.protocol.TType.BOOL, (short)3);
  public static final org.apache.thrift.orig.protocol.TField L_KEY_EVENT_FIELD_DESC = new org.apache.thrift.orig.protocol.TField("lKeyEvent", org.apache.thrift.orig.protocol.TType.STRUCT, (short)1);
  public static final org.apache.thrift.orig.protocol.TField L_CONTROL_EVENT_FIELD_DESC = new org.apache.thrift.orig.protocol.TField("lControlEvent", org.apache.thrift.orig.protocol.TType.STRUCT, (short)6);
  public static final org.apache.thrift.orig.protocol.TField CLIENT_TIME_IN_MS_FIELD_DESC = new org.apache.thrift.orig.protocol.TField("clientTimeInMs", org.apache.thrift.orig.protocol.TType.I64, (short)4);
  public static final org.apache.thrift.orig.protocol.TField CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC = new org.apache.thrift.orig.protocol.TField("clientTimeInMsSyncedTime", org.apache.thrift.orig.protocol.TType.I64, (short)5);

  /**
   * Keyed by scheme class; read and write fetch the factory with the protocol's getScheme(), so a
   * protocol whose scheme class is not a key gets null here and the call fails with a
   * NullPointerException.
   */
  public static final HashMap<Class<? extends org.apache.thrift.orig.scheme.IScheme>, org.apache.thrift.orig.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.orig.scheme.IScheme>, org.apache.thrift.orig.scheme.SchemeFactory>();
  static {
    // Both encodings are registered once, in this static initializer, before any instance can be
    // read or written.
    schemes.put(org.apache.thrift.orig.scheme.StandardScheme.class, new LInputEventStandardSchemeFactory());
    schemes.put(org.apache.thrift.orig.scheme.TupleScheme.class, new LInputEventTupleSchemeFactory());
  }

  /**
   * Defaults to false and only counts as sent when bit 0 of __isset_bitfield is set; the value
   * alone cannot tell a sent false from an absent field.
   */
  public boolean unreliableTransport; // optional
  /**
   * Presence is the reference itself: non-null means set, with no bit in __isset_bitfield.
   */
  public LKeyEvent lKeyEvent; // optional
  public LControlEvent lControlEvent; // optional
  /**
   * Presence is bit 1 of __isset_bitfield; the value stays 0 until assigned.
   */
  public long clientTimeInMs; // optional
  /**
   * Presence is bit 2 of __isset_bitfield.
   */
  public long clientTimeInMsSyncedTime; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.orig.TFieldIdEnum {
    /**
     * Declared in the order the tuple scheme uses for its presence bits (0 to 4), which differs
     * from the numeric id order 1, 3, 4, 5, 6.
     */
    UNRELIABLE_TRANSPORT((short)3, "unreliableTransport"),
    L_KEY_EVENT((short)1, "lKeyEvent"),
    L_CONTROL_EVENT((short)6, "lControlEvent"),
    CLIENT_TIME_IN_MS((short)4, "clientTimeInMs"),
    CLIENT_TIME_IN_MS_SYNCED_TIME((short)5, "clientTimeInMsSyncedTime");

    /**
     * Filled once from every constant in the static block below; keys are the wire field names.
     */
    public static final HashMap<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a numeric id to its constant, e.g. 6 gives L_CONTROL_EVENT; 2 or any other unlisted
      // id gives null.
      switch (fieldId) {
        case 3: // UNRELIABLE_TRANSPORT
          return UNRELIABLE_TRANSPORT;
        case 1: // L_KEY_EVENT
          return L_KEY_EVENT;
        case 6: // L_CONTROL_EVENT
          return L_CONTROL_EVENT;
        case 4: // CLIENT_TIME_IN_MS
          return CLIENT_TIME_IN_MS;
        case 5: // CLIENT_TIME_IN_MS_SYNCED_TIME
          return CLIENT_TIME_IN_MS_SYNCED_TIME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from findByThriftId into an IllegalArgumentException whose message is built
      // by ErrorMessages.MessageFormatter from the id and the two text fragments.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException(ErrorMessages.MessageFormatter.format(fieldId,"Field ", " doesn't exist!"));
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on wire names such as "lKeyEvent"; an unknown name gives null.
      return byName.get(name);
    }

    public final short _thriftId;
    public final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __UNRELIABLETRANSPORT_ISSET_ID = 0;
  /**
   * Bit indexes into __isset_bitfield: unreliableTransport uses 0, clientTimeInMs 1 and
   * clientTimeInMsSyncedTime 2.
   */
  private static final int __CLIENTTIMEINMS_ISSET_ID = 1;
  private static final int __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID = 2;
  /**
   * One byte holds presence of the three primitive fields; e.g. after setClientTimeInMs and
   * setClientTimeInMsSyncedTime on a new instance it is binary 110, value 6. It is public, so a
   * direct write changes presence without touching the values.
   */
  public byte __isset_bitfield = 0;
  /**
   * Per-field requirement (all OPTIONAL) and type metadata, keyed by _Fields; it is built in an
   * EnumMap, wrapped read-only and registered with FieldMetaData under LInputEvent.class so
   * library code can find it by class.
   */
  public static final Map<_Fields, org.apache.thrift.orig.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.orig.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.orig.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.UNRELIABLE_TRANSPORT, new org.apache.thrift.orig.meta_data.FieldMetaData("unreliableTransport", org.apache.thrift.orig.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.orig.meta_data.FieldValueMetaData(org.apache.thrift.orig.protocol.TType.BOOL)));
    tmpMap.put(_Fields.L_KEY_EVENT, new org.apache.thrift.orig.meta_data.FieldMetaData("lKeyEvent", org.apache.thrift.orig.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.orig.meta_data.StructMetaData(org.apache.thrift.orig.protocol.TType.STRUCT, LKeyEvent.class)));
    tmpMap.put(_Fields.L_CONTROL_EVENT, new org.apache.thrift.orig.meta_data.FieldMetaData("lControlEvent", org.apache.thrift.orig.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.orig.meta_data.StructMetaData(org.apache.thrift.orig.protocol.TType.STRUCT, LControlEvent.class)));
    tmpMap.put(_Fields.CLIENT_TIME_IN_MS, new org.apache.thrift.orig.meta_data.FieldMetaData("clientTimeInMs", org.apache.thrift.orig.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.orig.meta_data.FieldValueMetaData(org.apache.thrift.orig.protocol.TType.I64)));
    tmpMap.put(_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME, new org.apache.thrift.orig.meta_data.FieldMetaData("clientTimeInMsSyncedTime", org.apache.thrift.orig.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.orig.meta_data.FieldValueMetaData(org.apache.thrift.orig.protocol.TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.orig.meta_data.FieldMetaData.addStructMetaDataMap(LInputEvent.class, metaDataMap);
  }

  /**
   * The flag is given false, but the bitfield stays 0, so a new instance reports every field unset
   * and writes as an empty struct.
   */
  public LInputEvent() {
    this.unreliableTransport = false;

  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LInputEvent(LInputEvent other) {
    // Copying the whole byte carries over all three primitive presence bits at once, matching the
    // raw values copied below.
    __isset_bitfield = other.__isset_bitfield;
    this.unreliableTransport = other.unreliableTransport;
    // Nested structs are copied through their own copy constructors only when non-null, so the
    // copy holds new child objects instead of other's.
    if (other.isSetLKeyEvent()) {
      this.lKeyEvent = new LKeyEvent(other.lKeyEvent);
    }
    if (other.isSetLControlEvent()) {
      this.lControlEvent = new LControlEvent(other.lControlEvent);
    }
    // The longs are copied whether or not they are set; the copied bitfield decides whether they
    // count.
    this.clientTimeInMs = other.clientTimeInMs;
    this.clientTimeInMsSyncedTime = other.clientTimeInMsSyncedTime;
  }

  public LInputEvent deepCopy() {
    return new LInputEvent(this);
  }

  @Override
  public void clear() {
    // Each primitive has its presence bit cleared and its value reset; the nested structs are
    // dropped by reference rather than cleared in place.
    setUnreliableTransportIsSet(false);
    this.unreliableTransport = false;
    this.lKeyEvent = null;
    this.lControlEvent = null;
    setClientTimeInMsIsSet(false);
    this.clientTimeInMs = 0;
    setClientTimeInMsSyncedTimeIsSet(false);
    this.clientTimeInMsSyncedTime = 0;
  }

  public boolean isUnreliableTransport() {
    return this.unreliableTransport;
  }

  /**
   * Marks bit 0 as well, so even an explicit false counts as present; returns this so setters can
   * be chained.
   */
  public LInputEvent setUnreliableTransport(boolean unreliableTransport) {
    this.unreliableTransport = unreliableTransport;
    setUnreliableTransportIsSet(true);
    return this;
  }

  public void unsetUnreliableTransport() {
    // Clears only the bit; the stored value stays, so isUnreliableTransport can still return true
    // after this call.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
  }

  /** Returns true if field unreliableTransport is set (has been assigned a value) and false otherwise */
  public boolean isSetUnreliableTransport() {
    // Reads bit 0 of the byte through EncodingUtils.testBit.
    return EncodingUtils.testBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
  }

  public void setUnreliableTransportIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID, value);
  }

  public LKeyEvent getLKeyEvent() {
    return this.lKeyEvent;
  }

  /**
   * Stores the given reference without copying; passing null leaves the field unset.
   */
  public LInputEvent setLKeyEvent(LKeyEvent lKeyEvent) {
    this.lKeyEvent = lKeyEvent;
    return this;
  }

  public void unsetLKeyEvent() {
    this.lKeyEvent = null;
  }

  /** Returns true if field lKeyEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetLKeyEvent() {
    return this.lKeyEvent != null;
  }

  /**
   * Passing true has no effect, since presence follows the reference; only false changes state, by
   * nulling the field. The read paths call it with true after they have already assigned a new
   * object.
   */
  public void setLKeyEventIsSet(boolean value) {
    if (!value) {
      this.lKeyEvent = null;
    }
  }

  public LControlEvent getLControlEvent() {
    return this.lControlEvent;
  }

  /**
   * Stores the reference as given; null leaves the field unset.
   */
  public LInputEvent setLControlEvent(LControlEvent lControlEvent) {
    this.lControlEvent = lControlEvent;
    return this;
  }

  public void unsetLControlEvent() {
    this.lControlEvent = null;
  }

  /** Returns true if field lControlEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetLControlEvent() {
    return this.lControlEvent != null;
  }

  /**
   * As with setLKeyEventIsSet, only false has an effect, nulling the reference.
   */
  public void setLControlEventIsSet(boolean value) {
    if (!value) {
      this.lControlEvent = null;
    }
  }

  public long getClientTimeInMs() {
    return this.clientTimeInMs;
  }

  /**
   * Marks bit 1, so a stored 0 still counts as present.
   */
  public LInputEvent setClientTimeInMs(long clientTimeInMs) {
    this.clientTimeInMs = clientTimeInMs;
    setClientTimeInMsIsSet(true);
    return this;
  }

  public void unsetClientTimeInMs() {
    // Clears bit 1 only; getClientTimeInMs keeps returning the old value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
  }

  /** Returns true if field clientTimeInMs is set (has been assigned a value) and false otherwise */
  public boolean isSetClientTimeInMs() {
    return EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
  }

  public void setClientTimeInMsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID, value);
  }

  public long getClientTimeInMsSyncedTime() {
    return this.clientTimeInMsSyncedTime;
  }

  public LInputEvent setClientTimeInMsSyncedTime(long clientTimeInMsSyncedTime) {
    // Stores the value and then marks bit 2.
    this.clientTimeInMsSyncedTime = clientTimeInMsSyncedTime;
    setClientTimeInMsSyncedTimeIsSet(true);
    return this;
  }

  public void unsetClientTimeInMsSyncedTime() {
    // Clears bit 2 only; the stored value is kept.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
  }

  /** Returns true if field clientTimeInMsSyncedTime is set (has been assigned a value) and false otherwise */
  public boolean isSetClientTimeInMsSyncedTime() {
    return EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
  }

  public void setClientTimeInMsSyncedTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID, value);
  }

  /**
   * Generic setter by enum: null unsets the field, and any other value is cast to the field's
   * boxed type, so a wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case UNRELIABLE_TRANSPORT:
      if (value == null) {
        unsetUnreliableTransport();
      } else {
        setUnreliableTransport((Boolean)value);
      }
      break;

    case L_KEY_EVENT:
      if (value == null) {
        unsetLKeyEvent();
      } else {
        setLKeyEvent((LKeyEvent)value);
      }
      break;

    case L_CONTROL_EVENT:
      if (value == null) {
        unsetLControlEvent();
      } else {
        setLControlEvent((LControlEvent)value);
      }
      break;

    case CLIENT_TIME_IN_MS:
      if (value == null) {
        unsetClientTimeInMs();
      } else {
        setClientTimeInMs((Long)value);
      }
      break;

    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      if (value == null) {
        unsetClientTimeInMsSyncedTime();
      } else {
        setClientTimeInMsSyncedTime((Long)value);
      }
      break;

    }
  }

  /**
   * Returns raw values regardless of presence, boxing the primitives, so an unset flag or time
   * comes back as false or 0 rather than null; unset struct fields come back as null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case UNRELIABLE_TRANSPORT:
      return Boolean.valueOf(isUnreliableTransport());

    case L_KEY_EVENT:
      return getLKeyEvent();

    case L_CONTROL_EVENT:
      return getLControlEvent();

    case CLIENT_TIME_IN_MS:
      return Long.valueOf(getClientTimeInMs());

    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      return Long.valueOf(getClientTimeInMsSyncedTime());

    }
    // Reached only for a constant the switch does not handle.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here with IllegalArgumentException, ahead of the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case UNRELIABLE_TRANSPORT:
      return isSetUnreliableTransport();
    case L_KEY_EVENT:
      return isSetLKeyEvent();
    case L_CONTROL_EVENT:
      return isSetLControlEvent();
    case CLIENT_TIME_IN_MS:
      return isSetClientTimeInMs();
    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      return isSetClientTimeInMsSyncedTime();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Routes LInputEvent instances to the typed overload; null or any other type is unequal.
    if (that == null)
      return false;
    if (that instanceof LInputEvent)
      return this.equals((LInputEvent)that);
    return false;
  }

  public boolean equals(LInputEvent that) {
    if (that == null)
      return false;

    // For each field in turn: set in neither instance means it is ignored, set in only one means
    // the instances are unequal, and set in both means the values are compared. E.g. two instances
    // with unreliableTransport unset but stored values true and false still compare equal.
    boolean this_present_unreliableTransport = true && this.isSetUnreliableTransport();
    boolean that_present_unreliableTransport = true && that.isSetUnreliableTransport();
    if (this_present_unreliableTransport || that_present_unreliableTransport) {
      if (!(this_present_unreliableTransport && that_present_unreliableTransport))
        return false;
      if (this.unreliableTransport != that.unreliableTransport)
        return false;
    }

    boolean this_present_lKeyEvent = true && this.isSetLKeyEvent();
    boolean that_present_lKeyEvent = true && that.isSetLKeyEvent();
    if (this_present_lKeyEvent || that_present_lKeyEvent) {
      if (!(this_present_lKeyEvent && that_present_lKeyEvent))
        return false;
      // Nested structs are compared through LKeyEvent.equals, reached only when both sides are
      // non-null.
      if (!this.lKeyEvent.equals(that.lKeyEvent))
        return false;
    }

    boolean this_present_lControlEvent = true && this.isSetLControlEvent();
    boolean that_present_lControlEvent = true && that.isSetLControlEvent();
    if (this_present_lControlEvent || that_present_lControlEvent) {
      if (!(this_present_lControlEvent && that_present_lControlEvent))
        return false;
      // Nested control events are compared through LControlEvent.equals.
      if (!this.lControlEvent.equals(that.lControlEvent))
        return false;
    }

    boolean this_present_clientTimeInMs = true && this.isSetClientTimeInMs();
    boolean that_present_clientTimeInMs = true && that.isSetClientTimeInMs();
    if (this_present_clientTimeInMs || that_present_clientTimeInMs) {
      if (!(this_present_clientTimeInMs && that_present_clientTimeInMs))
        return false;
      // Reached only when both instances have bit 1 set.
      if (this.clientTimeInMs != that.clientTimeInMs)
        return false;
    }

    boolean this_present_clientTimeInMsSyncedTime = true && this.isSetClientTimeInMsSyncedTime();
    boolean that_present_clientTimeInMsSyncedTime = true && that.isSetClientTimeInMsSyncedTime();
    if (this_present_clientTimeInMsSyncedTime || that_present_clientTimeInMsSyncedTime) {
      if (!(this_present_clientTimeInMsSyncedTime && that_present_clientTimeInMsSyncedTime))
        return false;
      if (this.clientTimeInMsSyncedTime != that.clientTimeInMsSyncedTime)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(LInputEvent other) {
    // other must be non-null, since getClass is called on it; instances of different classes are
    // ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    LInputEvent typedOther = other;

    // Fields are ranked in declaration order, with presence first: an unset field sorts before a
    // set one because false compares below true. The values are compared only when both are set,
    // and the first nonzero result decides.
    lastComparison = Boolean.valueOf(isSetUnreliableTransport()).compareTo(typedOther.isSetUnreliableTransport());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnreliableTransport()) {
      lastComparison = org.apache.thrift.orig.TBaseHelper.compareTo(this.unreliableTransport, typedOther.unreliableTransport);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLKeyEvent()).compareTo(typedOther.isSetLKeyEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLKeyEvent()) {
      lastComparison = org.apache.thrift.orig.TBaseHelper.compareTo(this.lKeyEvent, typedOther.lKeyEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLControlEvent()).compareTo(typedOther.isSetLControlEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLControlEvent()) {
      lastComparison = org.apache.thrift.orig.TBaseHelper.compareTo(this.lControlEvent, typedOther.lControlEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClientTimeInMs()).compareTo(typedOther.isSetClientTimeInMs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientTimeInMs()) {
      // E.g. with every other field unset on both sides, clientTimeInMs 5 against 9 gives a
      // negative result here and ends the comparison.
      lastComparison = org.apache.thrift.orig.TBaseHelper.compareTo(this.clientTimeInMs, typedOther.clientTimeInMs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClientTimeInMsSyncedTime()).compareTo(typedOther.isSetClientTimeInMsSyncedTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      lastComparison = org.apache.thrift.orig.TBaseHelper.compareTo(this.clientTimeInMsSyncedTime, typedOther.clientTimeInMsSyncedTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Gives null for ids this struct does not define.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.orig.protocol.TProtocol iprot) throws org.apache.thrift.orig.TException {
    // The chosen scheme fills this instance in place; fields absent from the input keep their
    // current values and presence.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.orig.protocol.TProtocol oprot) throws org.apache.thrift.orig.TException {
    // Writing goes through the same lookup by scheme class as read.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only set fields, in declaration order; e.g. with unreliableTransport true and
    // clientTimeInMs 42 the result is "LInputEvent(unreliableTransport:true, clientTimeInMs:42)".
    StringBuilder sb = new StringBuilder("LInputEvent(");
    // Tracks whether a ", " separator is needed before the next field.
    boolean first = true;

    if (isSetUnreliableTransport()) {
      sb.append("unreliableTransport:");
      sb.append(this.unreliableTransport);
      first = false;
    }
    if (isSetLKeyEvent()) {
      if (!first) sb.append(", ");
      sb.append("lKeyEvent:");
      if (this.lKeyEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lKeyEvent);
      }
      first = false;
    }
    if (isSetLControlEvent()) {
      if (!first) sb.append(", ");
      sb.append("lControlEvent:");
      if (this.lControlEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lControlEvent);
      }
      first = false;
    }
    if (isSetClientTimeInMs()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMs:");
      sb.append(this.clientTimeInMs);
      first = false;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMsSyncedTime:");
      sb.append(this.clientTimeInMsSyncedTime);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no required fields of its own to check; it only recurses into the nested structs that are
   * present. The standard scheme calls it after a full read and before writing any bytes, while
   * the tuple scheme does not call it.
   */
  public void validate() throws org.apache.thrift.orig.TException {
    // check for sub-struct validity
    if (lKeyEvent != null) {
      lKeyEvent.validate();
    }
    if (lControlEvent != null) {
      lControlEvent.validate();
    }
  }

  public static final class LInputEventStandardSchemeFactory implements org.apache.thrift.orig.scheme.SchemeFactory {
    public final org.apache.thrift.orig.scheme.IScheme getScheme() {
      // Returns a new scheme object on every call.
      return new LInputEventStandardScheme();
    }
  }

  public static final class LInputEventStandardScheme extends org.apache.thrift.orig.scheme.StandardScheme<LInputEvent> {

    /**
     * Reads tagged fields in any order until the STOP marker, dispatching on the numeric id. An
     * unknown id, or a known id carrying the wrong wire type, is skipped, so input with extra
     * fields still reads.
     */
    public final void read(org.apache.thrift.orig.protocol.TProtocol iprot, LInputEvent struct) throws org.apache.thrift.orig.TException {
      org.apache.thrift.orig.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.orig.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // L_KEY_EVENT
            if (schemeField.type == org.apache.thrift.orig.protocol.TType.STRUCT) {
              // A fresh nested object is built each time, so a repeated id replaces any earlier
              // value.
              struct.lKeyEvent = new LKeyEvent();
              struct.lKeyEvent.read(iprot);
              struct.setLKeyEventIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // UNRELIABLE_TRANSPORT
            if (schemeField.type == org.apache.thrift.orig.protocol.TType.BOOL) {
              struct.unreliableTransport = iprot.readBool();
              struct.setUnreliableTransportIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CLIENT_TIME_IN_MS
            if (schemeField.type == org.apache.thrift.orig.protocol.TType.I64) {
              struct.clientTimeInMs = iprot.readI64();
              struct.setClientTimeInMsIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CLIENT_TIME_IN_MS_SYNCED_TIME
            if (schemeField.type == org.apache.thrift.orig.protocol.TType.I64) {
              struct.clientTimeInMsSyncedTime = iprot.readI64();
              struct.setClientTimeInMsSyncedTimeIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // L_CONTROL_EVENT
            if (schemeField.type == org.apache.thrift.orig.protocol.TType.STRUCT) {
              struct.lControlEvent = new LControlEvent();
              struct.lControlEvent.read(iprot);
              struct.setLControlEventIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are consumed with TProtocolUtil.skip so the stream stays aligned for the
            // next field header.
            org.apache.thrift.orig.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after readStructEnd, so the nested structs are checked once the whole struct has
      // been read.
      struct.validate();
    }

    public final void write(org.apache.thrift.orig.protocol.TProtocol oprot, LInputEvent struct) throws org.apache.thrift.orig.TException {
      // Runs before writeStructBegin, so a failing nested struct stops the write before any bytes
      // are emitted.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Fields go out in id order 1, 3, 4, 5, 6, and only those that are set; an instance with
      // nothing set writes just the begin and stop markers.
      if (struct.lKeyEvent != null) {
        if (struct.isSetLKeyEvent()) {
          oprot.writeFieldBegin(L_KEY_EVENT_FIELD_DESC);
          struct.lKeyEvent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetUnreliableTransport()) {
        oprot.writeFieldBegin(UNRELIABLE_TRANSPORT_FIELD_DESC);
        oprot.writeBool(struct.unreliableTransport);
        oprot.writeFieldEnd();
      }
      if (struct.isSetClientTimeInMs()) {
        oprot.writeFieldBegin(CLIENT_TIME_IN_MS_FIELD_DESC);
        oprot.writeI64(struct.clientTimeInMs);
        oprot.writeFieldEnd();
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        oprot.writeFieldBegin(CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC);
        oprot.writeI64(struct.clientTimeInMsSyncedTime);
        oprot.writeFieldEnd();
      }
      if (struct.lControlEvent != null) {
        if (struct.isSetLControlEvent()) {
          oprot.writeFieldBegin(L_CONTROL_EVENT_FIELD_DESC);
          struct.lControlEvent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker is what ends the reader's loop; without it the reader would keep reading
      // past the struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  public static final class LInputEventTupleSchemeFactory implements org.apache.thrift.orig.scheme.SchemeFactory {
    public final org.apache.thrift.orig.scheme.IScheme getScheme() {
      // Returns a new tuple scheme object on every call.
      return new LInputEventTupleScheme();
    }
  }

  /**
   * Writes a five-bit presence set followed by the set values in bit order, with no ids or types,
   * so reader and writer must agree on that order. E.g. with lKeyEvent and clientTimeInMs set,
   * bits 1 and 3 are written, then the key event struct, then one i64.
   */
  public static final class LInputEventTupleScheme extends org.apache.thrift.orig.scheme.TupleScheme<LInputEvent> {

    @Override
    public final void write(org.apache.thrift.orig.protocol.TProtocol prot, LInputEvent struct) throws org.apache.thrift.orig.TException {
      // The cast requires a TTupleProtocol; any other protocol throws ClassCastException.
      org.apache.thrift.orig.protocol.TTupleProtocol oprot = (org.apache.thrift.orig.protocol.TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetUnreliableTransport()) {
        optionals.set(0);
      }
      if (struct.isSetLKeyEvent()) {
        optionals.set(1);
      }
      if (struct.isSetLControlEvent()) {
        optionals.set(2);
      }
      if (struct.isSetClientTimeInMs()) {
        optionals.set(3);
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        optionals.set(4);
      }
      // The width 5 must match readBitSet(5) on the reading side.
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetUnreliableTransport()) {
        oprot.writeBool(struct.unreliableTransport);
      }
      if (struct.isSetLKeyEvent()) {
        struct.lKeyEvent.write(oprot);
      }
      if (struct.isSetLControlEvent()) {
        struct.lControlEvent.write(oprot);
      }
      if (struct.isSetClientTimeInMs()) {
        oprot.writeI64(struct.clientTimeInMs);
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        oprot.writeI64(struct.clientTimeInMsSyncedTime);
      }
    }

    @Override
    public final void read(org.apache.thrift.orig.protocol.TProtocol prot, LInputEvent struct) throws org.apache.thrift.orig.TException {
      org.apache.thrift.orig.protocol.TTupleProtocol iprot = (org.apache.thrift.orig.protocol.TTupleProtocol) prot;
      // Values are read in the same bit order they were written; a clear bit leaves that field as
      // it was.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.unreliableTransport = iprot.readBool();
        struct.setUnreliableTransportIsSet(true);
      }
      if (incoming.get(1)) {
        // A new nested object is built before reading, and then reads its own tuple encoding from
        // the same protocol.
        struct.lKeyEvent = new LKeyEvent();
        struct.lKeyEvent.read(iprot);
        struct.setLKeyEventIsSet(true);
      }
      if (incoming.get(2)) {
        struct.lControlEvent = new LControlEvent();
        struct.lControlEvent.read(iprot);
        struct.setLControlEventIsSet(true);
      }
      if (incoming.get(3)) {
        struct.clientTimeInMs = iprot.readI64();
        struct.setClientTimeInMsIsSet(true);
      }
      if (incoming.get(4)) {
        // Bit 4 maps to clientTimeInMsSyncedTime, and reading it marks bit 2 of __isset_bitfield.
        struct.clientTimeInMsSyncedTime = iprot.readI64();
        struct.setClientTimeInMsSyncedTimeIsSet(true);
      }
    }
  }

}

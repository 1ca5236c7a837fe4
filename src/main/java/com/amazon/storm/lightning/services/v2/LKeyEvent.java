/*
 * Holds one key event (an input type, a key code, an optional key action and an optional flag for
 * whether the code is a character) and moves it to and from a Thrift protocol. Callers fill the
 * public fields through chained setters or setFieldValue, and the struct tracks which fields are
 * present: the enum fields count as present when non-null, while keyCode and isKeyCodeChar use
 * bits 0 and 1 of a shared byte. read and write pick a codec from the static schemes map by the
 * protocol's scheme class. The standard codec writes tagged fields and checks required ones after
 * reading. The tuple codec writes a fixed order with a two-bit presence mask.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import ErrorMessages.MessageFormatter;

import org.apache.thrift.orig.EncodingUtils;
import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.TFieldRequirementType;
import org.apache.thrift.orig.meta_data.EnumMetaData;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.FieldValueMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.protocol.TType;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

/**
 * The struct and its field identifiers are exposed as a Thrift TBase, so generic Thrift helpers
 * can copy, compare and serialize it through the _Fields enum.
 */
@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
public class LKeyEvent implements Serializable, Cloneable, TBase<LKeyEvent, LKeyEvent._Fields> {
  // Wire descriptors: the name, type and numeric id of each field. The ids 1, 2, 3 and 5 must
  // match the cases in findByThriftId and in the standard reader.
  public static final TStruct STRUCT_DESC = new TStruct("LKeyEvent");
  public static final TField INPUT_TYPE_FIELD_DESC = new TField("inputType", TType.I32, (short)1);
  public static final TField KEY_CODE_FIELD_DESC = new TField("keyCode", TType.I32, (short)2);
  public static final TField KEY_ACTION_FIELD_DESC = new TField("keyAction", TType.I32, (short)3);
  public static final TField IS_KEY_CODE_CHAR_FIELD_DESC = new TField("isKeyCodeChar", TType.BOOL, (short)5);
  // Keyed by scheme class. It is filled in the static block below and looked up on every read and
  // write.
  public static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  public LInputType inputType;
  // A plain int cannot be null, so whether it has been assigned is tracked in bit 0 of
  // __isset_bitfield, not by its value.
  public int keyCode;
  /**
   * 
   * @see KeyAction
   */
  public KeyAction keyAction;
  // Its presence is tracked in bit 1 of __isset_bitfield.
  public boolean isKeyCodeChar;
  // Bit 0 is keyCode and bit 1 is isKeyCodeChar. For example, setKeyCode(7) followed by
  // setIsKeyCodeChar(false) leaves the value 3 (binary 11), because the setter marks the field
  // present whatever boolean it stores.
  public byte __isset_bitfield = 0;

  // Starts with non-null defaults, so inputType and keyAction already count as set. keyCode and
  // isKeyCodeChar start unset with the values 0 and false.
  public LKeyEvent() {
    this.inputType = LInputType.EV_BTN;
    this.keyAction = KeyAction.ACTION_DOWN_UP;
  }

  // Runs the default constructor first, so keyAction keeps its default and isKeyCodeChar stays
  // unset.
  public LKeyEvent(LInputType inputType, int keyCode) {
    this();
    this.inputType = inputType;
    this.keyCode = keyCode;
    setKeyCodeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LKeyEvent(LKeyEvent other) {
    // The bitfield is copied first, so the presence flags of keyCode and isKeyCodeChar carry over
    // together with their values.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetInputType()) {
      this.inputType = other.inputType;
    }
    this.keyCode = other.keyCode;
    if (other.isSetKeyAction()) {
      this.keyAction = other.keyAction;
    }
    this.isKeyCodeChar = other.isKeyCodeChar;
  }

  public LKeyEvent deepCopy() {
    return new LKeyEvent(this);
  }

  // Restores the same state as the no-argument constructor, not an all-empty one: both enum fields
  // get their defaults again and count as set.
  public void clear() {
    this.inputType = LInputType.EV_BTN;
    setKeyCodeIsSet(false);
    this.keyCode = 0;
    this.keyAction = KeyAction.ACTION_DOWN_UP;
    setIsKeyCodeCharIsSet(false);
    this.isKeyCodeChar = false;
  }

  /**
   * 
   * @see LInputType
   */
  public LInputType getInputType() {
    return this.inputType;
  }

  /**
   * 
   * @see LInputType
   */
  public LKeyEvent setInputType(LInputType inputType) {
    this.inputType = inputType;
    return this;
  }

  // For the enum fields, unsetting means storing null. After this, validate and the standard
  // writer reject the struct because inputType is required.
  public void unsetInputType() {
    this.inputType = null;
  }

  /** Returns true if field inputType is set (has been assigned a value) and false otherwise */
  public boolean isSetInputType() {
    return this.inputType != null;
  }

  // Only false has an effect. Passing true cannot make a null field present, because presence here
  // means a non-null value.
  public void setInputTypeIsSet(boolean value) {
    if (!value) {
      this.inputType = null;
    }
  }

  public int getKeyCode() {
    return this.keyCode;
  }

  // Assigning also raises the presence bit, so even an explicit 0 counts as set.
  public LKeyEvent setKeyCode(int keyCode) {
    this.keyCode = keyCode;
    setKeyCodeIsSet(true);
    return this;
  }

  public void unsetKeyCode() {
    // Only the presence bit is cleared. The stored int keeps its old value, which getKeyCode still
    // returns.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 0);
  }

  /** Returns true if field keyCode is set (has been assigned a value) and false otherwise */
  public boolean isSetKeyCode() {
    return EncodingUtils.testBit(__isset_bitfield, 0);
  }

  public void setKeyCodeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 0, value);
  }

  /**
   * 
   * @see KeyAction
   */
  public KeyAction getKeyAction() {
    return this.keyAction;
  }

  /**
   * 
   * @see KeyAction
   */
  public LKeyEvent setKeyAction(KeyAction keyAction) {
    this.keyAction = keyAction;
    return this;
  }

  public void unsetKeyAction() {
    this.keyAction = null;
  }

  /** Returns true if field keyAction is set (has been assigned a value) and false otherwise */
  public boolean isSetKeyAction() {
    return this.keyAction != null;
  }

  public void setKeyActionIsSet(boolean value) {
    if (!value) {
      this.keyAction = null;
    }
  }

  public boolean isIsKeyCodeChar() {
    return this.isKeyCodeChar;
  }

  public LKeyEvent setIsKeyCodeChar(boolean isKeyCodeChar) {
    this.isKeyCodeChar = isKeyCodeChar;
    setIsKeyCodeCharIsSet(true);
    return this;
  }

  public void unsetIsKeyCodeChar() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, 1);
  }

  /** Returns true if field isKeyCodeChar is set (has been assigned a value) and false otherwise */
  public boolean isSetIsKeyCodeChar() {
    return EncodingUtils.testBit(__isset_bitfield, 1);
  }

  public void setIsKeyCodeCharIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, 1, value);
  }

  // A null value unsets the field. Any other value must have the field's exact boxed type
  // (LInputType, Integer, KeyAction or Boolean), otherwise the cast throws ClassCastException.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case INPUT_TYPE:
      if (value == null) {
        unsetInputType();
      } else {
        setInputType((LInputType)value);
      }
      break;

    case KEY_CODE:
      if (value == null) {
        unsetKeyCode();
      } else {
        setKeyCode((Integer)value);
      }
      break;

    case KEY_ACTION:
      if (value == null) {
        unsetKeyAction();
      } else {
        setKeyAction((KeyAction)value);
      }
      break;

    case IS_KEY_CODE_CHAR:
      if (value == null) {
        unsetIsKeyCodeChar();
      } else {
        setIsKeyCodeChar((Boolean)value);
      }
      break;

    }
  }

  // Primitive fields come back boxed and are returned even when unset, so an unset keyCode reads
  // as 0, not null.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case INPUT_TYPE:
      return getInputType();

    case KEY_CODE:
      return getKeyCode();

    case KEY_ACTION:
      return getKeyAction();

    case IS_KEY_CODE_CHAR:
      return isIsKeyCodeChar();

    }
    // Only reached if a new _Fields constant is added without a matching case here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case INPUT_TYPE:
      return isSetInputType();
    case KEY_CODE:
      return isSetKeyCode();
    case KEY_ACTION:
      return isSetKeyAction();
    case IS_KEY_CODE_CHAR:
      return isSetIsKeyCodeChar();
    }
    throw new IllegalStateException();
  }

  // Any object that is not an LKeyEvent, null included, is unequal.
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LKeyEvent)
      return this.equals((LKeyEvent)that);
    return false;
  }

  public boolean equals(LKeyEvent that) {
    if (that == null)
      return false;

    // Each optional field follows the same pattern: set on one side only means unequal, set on
    // both means compare the values, unset on both is skipped.
    boolean this_present_inputType = true && this.isSetInputType();
    boolean that_present_inputType = true && that.isSetInputType();
    if (this_present_inputType || that_present_inputType) {
      if (!(this_present_inputType && that_present_inputType))
        return false;
      if (!this.inputType.equals(that.inputType))
        return false;
    }

    // keyCode is treated as always present, so two events with the same value are equal here even
    // if only one of them has the presence bit set.
    boolean this_present_keyCode = true;
    boolean that_present_keyCode = true;
    if (this_present_keyCode || that_present_keyCode) {
      if (!(this_present_keyCode && that_present_keyCode))
        return false;
      if (this.keyCode != that.keyCode)
        return false;
    }

    boolean this_present_keyAction = true && this.isSetKeyAction();
    boolean that_present_keyAction = true && that.isSetKeyAction();
    if (this_present_keyAction || that_present_keyAction) {
      if (!(this_present_keyAction && that_present_keyAction))
        return false;
      if (!this.keyAction.equals(that.keyAction))
        return false;
    }

    boolean this_present_isKeyCodeChar = true && this.isSetIsKeyCodeChar();
    boolean that_present_isKeyCodeChar = true && that.isSetIsKeyCodeChar();
    if (this_present_isKeyCodeChar || that_present_isKeyCodeChar) {
      if (!(this_present_isKeyCodeChar && that_present_isKeyCodeChar))
        return false;
      if (this.isKeyCodeChar != that.isKeyCodeChar)
        return false;
    }

    return true;
  }

  // Every instance returns the same value. This stays consistent with equals, but all events fall
  // into one hash bucket.
  public int hashCode() {
    return 0;
  }

  // Compares field by field in id order, and the first difference decides. For each field an unset
  // side sorts before a set one, because Boolean false orders before true. For example, an event
  // whose keyCode is unset sorts before one with keyCode 5, no matter what their keyActions are.
  public int compareTo(LKeyEvent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetInputType()).compareTo(other.isSetInputType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInputType()) {
      lastComparison = TBaseHelper.compareTo(this.inputType, other.inputType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, comparison honours keyCode's presence bit.
    lastComparison = Boolean.valueOf(isSetKeyCode()).compareTo(other.isSetKeyCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetKeyCode()) {
      lastComparison = TBaseHelper.compareTo(this.keyCode, other.keyCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetKeyAction()).compareTo(other.isSetKeyAction());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetKeyAction()) {
      lastComparison = TBaseHelper.compareTo(this.keyAction, other.keyAction);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsKeyCodeChar()).compareTo(other.isSetIsKeyCodeChar());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsKeyCodeChar()) {
      lastComparison = TBaseHelper.compareTo(this.isKeyCodeChar, other.isKeyCodeChar);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  // Returns null for an unknown id such as 4.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol reports its scheme class, and the matching factory builds a fresh scheme object
    // for each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  // inputType and keyCode are always printed. keyAction and isKeyCodeChar appear only when set, so
  // a freshly built event shows keyAction but not isKeyCodeChar.
  public String toString() {
    StringBuilder sb = new StringBuilder("LKeyEvent(");
    boolean first = true;

    sb.append("inputType:");
    if (this.inputType == null) {
      sb.append("null");
    } else {
      sb.append(this.inputType);
    }
    // The flag is already false after the first field, so every later field gets a leading comma.
    first = false;
    if (!first) sb.append(", ");
    sb.append("keyCode:");
    sb.append(this.keyCode);
    first = false;
    if (isSetKeyAction()) {
      if (!first) sb.append(", ");
      sb.append("keyAction:");
      if (this.keyAction == null) {
        sb.append("null");
      } else {
        sb.append(this.keyAction);
      }
      first = false;
    }
    if (isSetIsKeyCodeChar()) {
      if (!first) sb.append(", ");
      sb.append("isKeyCodeChar:");
      sb.append(this.isKeyCodeChar);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // Checks only inputType. The presence of keyCode is enforced separately by the standard reader.
  public void validate() throws TException {
    if (this.inputType == null) {
      throw new TProtocolException("Required field 'inputType' was not present! Struct: " + toString());
    }
  }

  static {
    // Both codecs must be registered before any read or write; a protocol whose scheme class is
    // missing here makes the lookup return null.
    schemes.put(StandardScheme.class, new KeyEventStandardSchemeFactory());
    schemes.put(TupleScheme.class, new KeyEventTupleSchemeFactory());
  }

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * 
     * @see LInputType
     */
    INPUT_TYPE((short)1, "inputType"),
    KEY_CODE((short)2, "keyCode"),
    /**
     * 
     * @see KeyAction
     */
    KEY_ACTION((short)3, "keyAction"),
    IS_KEY_CODE_CHAR((short)5, "isKeyCodeChar");

    /**
     * Maps each field's Thrift name to its constant. It is filled once when the enum class loads.
     */
    public static final HashMap byName = new HashMap();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // INPUT_TYPE
          return INPUT_TYPE;
        case 2: // KEY_CODE
          return KEY_CODE;
        case 3: // KEY_ACTION
          return KEY_ACTION;
        case 5: // IS_KEY_CODE_CHAR
          return IS_KEY_CODE_CHAR;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same as findByThriftId, except that an unknown id throws IllegalArgumentException instead
      // of returning null.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException(MessageFormatter.format(fieldId, "Field ", " doesn't exist!"));
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return (_Fields)byName.get(name);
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

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Declares inputType and keyCode REQUIRED and the other two OPTIONAL. It is registered under
    // this class so that Thrift metadata lookups can find it by type.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.INPUT_TYPE, new FieldMetaData("inputType", TFieldRequirementType.REQUIRED,
        new EnumMetaData(TType.ENUM, LInputType.class)));
    tmpMap.put(_Fields.KEY_CODE, new FieldMetaData("keyCode", TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.KEY_ACTION, new FieldMetaData("keyAction", TFieldRequirementType.OPTIONAL,
        new EnumMetaData(TType.ENUM, KeyAction.class)));
    tmpMap.put(_Fields.IS_KEY_CODE_CHAR, new FieldMetaData("isKeyCodeChar", TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(TType.BOOL)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(LKeyEvent.class, metaDataMap);
  }

  public static final class KeyEventStandardSchemeFactory implements SchemeFactory {
    public final IScheme getScheme() {
      return new KeyEventStandardScheme();
    }
  }

  public static final class KeyEventStandardScheme extends StandardScheme<LKeyEvent> {

    /**
     * Reads tagged fields until STOP, in any order. A known id carrying an unexpected wire type is
     * skipped rather than rejected, and so is any unknown id.
     */
    public final void read(TProtocol iprot, LKeyEvent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1: // INPUT_TYPE
            if (schemeField.type == TType.I32) {
              // The raw int is turned into the enum through LInputType.findByValue before being
              // stored.
              struct.inputType = LInputType.findByValue(iprot.readI32());
              // Has no effect with true, since presence follows from the assignment above.
              struct.setInputTypeIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // KEY_CODE
            if (schemeField.type == TType.I32) {
              struct.keyCode = iprot.readI32();
              struct.setKeyCodeIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // KEY_ACTION
            if (schemeField.type == TType.I32) {
              struct.keyAction = KeyAction.findByValue(iprot.readI32());
              struct.setKeyActionIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // IS_KEY_CODE_CHAR
            if (schemeField.type == TType.BOOL) {
              struct.isKeyCodeChar = iprot.readBool();
              struct.setIsKeyCodeCharIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown field ids are skipped, so data written with extra fields can still be read.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // keyCode has no null state, so its presence can only be checked through the bit raised
      // while reading. The check has to come after the loop, once every field has been seen.
      if (!struct.isSetKeyCode()) {
        throw new TProtocolException("Required field 'keyCode' was not found in serialized data! Struct: " + struct.toString());
      }
      // Rejects the struct if inputType never arrived or was stored as null.
      struct.validate();
    }

    public final void write(TProtocol oprot, LKeyEvent struct) throws TException {
      // Validating first means a null inputType throws TProtocolException before anything is
      // written to the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.inputType != null) {
        oprot.writeFieldBegin(INPUT_TYPE_FIELD_DESC);
        oprot.writeI32(struct.inputType.getValue());
        oprot.writeFieldEnd();
      }
      // keyCode is written every time, even when its presence bit is clear, so a never-assigned
      // code goes out as 0.
      oprot.writeFieldBegin(KEY_CODE_FIELD_DESC);
      oprot.writeI32(struct.keyCode);
      oprot.writeFieldEnd();
      if (struct.keyAction != null) {
        if (struct.isSetKeyAction()) {
          oprot.writeFieldBegin(KEY_ACTION_FIELD_DESC);
          oprot.writeI32(struct.keyAction.getValue());
          oprot.writeFieldEnd();
        }
      }
      // isKeyCodeChar goes out only when its bit is set, so a stored false is written only if it
      // was set explicitly.
      if (struct.isSetIsKeyCodeChar()) {
        oprot.writeFieldBegin(IS_KEY_CODE_CHAR_FIELD_DESC);
        oprot.writeBool(struct.isKeyCodeChar);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the loop in the standard reader.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  public static final class KeyEventTupleSchemeFactory implements SchemeFactory {
    public final IScheme getScheme() {
      return new KeyEventTupleScheme();
    }
  }

  public static final class KeyEventTupleScheme extends TupleScheme<LKeyEvent> {

    /**
     * Writes without calling validate, so inputType must be non-null, or getValue throws
     * NullPointerException. The layout is inputType, keyCode, a two-bit mask, then only the
     * optional values the mask marks.
     */
    public final void write(TProtocol prot, LKeyEvent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      oprot.writeI32(struct.inputType.getValue());
      oprot.writeI32(struct.keyCode);
      // Bit 0 is keyAction and bit 1 is isKeyCodeChar. For example, with keyAction set and
      // isKeyCodeChar unset only bit 0 is on, and one extra i32 follows the mask.
      BitSet optionals = new BitSet();
      if (struct.isSetKeyAction()) {
        optionals.set(0);
      }
      if (struct.isSetIsKeyCodeChar()) {
        optionals.set(1);
      }
      // The width of 2 must match readBitSet(2) in the reader, or the values after it are
      // misaligned.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetKeyAction()) {
        oprot.writeI32(struct.keyAction.getValue());
      }
      if (struct.isSetIsKeyCodeChar()) {
        oprot.writeBool(struct.isKeyCodeChar);
      }
    }

    /**
     * Assumes the exact order used by the tuple writer, because no field ids or types are on the
     * wire. The required fields are read without any check and marked set.
     */
    public final void read(TProtocol prot, LKeyEvent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      struct.inputType = LInputType.findByValue(iprot.readI32());
      struct.setInputTypeIsSet(true);
      struct.keyCode = iprot.readI32();
      struct.setKeyCodeIsSet(true);
      // The mask decides which optional values follow. Fields not marked in it keep whatever
      // values the struct already held.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.keyAction = KeyAction.findByValue(iprot.readI32());
        struct.setKeyActionIsSet(true);
      }
      if (incoming.get(1)) {
        struct.isKeyCodeChar = iprot.readBool();
        struct.setIsKeyCodeCharIsSet(true);
      }
    }
  }

}

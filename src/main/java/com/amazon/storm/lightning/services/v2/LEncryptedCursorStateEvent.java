/*
 * Holds an initialization vector and an encrypted state-event payload as two required binary
 * Thrift fields, and moves them to and from a Thrift protocol. read and write look up the
 * protocol's scheme class in the static schemes map, which the static block fills with a
 * field-tagged standard scheme and a compact tuple scheme. The standard scheme validates both
 * fields after reading and before writing. The tuple scheme writes and reads the two buffers in a
 * fixed order with no field headers. The _Fields enum maps field ids and names to the two fields
 * for the id-based accessors and the metadata map.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.FieldValueMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TProtocol;
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

public class LEncryptedCursorStateEvent implements Serializable, Cloneable, TBase<LEncryptedCursorStateEvent, LEncryptedCursorStateEvent._Fields> {
  public static final TStruct STRUCT_DESC = new TStruct("LEncryptedCursorStateEvent");
  /**
   * Type code 11 is Thrift's string/binary type; ids 1 and 2 must match the cases in the standard
   * scheme's read and the _Fields enum.
   */
  public static final TField INIT_VECTOR_FIELD_DESC = new TField("initVector", (byte)11, (short)1);
  public static final TField ENCRYPTED_STATE_EVENT_FIELD_DESC = new TField("encryptedStateEvent", (byte)11, (short)2);
  /**
   * Keyed by scheme class; read and write pick the entry matching the protocol's getScheme(), and
   * the static block registers exactly two factories.
   */
  public static final HashMap<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  /**
   * A null buffer means the field is unset; there is no separate presence bit for either field.
   */
  public ByteBuffer initVector;
  public ByteBuffer encryptedStateEvent;
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  public LEncryptedCursorStateEvent() {
  }

  /**
   * Stores the given buffers as they are, without copying them; a null argument leaves that field
   * unset.
   */
  public LEncryptedCursorStateEvent(ByteBuffer initVector, ByteBuffer encryptedStateEvent) {
    this();
    this.initVector = initVector;
    this.encryptedStateEvent = encryptedStateEvent;
  }

  /**
   * Copies each set buffer with copyBinary so the clone does not share byte contents with other;
   * unset fields stay null.
   */
  public LEncryptedCursorStateEvent(LEncryptedCursorStateEvent other) {
    if (other.isSetInitVector())
      this.initVector = TBaseHelper.copyBinary(other.initVector);
    if (other.isSetEncryptedStateEvent())
      this.encryptedStateEvent = TBaseHelper.copyBinary(other.encryptedStateEvent);
  }

  public LEncryptedCursorStateEvent deepCopy() {
    return new LEncryptedCursorStateEvent(this);
  }

  public void clear() {
    this.initVector = null;
    this.encryptedStateEvent = null;
  }

  /**
   * rightSize can replace the stored buffer with one whose backing array holds exactly the
   * remaining bytes, so array() returns just the value; the call therefore may change the field as
   * a side effect.
   */
  public byte[] getInitVector() {
    this.setInitVector(TBaseHelper.rightSize(this.initVector));
    return this.initVector == null ? null : this.initVector.array();
  }

  /**
   * Returns the stored buffer itself, with position and limit untouched and without the
   * right-sizing that getInitVector applies.
   */
  public ByteBuffer bufferForInitVector() {
    return this.initVector;
  }

  public LEncryptedCursorStateEvent setInitVector(byte[] initVector) {
    this.setInitVector(initVector == null ? (ByteBuffer)null : ByteBuffer.wrap(initVector));
    return this;
  }

  public LEncryptedCursorStateEvent setInitVector(ByteBuffer initVector) {
    this.initVector = initVector;
    return this;
  }

  public void unsetInitVector() {
    this.initVector = null;
  }

  public boolean isSetInitVector() {
    return this.initVector != null;
  }

  /**
   * Passing true has no effect, since presence is tracked only by a non-null value; false clears
   * the field.
   */
  public void setInitVectorIsSet(boolean p_value) {
    if (!p_value)
      this.initVector = null;
  }

  public byte[] getEncryptedStateEvent() {
    this.setEncryptedStateEvent(TBaseHelper.rightSize(this.encryptedStateEvent));
    return this.encryptedStateEvent == null ? null : this.encryptedStateEvent.array();
  }

  public ByteBuffer bufferForEncryptedStateEvent() {
    return this.encryptedStateEvent;
  }

  public LEncryptedCursorStateEvent setEncryptedStateEvent(byte[] encryptedStateEvent) {
    this.setEncryptedStateEvent(encryptedStateEvent == null ? (ByteBuffer)null : ByteBuffer.wrap(encryptedStateEvent));
    return this;
  }

  public LEncryptedCursorStateEvent setEncryptedStateEvent(ByteBuffer encryptedStateEvent) {
    this.encryptedStateEvent = encryptedStateEvent;
    return this;
  }

  public void unsetEncryptedStateEvent() {
    this.encryptedStateEvent = null;
  }

  public boolean isSetEncryptedStateEvent() {
    return this.encryptedStateEvent != null;
  }

  public void setEncryptedStateEventIsSet(boolean p_value) {
    if (!p_value)
      this.encryptedStateEvent = null;
  }

  /**
   * Expects a ByteBuffer for either field; a null value unsets that field.
   */
  public void setFieldValue(LEncryptedCursorStateEvent._Fields field, Object value) {
    switch(field) {
    case INIT_VECTOR:
      if (value == null)
        this.unsetInitVector();
      else
        this.setInitVector((ByteBuffer)value);
      break;
    case ENCRYPTED_STATE_EVENT:
      if (value == null)
        this.unsetEncryptedStateEvent();
      else
        this.setEncryptedStateEvent((ByteBuffer)value);
      break;
    default:
    
    }
  }

  /**
   * Returns byte arrays through the right-sizing getters, so reading a field this way can swap the
   * stored buffer.
   */
  public Object getFieldValue(LEncryptedCursorStateEvent._Fields field) {
    switch(field) {
    case INIT_VECTOR:
      return this.getInitVector();
    case ENCRYPTED_STATE_EVENT:
      return this.getEncryptedStateEvent();
    default:
      throw new IllegalStateException();
    }
  }

  public boolean isSet(LEncryptedCursorStateEvent._Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case INIT_VECTOR:
        return this.isSetInitVector();
      case ENCRYPTED_STATE_EVENT:
        return this.isSetEncryptedStateEvent();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    if(that == null) {
      return false;
    } else if(that instanceof LEncryptedCursorStateEvent) {
      return this.equals((LEncryptedCursorStateEvent)that);
    } else {
      return false;
    }
  }

  /**
   * Each field matches when both sides are unset, or both set with equal ByteBuffer contents;
   * ByteBuffer.equals compares only the remaining bytes, so each buffer's position affects the
   * result.
   */
  public boolean equals(LEncryptedCursorStateEvent that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_initVector = this.isSetInitVector();
      boolean that_present_initVector = that.isSetInitVector();
      if(this_present_initVector || that_present_initVector) {
        if(!this_present_initVector || !that_present_initVector) {
          return false;
        }

        if(!this.initVector.equals(that.initVector)) {
          return false;
        }
      }

      boolean this_present_encryptedStateEvent = this.isSetEncryptedStateEvent();
      boolean that_present_encryptedStateEvent = that.isSetEncryptedStateEvent();
      if(this_present_encryptedStateEvent || that_present_encryptedStateEvent) {
        if(!this_present_encryptedStateEvent || !that_present_encryptedStateEvent) {
          return false;
        }

        if(!this.encryptedStateEvent.equals(that.encryptedStateEvent)) {
          return false;
        }
      }

      return true;
    }
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Orders by presence first, then contents, field by field. Boolean false sorts before true, so
   * an instance without initVector precedes one that has it: false.compareTo(true) gives -1 before
   * any bytes are compared.
   */
  public int compareTo(LEncryptedCursorStateEvent other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetInitVector()).compareTo(Boolean.valueOf(other.isSetInitVector()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetInitVector()) {
          lastComparison = TBaseHelper.compareTo(this.initVector, other.initVector);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetEncryptedStateEvent()).compareTo(Boolean.valueOf(other.isSetEncryptedStateEvent()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetEncryptedStateEvent()) {
            lastComparison = TBaseHelper.compareTo(this.encryptedStateEvent, other.encryptedStateEvent);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  /**
   * Returns null for any id other than 1 or 2.
   */
  public LEncryptedCursorStateEvent._Fields fieldForId(int fieldId) {
    return LEncryptedCursorStateEvent._Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Propagates whatever the chosen scheme throws; with the standard scheme that includes a
    // TProtocolException from validate when a required field is missing.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * TBaseHelper.toString renders each buffer's bytes; an unset field prints as the word null.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("LEncryptedCursorStateEvent(");
    sb.append("initVector:");
    if(this.initVector == null) {
      sb.append("null");
    } else {
      TBaseHelper.toString(this.initVector, sb);
    }

    sb.append(", ");
    sb.append("encryptedStateEvent:");
    if(this.encryptedStateEvent == null) {
      sb.append("null");
    } else {
      TBaseHelper.toString(this.encryptedStateEvent, sb);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields are required; initVector is checked first, so when both are missing the message
   * names only initVector.
   */
  public void validate() throws TException {
    if(this.initVector == null) {
      throw new TProtocolException("Required field \'initVector\' was not present! Struct: " + this.toString());
    } else if(this.encryptedStateEvent == null) {
      throw new TProtocolException("Required field \'encryptedStateEvent\' was not present! Struct: " + this.toString());
    }
  }

  static {
    schemes.put(StandardScheme.class, new LEncryptedCursorStateEvent.LEncryptedCursorStateEventStandardSchemeFactory());
    schemes.put(TupleScheme.class, new LEncryptedCursorStateEvent.LEncryptedCursorStateEventTupleSchemeFactory());
    // Requirement code 1 marks each field required, and the value metadata records type 11 flagged
    // as binary. The map is wrapped unmodifiable and registered with FieldMetaData so metadata
    // lookups by class find this struct.
    Map tmpMap = new EnumMap(LEncryptedCursorStateEvent._Fields.class);
    tmpMap.put(LEncryptedCursorStateEvent._Fields.INIT_VECTOR, new FieldMetaData("initVector", (byte)1, new FieldValueMetaData((byte)11, true)));
    tmpMap.put(LEncryptedCursorStateEvent._Fields.ENCRYPTED_STATE_EVENT, new FieldMetaData("encryptedStateEvent", (byte)1, new FieldValueMetaData((byte)11, true)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(LEncryptedCursorStateEvent.class, metaDataMap);
  }

  public static final class LEncryptedCursorStateEventTupleSchemeFactory implements SchemeFactory {
    public final IScheme getScheme() {
      return new LEncryptedCursorStateEvent.LEncryptedCursorStateEventTupleScheme();
    }
  }

  /**
   * Both fields are written unconditionally with no presence bitset, so reader and writer must
   * agree on the order initVector then encryptedStateEvent; this scheme does not call validate.
   */
  public static final class LEncryptedCursorStateEventTupleScheme extends TupleScheme<LEncryptedCursorStateEvent> {
    public final void write(TProtocol prot, LEncryptedCursorStateEvent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      oprot.writeBinary(struct.initVector);
      oprot.writeBinary(struct.encryptedStateEvent);
    }

    public final void read(TProtocol prot, LEncryptedCursorStateEvent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // Reads in the same order write uses, and no validation follows.
      struct.initVector = iprot.readBinary();
      struct.setInitVectorIsSet(true);
      struct.encryptedStateEvent = iprot.readBinary();
      struct.setEncryptedStateEventIsSet(true);
    }
  }

  public static final class LEncryptedCursorStateEventStandardSchemeFactory implements SchemeFactory {
    public final IScheme getScheme() {
      return new LEncryptedCursorStateEvent.LEncryptedCursorStateEventStandardScheme();
    }
  }

  public static final class LEncryptedCursorStateEventStandardScheme extends StandardScheme<LEncryptedCursorStateEvent> {
    public final void read(TProtocol iprot, LEncryptedCursorStateEvent struct) throws TException {
      iprot.readStructBegin();

      // Reads field by field until the stop marker (type 0), then validates, so a struct missing
      // either field fails here even when its bytes parsed.
      while(true) {
        TField schemeField = iprot.readFieldBegin();
        if(schemeField.type == 0) {
          iprot.readStructEnd();
          struct.validate();
          return;
        }

        switch(schemeField.id) {
        case 1:
          // A field with a known id but a type other than binary is skipped instead of causing a
          // failure.
          if(schemeField.type == 11) {
            struct.initVector = iprot.readBinary();
            struct.setInitVectorIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if(schemeField.type == 11) {
            struct.encryptedStateEvent = iprot.readBinary();
            struct.setEncryptedStateEventIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped, so structs carrying extra fields still parse.
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    public final void write(TProtocol oprot, LEncryptedCursorStateEvent struct) throws TException {
      // Validation runs before anything is written, so a missing field throws with no partial
      // output; the null checks below then always pass.
      struct.validate();
      oprot.writeStructBegin(LEncryptedCursorStateEvent.STRUCT_DESC);
      if(struct.initVector != null) {
        oprot.writeFieldBegin(LEncryptedCursorStateEvent.INIT_VECTOR_FIELD_DESC);
        oprot.writeBinary(struct.initVector);
        oprot.writeFieldEnd();
      }

      if(struct.encryptedStateEvent != null) {
        oprot.writeFieldBegin(LEncryptedCursorStateEvent.ENCRYPTED_STATE_EVENT_FIELD_DESC);
        oprot.writeBinary(struct.encryptedStateEvent);
        oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  /**
   * Maps Thrift field ids and names to the two fields; findByThriftId returns null for ids other
   * than 1 and 2, and findByThriftIdOrThrow turns that null into an IllegalArgumentException.
   */
  public static enum _Fields implements TFieldIdEnum {
    INIT_VECTOR((short)1, "initVector"),
    ENCRYPTED_STATE_EVENT((short)2, "encryptedStateEvent");

    /**
     * Filled by the static block below once the constants exist; findByName returns null for an
     * unknown name.
     */
    public static final HashMap<String, LEncryptedCursorStateEvent._Fields> byName = new HashMap();
    public final short _thriftId;
    public final String _fieldName;

    public static LEncryptedCursorStateEvent._Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return INIT_VECTOR;
      case 2:
        return ENCRYPTED_STATE_EVENT;
      default:
        return null;
      }
    }

    public static LEncryptedCursorStateEvent._Fields findByThriftIdOrThrow(int fieldId) {
      LEncryptedCursorStateEvent._Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    public static LEncryptedCursorStateEvent._Fields findByName(String name) {
      return byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    static {
      for (LEncryptedCursorStateEvent._Fields field : EnumSet.allOf(LEncryptedCursorStateEvent._Fields.class)) {
        byName.put(field.getFieldName(), field);
      }

    }
  }
}

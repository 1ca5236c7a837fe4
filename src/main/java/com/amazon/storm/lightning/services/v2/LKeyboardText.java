/*
 * Holds a keyboard text string and an integer sequence id as a Thrift struct and moves it to and
 * from a TProtocol. read and write look up a SchemeFactory in SCHEMES by the protocol's scheme
 * class. The chosen StandardSerializer (field-tagged) or TupleSerializer (positional) then does
 * the encoding. Presence of keyboardText is simply a non-null reference, while presence of
 * sequenceId is bit 0 of __isset_bitfield, which the setters, clear, unset and both readers keep
 * in step. _Fields and metaDataMap describe the two fields by id and name for generic Thrift code
 * that reaches values through getFieldValue, setFieldValue and isSet.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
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
import org.apache.thrift.orig.protocol.TProtocolException;
import org.apache.thrift.orig.protocol.TProtocolUtil;
import org.apache.thrift.orig.protocol.TStruct;
import org.apache.thrift.orig.protocol.TTupleProtocol;
import org.apache.thrift.orig.scheme.IScheme;
import org.apache.thrift.orig.scheme.SchemeFactory;
import org.apache.thrift.orig.scheme.StandardScheme;
import org.apache.thrift.orig.scheme.TupleScheme;

public class LKeyboardText implements Serializable, Cloneable, TBase<LKeyboardText, LKeyboardText._Fields> {
    public static final TStruct STRUCT_DESC = new TStruct("LKeyboardText");
    /**
     * Type code 11 is Thrift's string type and 1 is the field id; StandardSerializer writes this
     * header and checks the same pair when reading.
     */
    public static final TField KEYBOARD_TEXT_FIELD_DESC = new TField("keyboardText", (byte) 11, (short) 1);
    /**
     * Type code 8 is Thrift's 32-bit integer type, with field id 2.
     */
    public static final TField SEQUENCE_ID_FIELD_DESC = new TField("sequenceId", (byte) 8, (short) 2);
    /**
     * Maps a protocol's scheme class to the factory that read and write use; filled once in the
     * static block below.
     */
    public static final HashMap<Class<? extends IScheme>, SchemeFactory> SCHEMES = new HashMap<>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    /**
     * Bit 0 records whether sequenceId was assigned, since an int cannot be null to mark absence;
     * no other bit is used here.
     */
    public byte __isset_bitfield;
    public String keyboardText;
    public int sequenceId;

    public static final class StandardSchemeFactory implements SchemeFactory {
        @Override // org.apache.thrift.orig.scheme.SchemeFactory
        public final IScheme getScheme() {
            return new StandardSerializer();
        }
    }

    public static final class TupleSchemeFactory implements SchemeFactory {
        @Override // org.apache.thrift.orig.scheme.SchemeFactory
        public final IScheme getScheme() {
            return new TupleSerializer();
        }
    }

    /**
     * Links each Thrift field id to its field name so generic code can find a field by either key.
     */
    public enum _Fields implements TFieldIdEnum {
        KEYBOARD_TEXT((short) 1, "keyboardText"),
        SEQUENCE_ID((short) 2, "sequenceId");
        
        /**
         * Filled in the static block from every constant's field name; findByName returns null for
         * a name not in it.
         */
        public static final HashMap<String, _Fields> byName = new HashMap<>();
        public final String _fieldName;
        public final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Id 1 gives KEYBOARD_TEXT, id 2 gives SEQUENCE_ID, and any other id returns null rather
         * than throwing.
         */
        public static _Fields findByThriftId(int fieldId) {
            if (fieldId != 1) {
                if (fieldId != 2) {
                    return null;
                }
                return SEQUENCE_ID;
            }
            return KEYBOARD_TEXT;
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 3 becomes an
         * IllegalArgumentException instead of null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        @Override // org.apache.thrift.orig.TFieldIdEnum
        public String getFieldName() {
            return this._fieldName;
        }

        @Override // org.apache.thrift.orig.TFieldIdEnum
        public short getThriftFieldId() {
            return this._thriftId;
        }
    }

    /**
     * Leaves keyboardText null and sequenceId 0 with its set bit clear, so a new instance fails
     * validate until keyboardText is given.
     */
    public LKeyboardText() {
        this.__isset_bitfield = (byte) 0;
    }

    /**
     * Marks sequenceId set even when it is 0; keyboardText counts as set only if the argument is
     * non-null.
     */
    public LKeyboardText(String keyboardText, int sequenceId) {
        this();
        this.keyboardText = keyboardText;
        this.sequenceId = sequenceId;
        setSequenceIdIsSet(true);
    }

    /**
     * Copies the set bits so the copy reports the same presence; the String reference is shared,
     * which is harmless because Java strings are immutable.
     */
    public LKeyboardText(LKeyboardText other) {
        this.__isset_bitfield = (byte) 0;
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetKeyboardText()) {
            this.keyboardText = other.keyboardText;
        }
        this.sequenceId = other.sequenceId;
    }

    /**
     * Returns the struct to the no-arg state: text null, sequenceId 0 and its bit cleared.
     */
    @Override // org.apache.thrift.orig.TBase
    public void clear() {
        this.keyboardText = null;
        setSequenceIdIsSet(false);
        this.sequenceId = 0;
    }

    /**
     * Different classes order by class name; otherwise each field compares presence first, with
     * unset before set because Boolean false sorts first, and then its value. For example, an
     * instance with null text sorts before one with any text, whatever the sequence ids.
     */
    @Override // java.lang.Comparable
    public int compareTo(LKeyboardText other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison2 = Boolean.valueOf(isSetKeyboardText()).compareTo(Boolean.valueOf(other.isSetKeyboardText()));
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetKeyboardText() && (lastComparison = TBaseHelper.compareTo(this.keyboardText, other.keyboardText)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = Boolean.valueOf(isSetSequenceId()).compareTo(Boolean.valueOf(other.isSetSequenceId()));
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (!isSetSequenceId() || (lastComparison3 = TBaseHelper.compareTo(this.sequenceId, other.sequenceId)) == 0) {
            return 0;
        }
        return lastComparison3;
    }

    @Override // org.apache.thrift.orig.TBase
    public LKeyboardText deepCopy() {
        return new LKeyboardText(this);
    }

    /**
     * Text must be absent on both sides or equal on both; sequenceId is compared by value alone,
     * ignoring its set bit, so two fresh instances are equal.
     */
    public boolean equals(LKeyboardText that) {
        if (that == null) {
            return false;
        }
        boolean this_present_keyboardText = isSetKeyboardText();
        boolean that_present_keyboardText = that.isSetKeyboardText();
        return (!(this_present_keyboardText || that_present_keyboardText) || (this_present_keyboardText && that_present_keyboardText && this.keyboardText.equals(that.keyboardText))) && this.sequenceId == that.sequenceId;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LKeyboardText) {
            return equals((LKeyboardText) that);
        }
        return false;
    }

    @Override // org.apache.thrift.orig.TBase
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Boxes sequenceId into an Integer; a null field fails in the switch with
     * NullPointerException.
     */
    @Override // org.apache.thrift.orig.TBase
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case KEYBOARD_TEXT:
                return getKeyboardText();
            case SEQUENCE_ID:
                return Integer.valueOf(getSequenceId());
            default:
                throw new IllegalStateException();
        }
    }

    public String getKeyboardText() {
        return this.keyboardText;
    }

    public int getSequenceId() {
        return this.sequenceId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    /**
     * A null field gives IllegalArgumentException here, whereas getFieldValue and setFieldValue
     * switch on it directly.
     */
    @Override // org.apache.thrift.orig.TBase
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case KEYBOARD_TEXT:
                    return isSetKeyboardText();
                case SEQUENCE_ID:
                    return isSetSequenceId();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    public boolean isSetKeyboardText() {
        return this.keyboardText != null;
    }

    public boolean isSetSequenceId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Picks the serializer by the protocol's scheme class; a class with no entry in SCHEMES makes
     * get return null and the call throw NullPointerException.
     */
    @Override // org.apache.thrift.orig.TBase
    public void read(TProtocol iprot) throws TException {
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public LKeyboardText setKeyboardText(String keyboardText) {
        this.keyboardText = keyboardText;
        return this;
    }

    /**
     * Passing true does nothing, because presence of the text is just a non-null reference; only
     * false changes state, by clearing it.
     */
    public void setKeyboardTextIsSet(boolean value) {
        if (!value) {
            this.keyboardText = null;
        }
    }

    /**
     * A null value unsets the field; otherwise the value must be a String or an Integer matching
     * the field, or the cast throws ClassCastException.
     */
    @Override // org.apache.thrift.orig.TBase
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case KEYBOARD_TEXT:
                if (value == null) {
                    unsetKeyboardText();
                } else {
                    setKeyboardText((String) value);
                }
                break;
            case SEQUENCE_ID:
                if (value == null) {
                    unsetSequenceId();
                } else {
                    setSequenceId(((Integer) value).intValue());
                }
                break;
            default:
                break;
        }
    }

    public LKeyboardText setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
        setSequenceIdIsSet(true);
        return this;
    }

    public void setSequenceIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * Prints both fields whatever their set state; for example, text "ab" with id 3 gives
     * LKeyboardText(keyboardText:ab, sequenceId:3).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LKeyboardText(");
        sb.append("keyboardText:");
        String text = this.keyboardText;
        if (text == null) {
            sb.append("null");
        } else {
            sb.append(text);
        }
        sb.append(", ");
        sb.append("sequenceId:");
        sb.append(this.sequenceId);
        sb.append(")");
        return sb.toString();
    }

    public void unsetKeyboardText() {
        this.keyboardText = null;
    }

    public void unsetSequenceId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Checks only that keyboardText is present; the presence of sequenceId is enforced in
     * StandardSerializer.read.
     */
    public void validate() throws TException {
        if (this.keyboardText == null) {
            throw new TProtocolException("Required field 'keyboardText' was not present! Struct: " + toString());
        }
    }

    @Override // org.apache.thrift.orig.TBase
    public void write(TProtocol oprot) throws TException {
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    static {
        // Registers both encodings before any read or write can look them up, then builds the
        // field metadata, marking each field with requirement code 1, Thrift's required level.
        SCHEMES.put(StandardScheme.class, new StandardSchemeFactory());
        SCHEMES.put(TupleScheme.class, new TupleSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.KEYBOARD_TEXT, new FieldMetaData("keyboardText", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.SEQUENCE_ID, new FieldMetaData("sequenceId", (byte) 1, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Publishes the metadata globally so Thrift's reflection helpers can find this struct's
        // fields.
        FieldMetaData.addStructMetaDataMap(LKeyboardText.class, metaDataMap);
    }

    /**
     * Self-describing encoding: each field is preceded by a header with its type and id, and the
     * list ends with a stop marker.
     */
    public static final class StandardSerializer extends StandardScheme {
        @Override // org.apache.thrift.orig.scheme.IScheme
        public final void read(TProtocol iprot, TBase base) throws TException {
            LKeyboardText struct = (LKeyboardText) base;
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                byte type = schemeField.type;
                // Type 0 is the stop marker that ends the field list.
                if (type != 0) {
                    short id = schemeField.id;
                    // Unknown ids, and known ids arriving with the wrong type, are skipped, so
                    // data carrying extra fields still reads.
                    if (id != 1) {
                        if (id != 2) {
                            TProtocolUtil.skip(iprot, type);
                        } else if (type == 8) {
                            struct.sequenceId = iprot.readI32();
                            struct.setSequenceIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, type);
                        }
                    } else if (type == 11) {
                        struct.keyboardText = iprot.readString();
                        struct.setKeyboardTextIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, type);
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    // Presence of sequenceId is checked here because validate only covers
                    // keyboardText; missing text then fails inside validate.
                    if (struct.isSetSequenceId()) {
                        struct.validate();
                        return;
                    }
                    throw new TProtocolException("Required field 'sequenceId' was not found in serialized data! Struct: " + toString());
                }
            }
        }

        @Override // org.apache.thrift.orig.scheme.IScheme
        public final void write(TProtocol oprot, TBase base) throws TException {
            LKeyboardText struct = (LKeyboardText) base;
            // Validates before writing anything, so a null keyboardText throws with nothing
            // written and the null check just below always passes.
            struct.validate();
            oprot.writeStructBegin(LKeyboardText.STRUCT_DESC);
            if (struct.keyboardText != null) {
                oprot.writeFieldBegin(LKeyboardText.KEYBOARD_TEXT_FIELD_DESC);
                oprot.writeString(struct.keyboardText);
                oprot.writeFieldEnd();
            }
            // sequenceId is written even when its set bit is clear, carrying whatever value the
            // field holds.
            oprot.writeFieldBegin(LKeyboardText.SEQUENCE_ID_FIELD_DESC);
            oprot.writeI32(struct.sequenceId);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Compact encoding with no headers or ids: fields go out in a fixed order and must be read
     * back in that same order.
     */
    public static final class TupleSerializer extends TupleScheme {
        @Override // org.apache.thrift.orig.scheme.IScheme
        public final void write(TProtocol prot, TBase base) throws TException {
            LKeyboardText struct = (LKeyboardText) base;
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.keyboardText);
            oprot.writeI32(struct.sequenceId);
        }

        @Override // org.apache.thrift.orig.scheme.IScheme
        public final void read(TProtocol prot, TBase base) throws TException {
            LKeyboardText struct = (LKeyboardText) base;
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Both fields are marked set unconditionally, since this encoding always carries both
            // values.
            struct.keyboardText = iprot.readString();
            struct.setKeyboardTextIsSet(true);
            struct.sequenceId = iprot.readI32();
            struct.setSequenceIdIsSet(true);
        }
    }
}

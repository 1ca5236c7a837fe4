/*
 * Holds one required list of LShortcut structs and reads or writes it through a Thrift protocol.
 * read and write look up a factory in the static schemes map by the protocol's scheme class. The
 * standard scheme writes a tagged field with a list header and a stop marker, and the tuple scheme
 * writes only a count followed by each element. The field counts as set exactly when the list is
 * non-null, so the setters, clear, unset and the isset helpers all assign or null that one
 * reference. validate rejects a null list and runs after each standard read and before each
 * standard write.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.orig.TBase;
import org.apache.thrift.orig.TBaseHelper;
import org.apache.thrift.orig.TException;
import org.apache.thrift.orig.TFieldIdEnum;
import org.apache.thrift.orig.TFieldRequirementType;
import org.apache.thrift.orig.meta_data.FieldMetaData;
import org.apache.thrift.orig.meta_data.ListMetaData;
import org.apache.thrift.orig.meta_data.StructMetaData;
import org.apache.thrift.orig.protocol.TField;
import org.apache.thrift.orig.protocol.TList;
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

public class LShortcutList implements Serializable, Cloneable, TBase<LShortcutList, LShortcutList._Fields> {
  public static final TStruct STRUCT_DESC = new TStruct("LShortcutList");

  /**
   * Id 1 and type LIST are what the standard scheme writes and what its read switch matches, so
   * peers sharing this wire format depend on both.
   */
  public static final TField SHORTCUTS_FIELD_DESC = new TField("shortcuts", TType.LIST, (short)1);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(); read and write do a plain get
   * here, so a protocol whose scheme class is not registered gets null back and fails with a
   * NullPointerException.
   */
  public static final HashMap<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ShortcutListStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ShortcutListTupleSchemeFactory());
  }

  public List<LShortcut> shortcuts; // required

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements TFieldIdEnum {
    SHORTCUTS((short)1, "shortcuts");

    public static final HashMap<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Filled from each constant's field name, so findByName("shortcuts") returns SHORTCUTS and
      // any other name returns null.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Only id 1 is known; fieldForId(2), for example, returns null.
      switch(fieldId) {
        case 1: // SHORTCUTS
          return SHORTCUTS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short thriftId;
    private final String fieldName;

    _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Records the field as REQUIRED and as a list of LShortcut structs, then registers the
    // unmodifiable map with FieldMetaData so it can be looked up by this class.
    tmpMap.put(_Fields.SHORTCUTS, new FieldMetaData("shortcuts", TFieldRequirementType.REQUIRED, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, LShortcut.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(LShortcutList.class, metaDataMap);
  }

  public LShortcutList() {
  }

  public LShortcutList(
    List<LShortcut> shortcuts)
  {
    this();
    // Stores the caller's list reference itself, so later changes to that list show through this
    // object.
    this.shortcuts = shortcuts;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LShortcutList(LShortcutList other) {
    // Builds a new ArrayList holding a new LShortcut per element, made by LShortcut's copy
    // constructor; an unset list stays null in the copy.
    if (other.isSetShortcuts()) {
      List<LShortcut> __this__shortcuts = new ArrayList<LShortcut>();
      for (LShortcut other_element : other.shortcuts) {
        __this__shortcuts.add(new LShortcut(other_element));
      }
      this.shortcuts = __this__shortcuts;
    }
  }

  public LShortcutList deepCopy() {
    return new LShortcutList(this);
  }

  @Override
  public void clear() {
    this.shortcuts = null;
  }

  public int getShortcutsSize() {
    // An unset list reports size 0, the same as an empty one, so use isSetShortcuts to tell them
    // apart.
    return (this.shortcuts == null) ? 0 : this.shortcuts.size();
  }

  public Iterator<LShortcut> getShortcutsIterator() {
    // Returns null, not an empty iterator, while the list is unset.
    return (this.shortcuts == null) ? null : this.shortcuts.iterator();
  }

  public void addToShortcuts(LShortcut elem) {
    // Creates the list on first add, so adding an element also marks the field as set.
    if (this.shortcuts == null) {
      this.shortcuts = new ArrayList<LShortcut>();
    }
    this.shortcuts.add(elem);
  }

  public List<LShortcut> getShortcuts() {
    return this.shortcuts;
  }

  public LShortcutList setShortcuts(List<LShortcut> shortcuts) {
    this.shortcuts = shortcuts;
    return this;
  }

  public void unsetShortcuts() {
    this.shortcuts = null;
  }

  /** Returns true if field shortcuts is set (has been assigned a value) and false otherwise */
  public boolean isSetShortcuts() {
    return this.shortcuts != null;
  }

  /**
   * Passing true has no effect, because being set means having a non-null list; only false changes
   * state, by dropping the list.
   */
  public void setShortcutsIsSet(boolean value) {
    if (!value) {
      this.shortcuts = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SHORTCUTS:
      // Null unsets the field; any other value is cast unchecked to List<LShortcut>, so a list of
      // the wrong element type is only caught when its elements are used.
      if (value == null) {
        unsetShortcuts();
      } else {
        setShortcuts((List<LShortcut>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SHORTCUTS:
      return getShortcuts();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SHORTCUTS:
      return isSetShortcuts();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LShortcutList)
      return this.equals((LShortcutList)that);
    return false;
  }

  public boolean equals(LShortcutList that) {
    if (that == null)
      return false;

    // Two unset lists are equal, one set and one unset are not, and two set lists are compared
    // with List.equals, element by element in order.
    boolean this_present_shortcuts = true && this.isSetShortcuts();
    boolean that_present_shortcuts = true && that.isSetShortcuts();
    if (this_present_shortcuts || that_present_shortcuts) {
      if (!(this_present_shortcuts && that_present_shortcuts))
        return false;
      if (!this.shortcuts.equals(that.shortcuts))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which stays consistent with equals whatever the list holds.
    return 0;
  }

  public int compareTo(LShortcutList other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an unset list sorts before a set one; only when
    // both are set are the lists themselves compared.
    lastComparison = Boolean.valueOf(isSetShortcuts()).compareTo(other.isSetShortcuts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShortcuts()) {
      lastComparison = TBaseHelper.compareTo(this.shortcuts, other.shortcuts);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // A fresh scheme object is taken from the factory on each call, so schemes hold no state
    // between calls.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LShortcutList(");

    sb.append("shortcuts:");
    if (this.shortcuts == null) {
      sb.append("null");
    } else {
      sb.append(this.shortcuts);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    if (shortcuts == null) {
      // The message embeds toString, which prints shortcuts:null in this case.
      throw new TProtocolException("Required field 'shortcuts' was not present! Struct: " + toString());
    }
  }

  public static final class ShortcutListStandardSchemeFactory implements SchemeFactory {
    public final ShortcutListStandardScheme getScheme() {
      return new ShortcutListStandardScheme();
    }
  }

  public static final class ShortcutListStandardScheme extends StandardScheme<LShortcutList> {

    public final void read(TProtocol iprot, LShortcutList struct) throws TException {
      TField schemeField;
      // Reads field headers until the STOP marker; field 1 with type LIST is decoded, and field 1
      // with another type or any other id is skipped, so unknown fields do not stop the read.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // SHORTCUTS
            if (schemeField.type == TType.LIST) {
              {
                TList _list0 = iprot.readListBegin();
                // Replaces any list already held instead of appending to it, presized to the count
                // in the list header.
                struct.shortcuts = new ArrayList<LShortcut>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  LShortcut _elem2;
                  _elem2 = new LShortcut();
                  _elem2.read(iprot);
                  struct.shortcuts.add(_elem2);
                }
                iprot.readListEnd();
              }
              // Has no effect, since the list assigned above already marks the field as set.
              struct.setShortcutsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Checking after the read makes a message without field 1 fail with a TProtocolException
      // rather than leave a null list behind.
      struct.validate();
    }

    public final void write(TProtocol oprot, LShortcutList struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.shortcuts != null) {
        oprot.writeFieldBegin(SHORTCUTS_FIELD_DESC);
        {
          // The header gives element type STRUCT and the list size; a list of 3 shortcuts is
          // written as this header, three struct bodies, then the list end.
          oprot.writeListBegin(new TList(TType.STRUCT, struct.shortcuts.size()));
          for (LShortcut _iter3 : struct.shortcuts)
          {
            _iter3.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The stop marker ends the struct and is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  public static final class ShortcutListTupleSchemeFactory implements SchemeFactory {
    public final ShortcutListTupleScheme getScheme() {
      return new ShortcutListTupleScheme();
    }
  }

  public static final class ShortcutListTupleScheme extends TupleScheme<LShortcutList> {

    @Override
    public final void write(TProtocol prot, LShortcutList struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        // The tuple form has no field id, type or stop marker, so reader and writer must agree on
        // the layout; 2 shortcuts go out as writeI32(2) followed by two struct bodies.
        oprot.writeI32(struct.shortcuts.size());
        for (LShortcut _iter4 : struct.shortcuts)
        {
          _iter4.write(oprot);
        }
      }
    }

    @Override
    public final void read(TProtocol prot, LShortcutList struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // The i32 count is wrapped in a TList only to carry the size; the element type is fixed as
        // STRUCT.
        TList _list5 = new TList(TType.STRUCT, iprot.readI32());
        struct.shortcuts = new ArrayList<LShortcut>(_list5.size);
        for (int _i6 = 0; _i6 < _list5.size; ++_i6)
        {
          LShortcut _elem7;
          _elem7 = new LShortcut();
          _elem7.read(iprot);
          struct.shortcuts.add(_elem7);
        }
      }
      struct.setShortcutsIsSet(true);
    }
  }

}
